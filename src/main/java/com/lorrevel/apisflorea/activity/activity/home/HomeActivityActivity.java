package com.lorrevel.apisflorea.activity.activity.home;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.SimpleScreenActivity;

/**
 * Activity screen opened by its home tile.
 */
public class HomeActivityActivity extends SimpleScreenActivity {

    @Override
    protected int getTitleRes() {
        return R.string.home_activity;
    }
}
