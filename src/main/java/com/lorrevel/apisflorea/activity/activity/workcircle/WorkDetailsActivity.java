package com.lorrevel.apisflorea.activity.activity.workcircle;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.SimpleScreenActivity;

/**
 * A post's details: it shows the post id ("id", int) it is handed.
 */
public class WorkDetailsActivity extends SimpleScreenActivity {

    @Override
    protected int getTitleRes() {
        return R.string.work_details_title;
    }
}
