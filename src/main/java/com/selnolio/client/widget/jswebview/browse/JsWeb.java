/*
 * Routes page navigation for a WebView. Non-web schemes are handed to the system as ACTION_VIEW
 * intents. Web and file links either load with headers the subclass supplies or fall through to
 * the WebView's own loading, and a failed load may redirect to an error page the subclass chooses.
 * The client keeps the WebView it was built for and loads error pages into that one, not into the
 * view passed to the callback.
 */
package com.selnolio.client.widget.jswebview.browse;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * Web view pieces used by WebviewActivity through ProgressBarWebView.
 */
public class JsWeb {

    /**
     * Page client whose subclass may name an error page and extra request headers per URL. Null
     * from either means "none": a failed page stays as it is, and a link loads as usual.
     */
    public abstract static class CustomWebViewClient extends WebViewClient {
        private WebView mWebView;

        public CustomWebViewClient(WebView webView) {
            mWebView = webView;
        }

        /**
         * @return the address to show instead of a page that failed to load, or null
         */
        public abstract String onPageError(String url);

        /**
         * @return extra headers for loading url, or null/empty for none
         */
        public abstract Map<String, String> onPageHeaders(String url);

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // A URL whose scheme is null is treated as a normal load, and "https" passes because
            // it starts with "http".
            if (scheme != null && !scheme.startsWith("http") && !"file".equals(scheme)) {
                // tel:, mailto: and app links go to the system.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                }
                // Returning true even when no activity handles the intent keeps the WebView from
                // trying to load the scheme itself.
                return true;
            }
            Map<String, String> headers = onPageHeaders(url);
            // Loading with headers here and returning true replaces the default load; returning
            // false lets the WebView load url itself without extra headers.
            if (headers != null && !headers.isEmpty()) {
                view.loadUrl(url, headers);
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            String errorUrl = onPageError(failingUrl);
            // The equality check stops a loop: when the error page itself fails, failingUrl equals
            // errorUrl and nothing is reloaded.
            if (errorUrl != null && !errorUrl.equals(failingUrl)) {
                mWebView.loadUrl(errorUrl);
            }
        }
    }
}
