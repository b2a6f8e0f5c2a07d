/*
 * Drives a password change by phone number: the user first asks for an SMS code, then submits the
 * phone, the code and a new password. Tapping the request text checks the phone, shows a loading
 * dialog and asks the server whether an image check is needed. A value of "1" opens
 * VerificationCodeDialog, whose confirm callback passes the typed image code to requestCode. Any
 * other answer, or a non-OK exchange, requests the SMS code with an empty image code. A successful
 * code request disables the request text and starts a 60-second countdown that enables it again,
 * while the submit button checks each field before modifyPwd sends them.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolio.api.impl.ApiGraphVerification;
import com.selnolio.api.impl.ApiModifyPwd;
import com.selnolio.api.impl.ApiVerificationCode;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.result.VerificationResult;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.widget.ClearEditText;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.dialog.VerificationCodeDialog;
import com.selnolio.ui.R;
import com.selnolio.util.StringUtils;

/**
 * Implements the dialog callback so that the image code typed in VerificationCodeDialog comes back
 * through onVerificationCodeConfirm.
 */
public class ModifiPwdActivity extends BaseActivity implements VerificationCodeDialog.VerificationCodeCallback {
    private ImageView mImageBack;
    private TextView mTextTitle;
    private ClearEditText mEditModifiPhone;
    private ClearEditText mEditModifyCode;
    private ClearEditText mEditMofifyNewPwd;
    private Button mButtonModify;
    /**
     * Milliseconds per second, used for the countdown length, for its tick interval and to turn
     * the remaining milliseconds into whole seconds.
     */
    private static final int SECOND = 1000;
    private TextView mTextRequestCode;
    /**
     * Counts 60000 ms in 1000 ms steps. Only a successful code request starts it, and it keeps the
     * request text unclickable until onFinish.
     */
    private CountDownTimer mTimer = new CountDownTimer(60 * SECOND, SECOND) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59400 ms left shows as 59.
            mTextRequestCode.setText(String.valueOf(millisUntilFinished/SECOND));
        }

        @Override
        public void onFinish() {
            mTextRequestCode.setText(getString(R.string.login_request_code));
            // Enables the clicks again that requestCode turned off before it started the timer.
            mTextRequestCode.setClickable(true);
        }
    };

    /**
     * Must run after setContentView and before setListener, because setListener dereferences these
     * fields.
     */
    private void setView() {
        mImageBack = (ImageView) findView(R.id.image_back);
        mTextRequestCode = (TextView) findView(R.id.text_request_code);
        mTextTitle = (TextView) findView(R.id.text_title);
        mTextTitle.setText(getString(R.string.modify_pwd));
        mEditModifiPhone = (ClearEditText) findView(R.id.edit_modifi_phone);
        mEditModifyCode = (ClearEditText) findView(R.id.edit_modify_code);
        mEditMofifyNewPwd = (ClearEditText) findView(R.id.edit_mofify_new_pwd);
        mButtonModify = (Button) findView(R.id.button_modify);
    }

    /**
     * Sends the password change. When isRequestSuccess holds, the screen closes; otherwise only
     * the server message is shown, if there is one.
     */
    private void modifyPwd(final String mobile, String code, String newPwd) {
        ApiModifyPwd api = new ApiModifyPwd(mobile, code, newPwd);
        new JsonWarpperApi<EmptyResult>(api).excute(new com.selnolio.api.util.Callback<EmptyResult>() {
            @Override
            public void onUIResult(RootResult<EmptyResult> root) {
                if (!RootResult.isRequestSuccess(root)) {
                    if (!TextUtils.isEmpty(root.mMsg)) {
                        ToastHelper.showShort(root.mMsg);
                    }
                } else {//成功
                    ModifiPwdActivity.this.finish();
                    if (RootResult.isHaveErrMsg(root)) {
                        ToastHelper.showShort(root.mMsg);
                    }
                }
            }

            @Override
            public void onUIError(int statusCode, String content) {
                // Transport failures get a generic network message, and the status code and body
                // are ignored.
                ToastHelper.showShort(getString(R.string.net_error));
            }
        }, EmptyResult.class);
    }

    /**
     * Runs with the loading dialog already shown by the request-code click handler, and both
     * callbacks dismiss it first.
     */
    private void isShowVerification(final String phone) {
        ApiGraphVerification api = new ApiGraphVerification(phone);
        new JsonWarpperApi<VerificationResult>(api).excute(new com.selnolio.api.util.Callback<VerificationResult>() {
            @Override
            public void onUIResult(RootResult<VerificationResult> root) {
                dismissLoadingDialog();

                if (RootResult.isCommunicationOk(root)) {
                    // Only the exact string "1" asks for the image check, and any other value,
                    // including null, goes straight to the SMS request.
                    if ("1".equals(root.mData.isShow)) {
                        VerificationCodeDialog dialog = new VerificationCodeDialog(mActivity, phone);
                        dialog.setVerificationCodeCallback(ModifiPwdActivity.this);
                        dialog.show();
                    } else {
                        requestCode(phone, "");
                    }
                } else {
                    // A non-OK exchange is not reported to the user, and the SMS code is still
                    // requested without an image code.
                    requestCode(phone, "");
                }
            }

            @Override
            public void onUIError(int statusCode, String content) {
                dismissLoadingDialog();

                // Unlike a non-OK result, a transport error stops here and no SMS code is
                // requested.
                ToastHelper.showShort(R.string.net_error);
            }
        }, VerificationResult.class);
    }

    /**
     * imgcode is empty when no image check was needed, or it is the dialog's value when
     * onVerificationCodeConfirm calls this.
     */
    private void requestCode(String phone, String imgcode) {
        String smsType = "1";
        final ApiVerificationCode codeRequestApi = new ApiVerificationCode(phone, imgcode, smsType);
        new JsonWarpperApi<EmptyResult>(codeRequestApi).excute(new com.selnolio.api.util.Callback<EmptyResult>() {
            @Override
            public void onUIResult(RootResult<EmptyResult> root) {
                if (RootResult.isRequestSuccess(root)) {
                    if (!TextUtils.isEmpty(root.mMsg)) {
                        ToastHelper.showShort(root.mMsg);
                    }
                    // These lines run only on success, so the toast and the 60-second
                    // countdown follow an accepted request.
                    ToastHelper.showShort("验证码发送成功");
                    // Blocks repeat requests while the countdown runs, and onFinish makes the text
                    // clickable again.
                    mTextRequestCode.setClickable(false);
                    mTimer.start();
                } else {
                    // A failure shows the server message only when isHaveErrMsg allows it. The
                    // request text stays clickable, so the user can try again at once.
                    if (RootResult.isHaveErrMsg(root)) {
                        ToastHelper.showShort(root.mMsg);
                    }
                }
            }

            @Override
            public void onUIError(int statusCode, String content) {
                ToastHelper.showShort(getString(R.string.net_error));
            }
        }, EmptyResult.class);
    }

    /**
     * setView must have filled the view fields before this runs.
     */
    private void setListener() {
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifiPwdActivity.this.finish();
            }
        });
        mTextRequestCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked first for emptiness, then for format. Only a valid number
                // opens the loading dialog, which isShowVerification later dismisses.
                String phone = mEditModifiPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.showShort(getString(R.string.phone_is_not_null));
                } else if (!StringUtils.isRightPhoneFormat(phone)) {
                    ToastHelper.showShort(getString(R.string.input_right_number));
                } else {
                    showLoadingDialog();
                    isShowVerification(phone);
                }
            }
        });

        mButtonModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order phone, format, code, password. The first failure
                // shows its message and returns, so only a fully filled form reaches modifyPwd.
                String phone = mEditModifiPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.showShort(getString(R.string.phone_is_not_null));
                    return;
                } else if (!StringUtils.isRightPhoneFormat(phone)) {
                    ToastHelper.showShort(getString(R.string.input_right_number));
                    return;
                } else {
                    String code = mEditModifyCode.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ToastHelper.showShort(getString(R.string.code_is_not_null));
                        return;
                    } else {
                        String newPwd = mEditMofifyNewPwd.getText().toString();
                        if (TextUtils.isEmpty(newPwd)) {
                            ToastHelper.showShort(getString(R.string.pwd_is_not_null));
                            return;
                        } else {
                            modifyPwd(phone, code, newPwd);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setView looks up its views, and setView must run before
        // setListener.
        setContentView(R.layout.activity_modifi_pwd);
        setView();
        setListener();
    }

    @Override
    public void onVerificationCodeConfirm(String phone, String code) {
        requestCode(phone, code);
    }
}
