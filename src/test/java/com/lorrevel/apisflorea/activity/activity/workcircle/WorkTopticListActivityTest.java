/*
 * Opens the topic list screen under Robolectric and checks that the tab strip and the pager agree
 * on their page count and that selecting the second tab moves the pager to page 1.
 */
package com.lorrevel.apisflorea.activity.activity.workcircle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The topic list binds its tab strip and pager, which move together. */
@RunWith(RobolectricTestRunner.class)
public class WorkTopticListActivityTest {

    @Test
    public void bindsTabStripAndPager() {
        WorkTopticListActivity a = Robolectric.buildActivity(WorkTopticListActivity.class).setup().get();
        assertEquals(a.viewPager.getAdapter().getCount(), a.tabLayout.getTabCount());
        assertEquals("最新话题", a.tabLayout.getTabAt(1).getText().toString());
        a.tabLayout.getTabAt(1).select();
        // Selecting the tab reaches the pager through queued main-looper work, so the looper is
        // drained before the current page is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.viewPager.getCurrentItem());
    }
}
