/*
 * Shows the app's version name on the "关于我们" screen and closes when the left title button is
 * pressed.
 */
package com.lorrevel.apisflorea.activity.activity.my;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.BaseActivity;

public class MyAboutDetasilsActivity extends BaseActivity {

    @BindView(R.id.id_version_tv)
    TextView idVersionTv;


    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void initWidget() {
        setTitle("关于我们");
        setContentLayout(R.layout.activity_my_about_details_layout);
        ButterKnife.bind(this);

        // Concatenating with "" turns a null version name into the text "null".
        idVersionTv.setText(getAppVersionName(context)+"");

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



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 获取当前应用的版本名称
     */
    private String getAppVersionName(Context context) {
        // Looks the version up under a fixed package name rather than context.getPackageName(); if
        // that package is not found, the trace is printed and null is returned.
        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.lorrevel.apisflorea", 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


}
