/*
 * Sends string data across the bridge, optionally getting a reply through a callback.
 */
package com.selnolio.client.widget.jswebview.browse;

public interface WebViewJavascriptBridge {
    void send(String data);
    void send(String data, CallBackFunction responseCallback);
}
