// Stand-in for the SDK core's context, options and file-log setup.
package com.qiyukf.nimlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qiyukf.nimlib.log.NimLog;
import com.qiyukf.nimlib.storage.cache.CacheHelper;
import com.qiyukf.nimlib.storage.cache.StorageType;
import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.api.YSFOptions;

public final class NimCore {

    public static Context getContext() {
        return UnicornSdk.getContext();
    }

    public static YSFOptions getOptions() {
        return UnicornSdk.getOptions();
    }

    /** Points NimLog at the log cache directory; must not log itself. */
    public static void initLog(boolean errorOnly) {
        String dir = CacheHelper.getDirectory(StorageType.TYPE_LOG);
        if (!TextUtils.isEmpty(dir)) {
            NimLog.init(dir + "unicorn.log", errorOnly ? Log.ERROR : Log.DEBUG, true);
        }
    }
}
