/*
 * Shows a dialog that loads an image verification code for one phone number and hands the code the
 * user types to a callback. The constructor inflates the layout, binds the views, wires the
 * listeners and starts the first image request through ApiGraphVerification; tapping the image
 * repeats that request. Confirm rejects empty input, otherwise passes the mobile number and the
 * typed text to the registered callback, if any, and dismisses. loadCode offers a second route
 * that posts the number and app version with OkHttp, parses the JSON reply and posts the image
 * load back to the view's thread.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selnolio.AppEnv;
import com.selnolio.api.impl.ApiGraphVerification;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.result.VerificationResult;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.comm.BuildInfoHelper;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.ui.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeDialog extends BaseDialog {

    private Context mActivity;

    /**
     * Phone number given at construction; it goes into every image request and is passed back to
     * the callback on confirm.
     */
    private String mMobel;

    private ImageView image_close;
    private EditText edit_verification;
    private ImageView image_verification;
    private Button button_cancel;
    private Button button_confirm;

    /**
     * Optional; when it is null, confirm still dismisses the dialog but the typed code is reported
     * nowhere.
     */
    private VerificationCodeCallback mVerificationCodeCallback;

    private static final String UTF_8 = "UTF-8";

    /**
     * Endpoint used by loadCode, picked once at class load by AppEnv.DEBUG between a test host and
     * a production host; it is public and not final, so other code can reassign it.
     */
    public static String mUrl;

    static {
        if (AppEnv.DEBUG) {
            mUrl = "http://testapp.sample-lender.example/api/v2/security/getImageCodeByMobile";
        } else {
            mUrl = "https://app.sample-lender.example/api/v2/security/getImageCodeByMobile";
        }
    }

    public void setVerificationCodeCallback(VerificationCodeCallback verificationCodeCallback) {
        mVerificationCodeCallback = verificationCodeCallback;
    }

    /**
     * Order matters: setContentView must run before initView because findViewById needs the
     * inflated layout, and setListener needs the bound views; the image request is started last,
     * before the dialog is shown.
     */
    public VerificationCodeDialog(Activity activity, String phoneNum) {
        super(activity, R.style.App_Dialog);
        mActivity = activity;
        mMobel = phoneNum;
        setContentView(R.layout.dialog_verification_code);
        initView();
        setListener();
        isShowVerification(mMobel);
    }

    private void initView() {
        image_close = (ImageView) findViewById(R.id.image_close);
        edit_verification = (EditText) findViewById(R.id.edit_verification);
        image_verification = (ImageView) findViewById(R.id.image_verification);
        button_cancel = (Button) findViewById(R.id.button_cancel);
        button_confirm = (Button) findViewById(R.id.button_confirm);

    }

    /**
     * Builds an ApiGraphVerification request for the number and runs it through JsonWarpperApi;
     * errors are ignored, so the image keeps whatever it showed before.
     */
    private void isShowVerification(String mobile) {

        ApiGraphVerification api = new ApiGraphVerification(mobile);
        new JsonWarpperApi<VerificationResult>(api).excute(new com.selnolio.api.util.Callback<VerificationResult>() {

            @Override
            public void onUIError(int code, String error) {

            }

            @Override
            public void onUIResult(RootResult<VerificationResult> result) {

                // mData is read only when the result passes the communication check; any other
                // result leaves the image unchanged.
                if (RootResult.isCommunicationOk(result)) {

                    ImageLoaderUtils.displayImage(image_verification, result.mData.imgUrl);

                }
            }
        }, VerificationResult.class);

    }

    /**
     * Creates a new client for each call and enqueues it asynchronously; failures are dropped, and
     * responses reach handleNewsResult on an OkHttp worker thread, not the UI thread.
     */
    private void loadCode() {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("mobile", mMobel)
                .add("version", BuildInfoHelper.getVersionName())
                .build();

        Request request = new Request.Builder()
                .url(mUrl)
                .post(formBody)
                .build();

        Call call = okHttpClient.newCall(request);
        // 请求加入调度
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                handleNewsResult(response);

            }
        });
    }

    /**
     * Reads the whole body into memory in 4 KB chunks, decodes it as UTF-8 and parses it as a JSON
     * object. Any exception, such as an I/O error or a body that is not JSON, is swallowed; the
     * finally block closes both streams.
     */
    private void handleNewsResult(Response response) {
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            inputStream = response.body().byteStream();
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4 * 1024];
            int temp = 0;
            // read returns -1 at end of stream, and the loop also stops on a zero-length read.
            while ((temp = inputStream.read(buffer)) > 0) {
                baos.write(buffer, 0, temp);
            }

            buffer = baos.toByteArray();


            String bodyStr = new String(buffer, UTF_8);

            JSONObject object = new JSONObject(bodyStr);

            parseJson(object);

        } catch (Exception e) {
            if (inputStream != null) try {
                inputStream.close();
            } catch (Exception ex) {

            }
            if (baos != null)
                try {
                    baos.close();
                } catch (Exception ex) {

                }
        } finally {
            if (inputStream != null) try {
                inputStream.close();
            } catch (Exception ex) {

            }
            if (baos != null) try {
                baos.close();
            } catch (Exception ex) {

            }
        }

    }

    private void parseJson(JSONObject object) {
        try {
            String code = object.getString("code");

            // The code is compared as a string, so only the exact text "200" is treated as
            // success, and a missing key throws into the catch below.
            if ("200".equals(code)) {

                JSONObject data = object.getJSONObject("data");
                // The image URL is nested as data.data; a missing key throws JSONException, which
                // is only printed.
                final String url = data.getString("data");

                // Posting to the view moves the image load onto the UI thread, because this method
                // runs on OkHttp's callback thread.
                image_verification.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderUtils.displayImage(image_verification,  url);
                    }
                });
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setListener() {

        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input shows a toast asking for the code and keeps the dialog open.
                if (TextUtils.isEmpty(edit_verification.getText())) {
                    ToastHelper.showShort("请输入验证码");

                    return;
                }
                if (mVerificationCodeCallback != null) {
                    // The raw text is passed untrimmed, before the dialog is dismissed.
                    mVerificationCodeCallback.onVerificationCodeConfirm(mMobel,edit_verification.getText().toString());
                }

                dismiss();

            }
        });
        // Tapping the image requests a fresh code for the same number.
        image_verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isShowVerification(mMobel);

            }
        });
    }


    public interface VerificationCodeCallback {
        /**
         * 验证码输入完成后的回调
         *
         * @param mobile
         * @param code
         */
        void onVerificationCodeConfirm(String mobile,String code);
    }
}
