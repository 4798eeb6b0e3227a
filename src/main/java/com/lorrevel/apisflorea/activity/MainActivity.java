package com.lorrevel.apisflorea.activity;

import android.view.View;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.BaseActivity;
import com.lorrevel.apisflorea.activity.fragment.HomeFragment;

/**
 * The launcher. It shows the home tab, which brings its own top bar, so the base title bar is
 * hidden. HomeFragment reads the "from" extra of this activity's intent to pick its location option.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void initWidget() {
        hideTitleMainView();
        setContentLayout(R.layout.activity_main_layout);
        if (getSupportFragmentManager().findFragmentById(R.id.id_main_fl) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.id_main_fl, new HomeFragment()).commit();
        }
    }

    @Override
    public void widgetClick(View v) {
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
