package com.lorrevel.apisflorea.activity.activity.home;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.SimpleScreenActivity;

/**
 * Job list opened by the home category tiles; the title comes as "title_name".
 */
public class HomeJobActivity extends SimpleScreenActivity {

    @Override
    protected int getTitleRes() {
        return R.string.home_Job;
    }
}
