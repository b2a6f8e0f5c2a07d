/*
 * Handles one message from the page's JavaScript and replies through the function.
 */
package com.selnolio.client.widget.jswebview.browse;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
