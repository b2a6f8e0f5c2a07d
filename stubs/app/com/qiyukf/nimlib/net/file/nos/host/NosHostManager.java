// Stand-in for the SDK's NOS host list: one fixed host, nothing to refresh.
package com.qiyukf.nimlib.net.file.nos.host;

import android.content.Context;

public final class NosHostManager {

    public static void refresh(Context context) {
    }
}
