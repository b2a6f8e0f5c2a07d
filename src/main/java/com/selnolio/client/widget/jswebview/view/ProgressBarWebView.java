/*
 * Builds its WebView and a horizontal ProgressBar in code and stacks them in the FrameLayout, with
 * the bar added second so it is drawn over the page. A WebChromeClient feeds the 0–100 progress
 * into the bar. Page routing goes through setWebViewClient, which accepts only the JsWeb client
 * type, and getWebView exposes the inner view for any other settings.
 */
package com.selnolio.client.widget.jswebview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selnolio.client.widget.jswebview.browse.JsWeb.CustomWebViewClient;
import com.selnolio.util.Util;

/**
 * A WebView with a thin loading bar along its top edge that follows the page's progress and
 * hides once the page has loaded.
 */
public class ProgressBarWebView extends FrameLayout {
    private WebView mWebView;
    private ProgressBar mProgressBar;

    public ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // mProgressBar is assigned further down in this constructor, before any page can
                // load. At 100 the bar goes GONE, and the lower progress of a new load shows it
                // again.
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // The bar fills the frame's width and takes its height from Util.dp2px(context, 2); with
        // max 100 the progress value maps straight onto it.
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(context, 2)));
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setWebViewClient(CustomWebViewClient client) {
        mWebView.setWebViewClient(client);
    }
}
