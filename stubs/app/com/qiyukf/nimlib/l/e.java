// Stand-in for the SDK's network state helper.
package com.qiyukf.nimlib.l;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class e {

    /** Whether the device has a connected network. */
    public static boolean b(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
