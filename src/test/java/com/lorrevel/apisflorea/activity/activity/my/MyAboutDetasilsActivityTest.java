/*
 * Builds MyAboutDetasilsActivity under Robolectric and checks that its version text view shows
 * "1.0.0", the versionName this test expects the app to declare.
 */
package com.lorrevel.apisflorea.activity.activity.my;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about screen shows the manifest's versionName. */
@RunWith(RobolectricTestRunner.class)
public class MyAboutDetasilsActivityTest {

    @Test
    public void showsTheVersionName() {
        MyAboutDetasilsActivity a = Robolectric.buildActivity(MyAboutDetasilsActivity.class).setup().get();
        assertEquals("1.0.0", a.idVersionTv.getText().toString());
    }
}
