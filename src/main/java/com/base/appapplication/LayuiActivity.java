/*
 * Opens the admin page in a web view with JavaScript on, sending the address through the same
 * server override as the app's HTTP calls.
 */
package com.base.appapplication;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.appapplication.sw.SlidingActivity;

import okhttp3.HttpUrl;

/**
 * The back office's web page (company registration, projects, QR login codes) in a web view.
 */
public class LayuiActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layui);
        cust();
        findViewById(R.id.close).setOnClickListener(v -> finish());
        WebView web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this view instead of in an outside browser.
        web.setWebViewClient(new WebViewClient());
        // AppApplication.address applies a crm.server setting to the page as well; HttpUrl.get
        // throws on a malformed URL.
        web.loadUrl(AppApplication.address(HttpUrl.get("https://m.server.example/admin")).toString());
    }
}
