/*
 * Builds a pager whose pages are plain text views showing the same titles as their tabs. An inline
 * PagerAdapter creates and destroys those pages on demand, and TabLayout reads getPageTitle to
 * make one tab per page. ButterKnife finds both views after the layout is inflated.
 */
package com.lorrevel.apisflorea.activity.activity.workcircle;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.BaseActivity;

/**
 * The topic list: a tab strip over a pager, one page for each title of
 * work_toptic_tabs. Its fields are bound by WorkTopticListActivity_ViewBinding.
 */
public class WorkTopticListActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void initWidget() {
        setTitle(getString(R.string.work_toptic_title));
        setContentLayout(R.layout.activity_work_toptic_list_layout);
        // Must follow setContentLayout; binding earlier finds neither view and throws for the
        // required ids.
        ButterKnife.bind(this);

        final String[] titles = getResources().getStringArray(R.array.work_toptic_tabs);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // An empty title array gives zero pages and no tabs.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                // Padding is in raw pixels, so it looks smaller on dense screens.
                page.setPadding(32, 32, 32, 32);
                page.setText(titles[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }
        });
        // Tabs are built from the adapter's titles here, so the adapter must be set first.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void initColor() {
    }

    @Override
    public void btnleftOnclick() {
        finish();
    }

    @Override
    public void btnrightOnclick() {
    }
}
