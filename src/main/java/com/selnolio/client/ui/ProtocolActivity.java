/*
 * Shows one of two bundled HTML agreement pages in a WebView, choosing the page and the title from
 * the integer "type" intent extra; the back image only closes the screen. onCreate must read the
 * type before binding views, because setView switches on mType.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolio.ui.R;

public class ProtocolActivity extends BaseActivity {
    private static final String PROTOCOL_URL = "file:///android_asset/protocol.html";
    private static final String USER_PROTOCOL_URL = "file:///android_asset/user_register_protocol.html";

    private WebView mProtocolWebview;
    private ImageView mImageBack;
    private TextView mTextTitle;

    private int mType;

    /**
     * A missing extra falls back to 2, so the user registration agreement is the default page.
     */
    private void initData() {
        mType = getIntent().getIntExtra("type", 2);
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
        mProtocolWebview = (WebView) findView(R.id.protocol_webview);
        mImageBack = (ImageView) findView(R.id.image_back);
        mTextTitle = (TextView) findView(R.id.text_title);
        // JavaScript and a UTF-8 default encoding let the local pages run their scripts and show
        // their Chinese text correctly.
        mProtocolWebview.getSettings().setJavaScriptEnabled(true);
        mProtocolWebview.getSettings().setDefaultTextEncodingName("utf-8");
        switch (mType) {
            case 1:
                //入驻协议
                mProtocolWebview.loadUrl(PROTOCOL_URL);
                mTextTitle.setText(getString(R.string.protocol_title));
                break;
            case 2:
                mTextTitle.setText("示例仓业主结盟协议");
                //用户注册协议
                mProtocolWebview.loadUrl(USER_PROTOCOL_URL);
                break;
            // Any other type leaves the WebView empty and keeps the title from the layout.
            default:
                break;
        }

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an external browser.
        mProtocolWebview.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // initData comes before setView, since setView needs mType to pick the page.
        initData();
        setView();
        setListener();
    }
}
