/*
 * Checks a remote version endpoint and, when the reported version differs from the one the user
 * chose to skip, hands the result to UpdateAppUtils to run the update flow. It also builds the
 * folder path used for downloaded packages. checkUpdate is asynchronous and returns before the
 * answer arrives, and the error callback does nothing, so a failed check produces no UI.
 */
package com.selnolio.client.comm;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.selnolio.api.impl.ApiVersion;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.result.VersionResult;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.update.UpdateAppUtils;

import java.io.File;

public class UpdateHelper {

    public static final File DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    public static final String APK_DIR = "selnolio/";

    public static void checkUpdate(final Activity context) {
        ApiVersion apiVersion = new ApiVersion();
        JsonWarpperApi api = new JsonWarpperApi(apiVersion);
        api.excute(new com.selnolio.api.util.Callback<VersionResult>() {
            @Override
            public void onUIResult(RootResult<VersionResult> result) {
                if (RootResult.isCommunicationOk(result)) {
                    // The update runs when no ignored version is stored or the stored one does not
                    // equal mVersion, e.g. stored "2.1" with server "2.2" triggers it, while
                    // stored "2.2" suppresses it.
                    if (TextUtils.isEmpty(UserDataHelper.getIgnoreVersion()) || (!UserDataHelper.getIgnoreVersion().equals(result.mData.mVersion))) {
                        UpdateAppUtils.from(context).result(result.mData).update();
                    }
                }
            }

            @Override
            public void onUIError(int code, String message) {

            }
        }, VersionResult.class);
    }

    /**
     * Joins the public Downloads folder with APK_DIR; since APK_DIR ends with a slash the result
     * does too, e.g. "/x/Download" gives "/x/Download/selnolio/".
     */
    public static String getApkDownloadPath() {
        return UpdateHelper.DOWNLOAD_DIR.getAbsolutePath() + "/" + UpdateHelper.APK_DIR;
    }
}
