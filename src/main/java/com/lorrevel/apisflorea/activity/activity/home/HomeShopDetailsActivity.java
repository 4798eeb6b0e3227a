package com.lorrevel.apisflorea.activity.activity.home;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.SimpleScreenActivity;

/**
 * Shop item details opened by a home banner, handed "id" (String) and the score "intery" (int).
 */
public class HomeShopDetailsActivity extends SimpleScreenActivity {

    @Override
    protected int getTitleRes() {
        return R.string.home_shop_details;
    }
}
