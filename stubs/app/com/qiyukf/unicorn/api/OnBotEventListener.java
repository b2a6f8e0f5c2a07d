// Stand-in for the SDK's OnBotEventListener callback.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnBotEventListener {

    void onUrlClick(Context context, String url);
}
