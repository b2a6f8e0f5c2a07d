/*
 * Receives one string response sent back across the JavaScript bridge.
 */
package com.selnolio.client.widget.jswebview.browse;

public interface CallBackFunction {
    void onCallBack(String data);
}
