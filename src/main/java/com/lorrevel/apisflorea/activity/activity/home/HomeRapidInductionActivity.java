package com.lorrevel.apisflorea.activity.activity.home;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.SimpleScreenActivity;

/**
 * Rapid-induction screen opened by the home landline icon.
 */
public class HomeRapidInductionActivity extends SimpleScreenActivity {

    @Override
    protected int getTitleRes() {
        return R.string.home_rapid_induction;
    }
}
