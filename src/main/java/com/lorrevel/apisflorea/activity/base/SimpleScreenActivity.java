package com.lorrevel.apisflorea.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.apisflorea.R;

import java.util.TreeSet;

/**
 * A screen that the app only starts: a title bar with a back button
 * over a text that shows what the screen was handed. The title comes from the extra "title",
 * "title_name" or "webTitle", else from the subclass's string resource.
 */
public abstract class SimpleScreenActivity extends BaseActivity {

    protected TextView contentText;

    /** The title shown when the intent brings none. */
    protected abstract int getTitleRes();

    @Override
    public void initWidget() {
        setContentLayout(R.layout.activity_simple_layout);
        contentText = (TextView) findViewById(R.id.id_simple_content_tv);
        Bundle extras = getIntent().getExtras();
        String title = null;
        StringBuilder text = new StringBuilder();
        if (extras != null) {
            for (String key : new String[]{"title", "title_name", "webTitle"}) {
                if (title == null && extras.get(key) != null) {
                    title = String.valueOf(extras.get(key));
                }
            }
            for (String key : new TreeSet<>(extras.keySet())) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        setTitle(title != null ? title : getString(getTitleRes()));
        contentText.setText(text.toString().trim());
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
