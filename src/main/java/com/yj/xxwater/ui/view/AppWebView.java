/*
 * WebView that turns on JavaScript and keeps link navigation inside itself, set up the same way
 * whichever constructor inflation or code uses.
 */
package com.yj.xxwater.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript on that opens links inside itself.
 */
public class AppWebView extends WebView {

    public AppWebView(Context context) {
        super(context);
        init();
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    void init() {
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load in this view instead of being handed to
        // an outside browser.
        setWebViewClient(new WebViewClient());
    }
}
