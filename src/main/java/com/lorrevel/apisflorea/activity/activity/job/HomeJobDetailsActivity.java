package com.lorrevel.apisflorea.activity.activity.job;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.SimpleScreenActivity;

/**
 * Job details opened by a home banner or a hot-job row, handed "id" (int).
 */
public class HomeJobDetailsActivity extends SimpleScreenActivity {

    @Override
    protected int getTitleRes() {
        return R.string.home_job_details;
    }
}
