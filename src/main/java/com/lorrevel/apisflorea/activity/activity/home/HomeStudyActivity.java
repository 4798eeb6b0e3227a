package com.lorrevel.apisflorea.activity.activity.home;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.SimpleScreenActivity;

/**
 * Study screen opened by its home tile.
 */
public class HomeStudyActivity extends SimpleScreenActivity {

    @Override
    protected int getTitleRes() {
        return R.string.home_study;
    }
}
