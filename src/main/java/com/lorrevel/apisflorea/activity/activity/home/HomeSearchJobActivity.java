package com.lorrevel.apisflorea.activity.activity.home;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.SimpleScreenActivity;

/**
 * Job search opened by the home search box.
 */
public class HomeSearchJobActivity extends SimpleScreenActivity {

    @Override
    protected int getTitleRes() {
        return R.string.home_search;
    }
}
