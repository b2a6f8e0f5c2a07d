/*
 * Subclasses implement onResponses and may call showVersionDialog from it. Both callback paths
 * call onResponses and then stopSelf, so each start makes exactly one request. mVersionParams is
 * overwritten on every start.
 */
package com.selnolio.versionchecklib.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selnolio.api.impl.ApiVersion;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.result.VersionResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;

/**
 * Version-check service started by AllenChecker.startVersionCheck: reads the VersionParams from
 * "VERSION_PARAMS_KEY", asks ApiVersion once and passes the answer to onResponses, which decides
 * whether to call showVersionDialog. The service stops itself after each check.
 */
public abstract class AVersionService extends Service {
    /**
     * Key for the Serializable VersionParams in the start intent.
     */
    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";
    /**
     * Extra holding the VersionResult built by showVersionDialog for the download activity.
     */
    public static final String VERSION_RESULT_KEY = "VERSION_RESULT_KEY";

    protected VersionParams mVersionParams;

    /**
     * @param service this service
     * @param result  the server's answer, or null when the request failed
     */
    public abstract void onResponses(AVersionService service, VersionResult result);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives null params. The request still runs, but showVersionDialog then does
        // nothing.
        mVersionParams = intent == null ? null : (VersionParams) intent.getSerializableExtra(VERSION_PARAMS_KEY);
        new JsonWarpperApi<VersionResult>(new ApiVersion()).excute(new Callback<VersionResult>() {
            @Override
            public void onUIResult(RootResult<VersionResult> result) {
                // An answer that fails the communication check is treated like a failed request,
                // so onResponses gets null.
                onResponses(AVersionService.this, RootResult.isCommunicationOk(result) ? result.mData : null);
                // stopSelf without a start id stops the service even if another start is pending.
                stopSelf();
            }

            @Override
            public void onUIError(int code, String msg) {
                onResponses(AVersionService.this, null);
                stopSelf();
            }
        }, VersionResult.class);
        // If the process is killed, the service is not restarted, and that check is simply
        // skipped.
        return START_NOT_STICKY;
    }

    /**
     * Starts the params' custom download activity with the version in VERSION_RESULT_KEY; does
     * nothing without one.
     */
    public void showVersionDialog(String downloadUrl, String title, String updateMsg, boolean isForce) {
        if (mVersionParams == null || mVersionParams.getCustomDownloadActivityClass() == null) {
            return;
        }
        // Maps the arguments onto a new VersionResult: title becomes mVersion, and isForce becomes
        // MUST_UPDATE. Otherwise isMust stays null, which UpdateAppUtils treats as an optional
        // update.
        VersionResult result = new VersionResult();
        result.mDownLoadUrl = downloadUrl;
        result.mVersion = title;
        result.mDes = updateMsg;
        result.isMust = isForce ? VersionResult.MUST_UPDATE : null;
        Intent intent = new Intent(this, mVersionParams.getCustomDownloadActivityClass());
        intent.putExtra(VERSION_RESULT_KEY, result);
        // Required because a Service is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
