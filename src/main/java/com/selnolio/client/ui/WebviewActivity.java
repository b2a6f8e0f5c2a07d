/*
 * Shows a web page in a ProgressBarWebView, with the URL and title taken from the launching
 * intent's extras, and closes when the back image is tapped. onCreate runs its steps in a fixed
 * order: views are looked up, the web view client is installed, listeners are attached, and only
 * then is the page loaded, since each later step uses the views found first. It also launches an
 * image picker whose chosen Uri is handed to a pending ValueCallback when the result comes back.
 */
package com.selnolio.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolio.client.widget.jswebview.browse.JsWeb.CustomWebViewClient;
import com.selnolio.client.widget.jswebview.view.ProgressBarWebView;
import com.selnolio.ui.R;

import java.util.Map;

public class WebviewActivity extends BaseActivity {

    private ImageView mImageBack;
    private TextView mTextTitle;
    private ProgressBarWebView mWebView;
    /**
     * This request code is passed to startActivityForResult and is checked again in
     * onActivityResult to recognise the picker's result.
     */
    int RESULT_CODE = 0;
    /**
     * When non-null, this receives the picked image Uri, or null, exactly once, and is then
     * cleared.
     */
    ValueCallback<Uri> mUploadMessage;
    private String mUrl, mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setView();
        initView();
        setListener();
        initData();
    }

    private void initData() {
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        // When the "url" extra is missing or empty, nothing is loaded and the web view stays
        // blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        // The default title set in setView is kept unless a non-empty "title" extra replaces it.
        if (!TextUtils.isEmpty(mTitle)) {
            mTextTitle.setText(mTitle);
        }
    }

    private void initView() {
        mWebView.setWebViewClient(new CustomWebViewClient(mWebView.getWebView()) {
            @Override
            public String onPageError(String s) {
                return null;
            }

            @NonNull
            @Override
            public Map<String, String> onPageHeaders(String s) {
                return null;
            }
        });
    }

    private void setListener() {
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setView() {
        mImageBack = (ImageView) findView(R.id.image_back);
        mTextTitle = (TextView) findView(R.id.text_title);
        mWebView = (ProgressBarWebView) findView(R.id.web_view);
        mTextTitle.setText(getString(R.string.activity_detail));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The inner WebView is destroyed when the activity goes away, with a guard in case the
        // wrapper holds none.
        if (mWebView.getWebView() != null) {
            mWebView.getWebView().destroy();
        }
    }

    public void pickFile() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        // The chosen image comes back through onActivityResult with requestCode equal to
        // RESULT_CODE, which is 0.
        startActivityForResult(i, RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CODE && mUploadMessage != null) {
            // A cancelled pick or an empty result still delivers null, so the waiting callback is
            // always answered. For example, pressing back in the picker gives RESULT_CANCELED and
            // sends null.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so that a later result with the same request code is not delivered to a
            // callback that was already answered.
            mUploadMessage = null;
        }
    }

}
