package com.lorrevel.apisflorea.activity.activity.my;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.SimpleScreenActivity;

/**
 * This screen shows its title, a back button, and what it was handed.
 */
public class NoPswActivity extends SimpleScreenActivity {

    @Override
    protected int getTitleRes() {
        return R.string.login_no_psw;
    }
}
