/*
 * Shows one fixed page in a WebView with no settings changed, so JavaScript stays at the WebView
 * default of off, unlike the banner web screen. The title bar's back button closes the screen.
 */
package com.lorrevel.apisflorea.activity.activity.my;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.BaseActivity;
import com.lorrevel.apisflorea.config.AppConfig;

/**
 * Shows the user agreement page (its address is in AppConfig) under the title handed as "webTitle".
 */
public class MyWebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void initWidget() {
        setContentLayout(R.layout.activity_my_web_view_layout);
        String title = getIntent().getStringExtra("webTitle");
        // A null extra, as when the caller sets none, falls back to the agreement string.
        setTitle(title != null ? title : getString(R.string.my_agreement));
        webView = (WebView) findViewById(R.id.id_web_view);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        // Only this address is loaded; nothing in the intent decides which page opens.
        webView.loadUrl(AppConfig.agreementAddress);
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
