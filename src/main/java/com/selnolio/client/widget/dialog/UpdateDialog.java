/*
 * Presents an available app update described by a VersionResult and offers three actions: update
 * now, close, or ignore this version. Update now starts a download of the result's URL when the
 * network is up, or shows a network-error toast otherwise, and dismisses in both cases. Ignore
 * saves the result's version through UserDataHelper before dismissing, and close only dismisses.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolio.api.result.VersionResult;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.client.util.NetworkHelper;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.ui.R;
import com.selnolio.update.DownloadAppUtils;

public class UpdateDialog extends BaseDialog {

    private Button mButtonUpdateNow;
    private ImageView mImageUpdateClose;
    /**
     * Version data from the caller; its download URL, description and version are read in bindView
     * and in the click handlers.
     */
    private VersionResult mResult;
    private Activity mContext;
    private TextView mTextUpdateInfo;
    private Button mButtonIgnore;

    public UpdateDialog(Activity context, VersionResult result) {
        super(context, R.style.App_Dialog);
        setContentView(R.layout.activity_update);
        mResult = result;
        mContext = context;
        setView();
        bindView();
    }

    /**
     * setView must run first so that these view fields are set.
     */
    private void bindView() {
        mButtonUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.isNetworkAvailable(mContext)) {
                    // Passes the download URL, the fixed file name selnolio.apk and the app name
                    // as the last argument.
                    DownloadAppUtils.downloadForAutoInstall(mContext,
                            mResult.mDownLoadUrl,
                            "selnolio.apk",
                            mContext.getString(R.string.app_name));
                } else {
                    ToastHelper.showShort(R.string.net_error);
                }
                dismiss();
            }
        });
        mImageUpdateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The description replaces the layout text only when a result with a non-empty description
        // is given; otherwise the layout's own text stays.
        if (mResult != null && !TextUtils.isEmpty(mResult.mDes)) {
            mTextUpdateInfo.setText(mResult.mDes);
        }
        mButtonIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDataHelper.saveIgnoreVersion(mResult.mVersion);
                dismiss();
            }
        });
    }

    private void setView() {
        mButtonUpdateNow = (Button) findViewById(R.id.button_update_now);
        mImageUpdateClose = (ImageView) findViewById(R.id.image_update_close);
        mTextUpdateInfo = (TextView) findViewById(R.id.text_update_info);
        mButtonIgnore = (Button) findViewById(R.id.button_ignore);
    }
}
