/*
 * Runs the registration screen: phone number, SMS code, password, agreement checkbox, and a role
 * taken from the launching intent. Tapping the code button first asks the server whether an image
 * captcha is needed. If so, VerificationCodeDialog collects it and returns through
 * onVerificationCodeConfirm. Either path ends in requestVerificationCode, which on success
 * disables the button and starts a 60-second countdown. Tapping register validates the form
 * locally and then calls the register API. On success it stores the returned credentials, logs in
 * the analytics and support helpers, broadcasts a LoginState, and closes the screen.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnolio.api.impl.ApiGraphVerification;
import com.selnolio.api.impl.ApiRegister;
import com.selnolio.api.impl.ApiVerificationCode;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.RegisterResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.result.VerificationResult;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.comm.ApiManager;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.LoginState;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.util.QiyuHelper;
import com.selnolio.client.util.UMengHelper;
import com.selnolio.client.widget.ClearEditText;
import com.selnolio.client.widget.InputMethodLayout;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.dialog.VerificationCodeDialog;
import com.selnolio.ui.R;
import com.selnolio.util.HideUtil;
import com.selnolio.util.StringUtils;

public class RegisterActivity extends BaseActivity implements VerificationCodeDialog.VerificationCodeCallback{

    private ClearEditText mEditRegisterNumber;
    private ClearEditText mEditRegisterCode;
    private ClearEditText mEditRegisterPwd;
    private TextView mButtonRegisterCode;
    private Button mButtonRegister;
    private CheckBox mCheckboxAgree;
    private TextView mTextProtocol;
    private TextView mTextTitle;
    private ImageView mImageBack;
    private InputMethodLayout main_content;
    private int mType;//1是客户 2 是业主
    private RegisterResult mRegisterResult;
    /**
     * Milliseconds per second; used both as the countdown tick interval and to turn remaining
     * milliseconds into whole seconds.
     */
    private static final int SECOND = 1000;
    private ScrollView scrollView;
    /**
     * Counts down 60000 ms in 1000 ms ticks. The code button stays non-clickable from the moment
     * the countdown starts until onFinish.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000,SECOND) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. For example, 59400 ms left shows "59", so the label runs
            // downward from 59 rather than 60.
            mButtonRegisterCode.setText(String.valueOf(millisUntilFinished / SECOND));
        }

        @Override
        public void onFinish() {
            // Restores the original label and re-enables the button, so a new code can be
            // requested once the minute is up.
            mButtonRegisterCode.setText(getString(R.string.login_request_code));
            mButtonRegisterCode.setClickable(true);
        }
    };

    private void initData() {
        // Leaves mType at its default 0 when there is no intent, no extras or no "type" key. In
        // that case neither protocol label below is set, and register sends "0" as the role.
        if(getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("type"))
            return;

        // With the key present, getIntExtra falls back to 1 only if the stored value is not an
        // int.
        mType = getIntent().getIntExtra("type",1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Set up before the views are bound; runs right after setContentView so the layout already
        // exists.
        HideUtil.init(this);
        initData();
        setView();
        setListener();
    }

    private boolean isRightPwd(String pwd){
        // Accepts 6 to 16 ASCII letters and digits, with at least one of each: the two lookaheads
        // reject all-digit and all-letter input. For example, "abc123" passes, while "123456",
        // "abcdef" and "abc_12" fail.
        return pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
    }

    /**
     * Decides whether the captcha step is needed. The caller has already shown the loading dialog,
     * and both callbacks dismiss it.
     */
    private void isShowVerification(final String mobel){
        ApiGraphVerification apiGraphVerification = new ApiGraphVerification(mobel);

        new JsonWarpperApi<VerificationResult>(apiGraphVerification).excute(new com.selnolio.api.util.Callback<VerificationResult>() {
            @Override
            public void onUIResult(RootResult<VerificationResult> result) {
                dismissLoadingDialog();
                // If this check is not OK, the code is still requested with an empty captcha, so a
                // failed check does not block sending the SMS.
                if(!RootResult.isCommunicationOk(result)){
                    requestVerificationCode(mobel,"");
                    return;
                }

                // Only the exact string "1" opens the captcha dialog. The dialog later calls
                // onVerificationCodeConfirm on this activity.
                if("1".equals(result.mData.isShow)){
                    VerificationCodeDialog dialog = new VerificationCodeDialog(mActivity,mobel);
                    dialog.setVerificationCodeCallback(RegisterActivity.this);
                    dialog.show();
                }else{
                    requestVerificationCode(mobel,"");
                }
            }

            @Override
            public void onUIError(int state,String message) {
                // A transport error here sends no code request at all, unlike the not-OK result
                // above.
                dismissLoadingDialog();
                ToastHelper.showShort(R.string.net_error);
            }

        },VerificationResult.class);
    }

    /**
     * Reads mRegisterResult, so it must only run after a successful register response has set that
     * field.
     */
    private void notifyLoginState(){
        LoginState loginState = new LoginState();
        loginState.mLogin = true;
        loginState.mIdentity = mRegisterResult.mIdentity;
        ObserverManager.notify(loginState);
    }

    /**
     * Expects inputs already checked by the register button listener. The loading dialog shown
     * here is dismissed in both callbacks.
     */
    private void register(String mobile,String code, String psw){
        showLoadingDialog();

        // The role goes to the server as text, for example mType 2 becomes "2".
        ApiRegister apiRegister = new ApiRegister(mobile,code, String.valueOf(mType),psw);
        // Records the request with ApiManager under this activity's hashCode before it is
        // executed.
        ApiManager.registerJsonApi(hashCode(),apiRegister);
        new JsonWarpperApi<RegisterResult>(apiRegister).excute(new com.selnolio.api.util.Callback<RegisterResult>() {
            @Override
            public void onUIResult(RootResult<RegisterResult> result) {
                dismissLoadingDialog();

                if(RootResult.isCommunicationOk(result)){
                    // The credentials are persisted and the helpers are logged in before observers
                    // are notified and the screen finishes.
                    mRegisterResult = result.mData;
                    UserInfoHelper.saveMobile(mRegisterResult.mMobile);
                    UserInfoHelper.saveToken(mRegisterResult.mToken);
                    UserInfoHelper.saveUid(mRegisterResult.mUserId);
                    UserInfoHelper.saveUserType(mRegisterResult.mIdentity);

                    UMengHelper.login(mRegisterResult.mUserId);
                    QiyuHelper.login(mRegisterResult);
                    notifyLoginState();
                    finish();
                    ToastHelper.showShort(getString(R.string.register_success));
                }else if(RootResult.isHaveErrMsg(result)){
                    ToastHelper.showShort(result.mMsg);
                }
            }

            @Override
            public void onUIError(int state,String message) {
                dismissLoadingDialog();
                ToastHelper.showShort(R.string.net_error);
            }

        },RegisterResult.class);
    }

    /**
     * graphCode is the captcha text from the dialog, or "" when no captcha was required.
     */
    private void requestVerificationCode(String mobile,String graphCode){
        ApiVerificationCode apiVerificationCode = new ApiVerificationCode(mobile,graphCode,"0");

        new JsonWarpperApi<EmptyResult>(apiVerificationCode).excute(new com.selnolio.api.util.Callback<EmptyResult>() {
            @Override
            public void onUIResult(RootResult<EmptyResult> result) {
                // On success, any server message is shown first, and then the fixed success toast
                // below.
                if(RootResult.isRequestSuccess(result)){
                    if(!TextUtils.isEmpty(result.mMsg))
                        ToastHelper.showShort(result.mMsg);

                }else if(RootResult.isHaveErrMsg(result)){
                    ToastHelper.showShort(result.mMsg);
                }

                if(!RootResult.isRequestSuccess(result))
                    return;

                // Runs only after a successful request, so the success toast shows and the
                // 60-second countdown starts once the server accepted the request.
                ToastHelper.showShort("验证码发送成功");
                // Disables the button only after the server accepted the request, so a failed send
                // can be retried at once.
                mButtonRegisterCode.setClickable(false);
                mTimer.start();
            }

            @Override
            public void onUIError(int state,String message) {
                // This error path neither disables the button nor starts the countdown.
                ToastHelper.showShort(R.string.net_error);
            }

        },EmptyResult.class);
    }

    private void setListener() {
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checks run in a fixed order: empty phone, phone format, empty code, agreement checked,
        // empty password, length, then format. Only the first failure is shown as a toast, and
        // nothing is sent until every check passes.
        mButtonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mEditRegisterNumber.getText().toString();
                String code = mEditRegisterCode.getText().toString();
                String psw = mEditRegisterPwd.getText().toString();

                if(TextUtils.isEmpty(mobile)){
                    ToastHelper.showShort(getString(R.string.phone_is_not_null));
                    return;
                }

                if(!StringUtils.isRightPhoneFormat(mobile)){
                    ToastHelper.showShort(getString(R.string.input_right_number));
                    return;
                }

                if(TextUtils.isEmpty(code)){
                    ToastHelper.showShort(getString(R.string.code_is_not_null));
                    return;
                }

                if(!mCheckboxAgree.isChecked()){
                    ToastHelper.showShort(getString(R.string.read_protocol));
                    return;
                }

                if(TextUtils.isEmpty(psw)){
                    ToastHelper.showShort(getString(R.string.pwd_is_not_null));
                    return;
                }
                // Gives passwords under 6 characters their own message. Passwords over 16
                // characters pass this check and fail at isRightPwd instead.
                if(psw.length() < 6){
                    ToastHelper.showShort(getString(R.string.pwd_too_short));
                    return;
                }

                if(!isRightPwd(psw)){
                    ToastHelper.showShort(getString(R.string.input_right_format_pwd));
                    return;
                }
                register(mobile,code,psw);
            }
        });

        // Validates only the phone number. The code field and the password are not needed to
        // request a code.
        mButtonRegisterCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mEditRegisterNumber.getText().toString();
                if(TextUtils.isEmpty(mobile)){
                    ToastHelper.showShort(getString(R.string.phone_is_not_null));
                    return;
                }

                if(!StringUtils.isRightPhoneFormat(mobile)){
                    ToastHelper.showShort(getString(R.string.input_right_number));
                    return;
                }
                // Shown here and dismissed inside isShowVerification's callbacks. When
                // requestVerificationCode runs, the dialog is already gone.
                showLoadingDialog();
                isShowVerification(mobile);
            }
        });

        mTextProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCenter.gotoProtocolActivity(mActivity,mType);
            }
        });
    }

    private void setView() {
        main_content = (InputMethodLayout)findView(R.id.main_content);
        scrollView = (ScrollView) findView(R.id.scrollView);
        mImageBack = (ImageView)findView(R.id.image_back);
        mTextTitle = (TextView)findView(R.id.text_title);
        mTextTitle.setText(getString(R.string.register));

        mEditRegisterNumber = (ClearEditText)findView(R.id.edit_register_number);
        mEditRegisterCode = (ClearEditText)findView(R.id.edit_register_code);
        mEditRegisterPwd = (ClearEditText)findView(R.id.edit_register_pwd);
        mButtonRegisterCode = (TextView) findView(R.id.button_register_code);
        mButtonRegister = (Button)findView(R.id.button_register);
        mCheckboxAgree = (CheckBox)findView(R.id.checkbox_agree);
        mTextProtocol = (TextView)findView(R.id.text_protocol);

        main_content.setOnkeyboarddStateListener(new InputMethodLayout.onKeyboardsChangeListener() {
            public void onKeyBoardStateChange(int state) {
                switch(state){
                    // keyboard state -3 from InputMethodLayout: scroll the form
                    case -3:
                        // Posting the scroll defers it until the view is processed on its message
                        // queue, after the keyboard-driven layout change.
                        scrollView.post(new Runnable() {
                            public void run() {
                                scrollView.scrollTo(0, scrollView.getMeasuredWidth());
                            }
                        });
                        break;
                }
            }
        });
        // Any mType other than 1 or 2, including the default 0, leaves the protocol text as set in
        // the layout.
        switch (mType){
            case 1:
                mTextProtocol.setText(getString(R.string.user_protocol));
                break;
            case 2:
                mTextProtocol.setText("《示例平台业主结盟协议》");
                break;
        }
    }

    /**
     * Called by VerificationCodeDialog once the user enters the image captcha. It forwards that
     * captcha so the SMS code request carries it.
     */
    @Override
    public void onVerificationCodeConfirm(String mobile, String graphCode) {
        requestVerificationCode(mobile,graphCode);
    }
}
