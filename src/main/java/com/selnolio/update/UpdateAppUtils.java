/*
 * Each use builds a throwaway instance, and result must be called before update. update returns
 * without showing anything when the activity is missing or finishing, the result is missing, its
 * download URL is empty, or the version is not newer. Otherwise it configures the dialog for a
 * forced update when isMust equals MUST_UPDATE, then shows it.
 */
package com.selnolio.update;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.selnolio.api.result.VersionResult;
import com.selnolio.client.widget.dialog.UpdateDialog;
import com.selnolio.ui.R;
import com.selnolio.versionchecklib.CustomUpdateService;

/**
 * Offers the version found by UpdateHelper: UpdateAppUtils.from(activity).result(r).update()
 * shows UpdateDialog when r is newer than the installed version name. A forced update
 * (isMust "1") hides the ignore and close buttons and cannot be cancelled.
 */
public class UpdateAppUtils {
    private Activity mActivity;
    private VersionResult mResult;

    private UpdateAppUtils(Activity activity) {
        mActivity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    public UpdateAppUtils result(VersionResult result) {
        mResult = result;
        return this;
    }

    public void update() {
        // isFinishing is checked because showing a dialog on a finishing Activity fails with a
        // window error.
        if (mActivity == null || mActivity.isFinishing() || mResult == null
                || TextUtils.isEmpty(mResult.mDownLoadUrl) || !CustomUpdateService.isNewVersionName(mResult.mVersion)) {
            return;
        }
        UpdateDialog dialog = new UpdateDialog(mActivity, mResult);
        // The constant is on the left, so a null isMust counts as an optional update.
        if (VersionResult.MUST_UPDATE.equals(mResult.isMust)) {
            // The views are looked up on the dialog, so UpdateDialog's layout must contain both
            // ids; otherwise findViewById returns null here.
            dialog.findViewById(R.id.button_ignore).setVisibility(View.GONE);
            dialog.findViewById(R.id.image_update_close).setVisibility(View.GONE);
            dialog.setCancelable(false);
        }
        dialog.show();
    }
}
