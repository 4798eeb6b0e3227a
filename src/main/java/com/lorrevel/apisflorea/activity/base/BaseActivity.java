/*
 * Gives every subclass one skeleton: onCreate inflates a shared layout, wires the title bar
 * buttons to this activity's onClick, optionally registers with EventBus, and then calls the
 * subclass hooks. Subclasses add their views into the content frame through setContentLayout
 * instead of setContentView. A static reference tracks the most recently created or resumed
 * screen. The two title bar buttons go to their own hooks, and every other view that registers
 * this activity as its listener goes to widgetClick.
 */
package com.lorrevel.apisflorea.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.model.cache.UserCache;
import com.lorrevel.apisflorea.util.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens: a title bar (left button, title, right button) over a content
 * frame. onCreate calls initWidget, bindListener and initColor in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /** 登录页; started by name */
    private static final String LOGIN_ACTIVITY = "com.lorrevel.apisflorea.activity.activity.my.LoginActivity";

    /**
     * Static, so it outlives screens; it is set to the newest screen on create and on resume, and
     * only the screen it points to clears it.
     */
    private static BaseActivity instance;

    protected Context context;
    protected ClientApplication application;

    private View titleMainView;
    private TextView titleText;
    private TextView btnLeft;
    private TextView btnRight;
    private ViewGroup contentView;

    /** 当前界面 */
    public static BaseActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        context = this;
        // The cast fails unless the application class is ClientApplication.
        application = (ClientApplication) getApplication();
        // Calls the superclass directly so the base frame, not a subclass layout, becomes the
        // window content.
        super.setContentView(R.layout.activity_base_layout);
        titleMainView = findViewById(R.id.base_title_main);
        titleText = (TextView) findViewById(R.id.base_title_tv);
        btnLeft = (TextView) findViewById(R.id.base_title_left);
        btnRight = (TextView) findViewById(R.id.base_title_right);
        contentView = (ViewGroup) findViewById(R.id.base_content);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        // Registered before initWidget, so events posted while the subclass builds its views can
        // reach it. onDestroy reads the same flag, so an override must return a constant.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        initWidget();
        bindListener();
        initColor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Another screen may have become current meanwhile; the reference is cleared only if it
        // still points to this one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == btnLeft) {
            btnleftOnclick();
        } else if (v == btnRight) {
            btnrightOnclick();
        } else {
            widgetClick(v);
        }
    }

    /**
     * A View rather than the SDK's generic result: the screens hand findViewById(R.id.main)
     * straight to showAtLocation, which the generic result would make ambiguous.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /** 内容布局, inflated into the frame under the title bar */
    public void setContentLayout(int layoutResId) {
        // attachToRoot adds the inflated views into the frame; calling this twice stacks both
        // layouts.
        LayoutInflater.from(this).inflate(layoutResId, contentView, true);
    }

    public void hideTitleMainView() {
        titleMainView.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Updates both the window title and the custom title bar text.
        titleText.setText(title);
    }

    /** 标题栏颜色 */
    public void setColorId(int colorResId) {
        titleMainView.setBackgroundColor(ContextCompat.getColor(this, colorResId));
    }

    public void jumpToActivity(Intent intent) {
        startActivity(intent);
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** 登录失效: drops the cached user and opens login */
    public void checkToken() {
        // The current screen is not finished; login opens on top of it.
        ClientApplication.mainUser = null;
        UserCache.clear();
        Intent intent = new Intent();
        intent.setClassName(this, LOGIN_ACTIVITY);
        startActivity(intent);
    }

    /** @return true to receive EventMessage in receiveEvent */
    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void receiveEvent(EventMessage event) {
    }

    /**
     * MAIN mode delivers on the UI thread, so receiveEvent may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        receiveEvent(event);
    }

    public abstract void widgetClick(View v);

    public abstract void initWidget();

    public abstract void bindListener();

    public abstract void initColor();

    public abstract void btnleftOnclick();

    public abstract void btnrightOnclick();
}
