package com.lorrevel.apisflorea.activity.activity.home;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.SimpleScreenActivity;

/**
 * Score shop opened by its home tile.
 */
public class HomeShopActivity extends SimpleScreenActivity {

    @Override
    protected int getTitleRes() {
        return R.string.home_shop;
    }
}
