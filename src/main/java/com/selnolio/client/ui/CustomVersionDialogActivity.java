/*
 * Shows an update dialog for a version result passed in the launching intent, and keeps the
 * activity open only while that dialog is up. onCreate reads the result, builds the UpdateDialog
 * and ties the dialog's dismissal to finish().
 */
package com.selnolio.client.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.selnolio.api.result.VersionResult;
import com.selnolio.client.widget.dialog.UpdateDialog;
import com.selnolio.versionchecklib.core.AVersionService;

/**
 * Download screen of the version-check service (VersionParams.setCustomDownloadActivityClass):
 * shows the VersionResult from AVersionService.VERSION_RESULT_KEY in the app's UpdateDialog,
 * whose "update now" starts the download, and closes with the dialog.
 */
public class CustomVersionDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VersionResult result = (VersionResult) getIntent().getSerializableExtra(AVersionService.VERSION_RESULT_KEY);
        // With no result there is nothing to show, so the activity closes at once instead of
        // staying on screen empty.
        if (result == null) {
            finish();
            return;
        }
        UpdateDialog dialog = new UpdateDialog(this, result);
        // The activity finishes however the dialog is dismissed, so no blank activity is left
        // behind it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }
}
