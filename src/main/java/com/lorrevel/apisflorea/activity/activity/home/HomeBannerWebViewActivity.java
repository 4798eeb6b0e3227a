package com.lorrevel.apisflorea.activity.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.BaseActivity;

/**
 * Shows the page handed as "url" (a home banner or the recommend link) under the "title" it is
 * handed.
 */
public class HomeBannerWebViewActivity extends BaseActivity {

    @Override
    public void initWidget() {
        setContentLayout(R.layout.activity_home_banner_webview_layout);
        String title = getIntent().getStringExtra("title");
        setTitle(title != null ? title : getString(R.string.home_web_title));
        WebView webView = (WebView) findViewById(R.id.id_home_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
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
