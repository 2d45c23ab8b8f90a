/*
 * Opens a URL passed as an Intent extra in an in-app WebView and sets the nav bar title from the
 * page.
 */
package com.valderen.teacher.module;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valderen.teacher.R;
import com.valderen.teacher.module.base.BaseNavbarActivity;

/**
 * Shows a web page (the agreements) under the nav bar, titled with the page's title.
 */
public class WebViewActivity extends BaseNavbarActivity {

    /**
     * Key of the Intent extra; toWebViewActivity writes it and initViews reads it.
     */
    private static final String EXTRA_URL = "url";

    /**
     * Works from any Context, but one that is not an activity may also need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void toWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        WebView webView = findViewById(R.id.web_view);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The title replaces whatever initNabBarTitle set, and it arrives once the page reports
        // its title.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                getNavBarView().setTitle(title);
            }
        });
        // getNavBarView() is ready here, because BaseNavbarActivity sets it before calling
        // initViews.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
