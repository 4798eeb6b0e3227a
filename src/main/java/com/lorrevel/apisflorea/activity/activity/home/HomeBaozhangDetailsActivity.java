package com.lorrevel.apisflorea.activity.activity.home;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.SimpleScreenActivity;

/**
 * Baozhang details opened by a home banner, handed "id" (String).
 */
public class HomeBaozhangDetailsActivity extends SimpleScreenActivity {

    @Override
    protected int getTitleRes() {
        return R.string.home_baozhang_details;
    }
}
