// Stand-in for the SDK's NOS transfer: there is no NOS service, so a download cannot start.
package com.qiyukf.nimlib.net.file.nos.transfer;

import android.content.Context;

import com.qiyukf.nimlib.net.file.nos.model.NosCallback;
import com.qiyukf.nimlib.net.file.nos.model.NosFileInfo;

import java.io.File;

public final class NosTransfer {

    public static TransferHandle download(Context context, File file, Object extra, String cachedUrl,
                                          NosFileInfo info, NosCallback callback) {
        throw new UnsupportedOperationException("no NOS service");
    }

    public static void cancelAll() {
    }
}
