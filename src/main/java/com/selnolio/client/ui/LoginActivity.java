/*
 * Runs the phone-number login screen, which has two modes sharing one input field: SMS code
 * (mLoginType 2, the default) and password (mLoginType 1). Requesting a code first asks the server
 * whether a graphic check is needed. If so, VerificationCodeDialog is shown and its confirm
 * callback calls requestCode. Otherwise requestCode is called directly, and on success it starts a
 * 60-second cooldown on the request button. Either login call saves the returned user data,
 * broadcasts a LoginState, sets RESULT_OK and finishes. A registered LoginState observer also
 * closes the screen when any logged-in state is broadcast.
 */
package com.selnolio.client.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnolio.api.impl.ApiGraphVerification;
import com.selnolio.api.impl.ApiLogin;
import com.selnolio.api.impl.ApiVerificationCode;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.RegisterResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.result.VerificationResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.Observer;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener, VerificationCodeDialog.VerificationCodeCallback {
	
	/**
	 * Milliseconds per second, used both for the countdown interval and to turn remaining
	 * milliseconds into whole seconds.
	 */
	private static final int SECOND = 1000;
	
	private ScrollView scrollView;
	int scrollViewHeight;
	private InputMethodLayout main_content;
    ImageView mTitileLeftImageview;
    private ClearEditText mEditPhoneNumber;											// 电话号码
    private ClearEditText mEditVerificationCode;									// 验证码
    private TextView mButtonRequestCode;											// 获取验证码
    private String mCode;															// 输入的验证码
    private String mPwd;
    private Button mButtonLogin;
    private TextView mTextRegister;
    private TextView mTextLoginPwd;
    private TextView mTextLoginShortcut;
    private RegisterResult mRegisterResult;
    private TextView mTextUnregisterHint;
    /**
     * Sent to ApiLogin and the protocol screen; taken from the launching intent's "type" extra,
     * defaulting to 1.
     */
    private int mUserType = 1;

    /**
     * 2 means the shared field holds an SMS code and 1 means it holds a password; onClick toggles
     * it and uses it to pick login or pwdLogin.
     */
    private int mLoginType = 2;
    
    /**
     * Cooldown of 60000 ms ticking each 1000 ms; integer division shows whole seconds left, e.g.
     * 42500 ms displays "42".
     */
    private CountDownTimer mTimer = new CountDownTimer(60 * SECOND, SECOND) {
		@Override
		public void onTick(long millisUntilFinished) {
			mButtonRequestCode.setText(String.valueOf(millisUntilFinished / SECOND));
		}
		@Override
		public void onFinish() {
			// Restores the label and re-enables the button that requestCode disabled when it
			// started the timer.
			mButtonRequestCode.setText(getString(R.string.login_request_code));
			mButtonRequestCode.setClickable(true);
		}
	};
	
	/**
	 * Registered in onCreate and removed in onDestroy; any logged-in broadcast, including this
	 * screen's own notifyLoginState, returns RESULT_OK and closes the screen.
	 */
	private Observer<LoginState> mLoginStateObserver = new Observer<LoginState>() {

		@Override
		public Class<LoginState> getType() {
			return LoginState.class;
		}

		@Override
		public void notify(LoginState bean) {
			if (bean != null && bean.mLogin) {
				setResult(RESULT_OK);
				finish();
			}
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set so a login broadcast from elsewhere is caught for
        // the activity's whole life.
        ObserverManager.register(mLoginStateObserver);
        setContentView(R.layout.activirty_login);
        HideUtil.init(this);
        // initView must run before bindView, because bindView attaches listeners to the views
        // initView looks up.
        initData();
        initView();
        bindView();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	ObserverManager.unregister(mLoginStateObserver);
    }
    
    private void initData() {
    	mLoginType = 2;
    	if (getIntent() != null) {
    		mUserType = getIntent().getIntExtra("type", 1);
    	} else {
    		mUserType = 1;
    	}
	}
    
    private void bindView() {
    	mTitileLeftImageview.setOnClickListener(this);
    	mButtonRequestCode.setOnClickListener(this);
    	mButtonLogin.setOnClickListener(this);
    	mTextRegister.setOnClickListener(this);
    	mTextLoginPwd.setOnClickListener(this);
    	mTextLoginShortcut.setOnClickListener(this);
    	findViewById(R.id.text_protocol).setOnClickListener(this);
	}

	/**
	 * Treats a gap of more than 100 px between the root view's height and the visible frame's
	 * bottom as an open keyboard, then scrolls root so scrollToView's bottom meets the visible
	 * bottom. E.g. frame bottom 1100, view top 1000 and height 200 gives a scroll of 1000 + 200 -
	 * 1100 = 100.
	 */
	private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                    	Rect rect = new Rect();
                        root.getWindowVisibleDisplayFrame(rect);
                        
                        // 获取屏幕的高度
                        int screenHeight = root.getRootView().getHeight();
                        
                        int heightDifference = screenHeight - rect.bottom;
                        Log.i("tag", "最外层的高度" + root.getRootView().getHeight());
                        boolean visible = heightDifference > 100;
                        
                        if (visible)
                        {
                            int[] location = new int[2];
                            scrollToView.getLocationInWindow(location);
                            
                            // 计算root滚动高度，使scrollToView在可见区域的底部
                            int scollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                            root.scrollTo(0, scollHeight);
                        }
                        else
                        {
                            // 键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });
    }
	
    private void initView() {
    	mTitileLeftImageview = findView(R.id.titile_left_imageview);
        main_content = findView(R.id.main_content);
        scrollView = findView(R.id.scrollView);
    	mEditPhoneNumber = findView(R.id.edit_phone_number);
    	mEditVerificationCode = findView(R.id.edit_verification_code);
    	mButtonRequestCode = findView(R.id.button_request_code);
    	mButtonLogin = findView(R.id.button_login);
    	mTextRegister = findView(R.id.text_register);
    	mTextLoginPwd = findView(R.id.text_login_pwd);
    	mTextUnregisterHint = findView(R.id.text_unregister_hint);
    	mTextLoginShortcut = findView(R.id.text_login_shortcut);
    	
    	
    	// Only state -3 is handled; other keyboard states leave the scroll position alone.
    	main_content.setOnkeyboarddStateListener(new InputMethodLayout.onKeyboardsChangeListener() {
			@Override
			public void onKeyBoardStateChange(int state) {
				switch (state) {
				// 键盘状态变化后滚动scrollView
				case -3:
					// Posting defers reading the ScrollView's size until after the pending layout
					// pass has measured it.
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							scrollViewHeight = scrollView.getMeasuredWidth();
							scrollView.scrollTo(0, scrollViewHeight);
						}
					});
					break;
				default:
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出
		case R.id.titile_left_imageview:
			finish();
			break;
		// 请求验证码
		case R.id.button_request_code:
			
			// Checks emptiness before format, so an empty field gets its own message.
			String phone = mEditPhoneNumber.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				ToastHelper.showShort(getString(R.string.phone_is_not_null));
				return;
			}
			if (!StringUtils.isRightPhoneFormat(phone)) {
				ToastHelper.showShort(getString(R.string.input_right_number));
				return;
			}
			
			// The loading dialog is dismissed in isShowVerification's callbacks, before any code
			// request is sent.
			showLoadingDialog();
			isShowVerification(phone);
			
			break;
		// 登录
		case R.id.button_login:
			// 首先判断手机号
			String phone1 = mEditPhoneNumber.getText().toString();
			if (TextUtils.isEmpty(phone1)) {
				ToastHelper.showShort(getString(R.string.phone_is_not_null));
				return;
			}
			if (!StringUtils.isRightPhoneFormat(phone1)) {
				ToastHelper.showShort(getString(R.string.input_right_number));
				return;
			}
			
			// The same edit field holds the password or the code, depending on the mode last
			// chosen.
			if (mLoginType == 1) {
				mPwd = mEditVerificationCode.getText().toString();
				if (TextUtils.isEmpty(mPwd)) {
					ToastHelper.showShort(getString(R.string.pwd_is_not_null));
					return;
				}
				showLoadingDialog();
				pwdLogin(phone1, mPwd);
				
			} else if (mLoginType == 2){
				mCode = mEditVerificationCode.getText().toString();
				if (TextUtils.isEmpty(mCode)) {
					ToastHelper.showShort(getString(R.string.code_is_not_null));
					return;
				}
				showLoadingDialog();
				login(phone1, mCode);
			}
			
			break;
		// 注册
		case R.id.text_register:
			ActivityCenter.gotoSelectUserTypeActivity(mActivity, 1);
			break;
		// 密码登录
		case R.id.text_login_pwd:
			// Switching to password mode clears the field so a typed code is never submitted as a
			// password, hides the request button and masks the input.
			mTextUnregisterHint.setVisibility(View.GONE);
			mTextLoginPwd.setVisibility(View.GONE);
			mTextLoginShortcut.setVisibility(View.VISIBLE);
			mButtonRequestCode.setVisibility(View.GONE);
			mEditVerificationCode.setHint(getString(R.string.input_pwd));
			mEditVerificationCode.setText("");
			mEditVerificationCode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mEditVerificationCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
			mLoginType = 1;
			break;
		// 快捷登录
		case R.id.text_login_shortcut:
			mTextLoginPwd.setVisibility(View.VISIBLE);
			mTextLoginShortcut.setVisibility(View.GONE);
			mTextUnregisterHint.setVisibility(View.VISIBLE);
			mButtonRequestCode.setVisibility(View.VISIBLE);
			mEditVerificationCode.setHint(getString(R.string.login_input_code));
			mLoginType = 2;
			mEditVerificationCode.setText("");
			// Back in code mode the field takes digits only and shows them unmasked.
			mEditVerificationCode.setInputType(InputType.TYPE_CLASS_NUMBER);
			mEditVerificationCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			break;
			
		case R.id.text_protocol:
			ActivityCenter.gotoProtocolActivity(mActivity, mUserType);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * A successful check with isShow equal to "1" opens the graphic verification dialog. Any other
	 * success, and any unsuccessful result, requests the SMS code with an empty graphic code. A
	 * network error only shows a toast and sends no code.
	 */
	private void isShowVerification(final String mobel) {
		ApiGraphVerification api = new ApiGraphVerification(mobel);
		JsonWarpperApi<VerificationResult> jsonApi = new JsonWarpperApi<VerificationResult>(api);
		jsonApi.excute(new Callback<VerificationResult>() {

			@Override
			public void onUIError(int reason, String error) {
				dismissLoadingDialog();
				ToastHelper.showShort(R.string.net_error);
			}

			@Override
			public void onUIResult(RootResult<VerificationResult> rootResult) {
				dismissLoadingDialog();
				if (RootResult.isCommunicationOk(rootResult)) {
					if ("1".equals(rootResult.mData.isShow)) {
						VerificationCodeDialog mDialog = new VerificationCodeDialog(mActivity, mobel);
						mDialog.setVerificationCodeCallback(LoginActivity.this);
						mDialog.show();
					} else {
						requestCode(mobel, "");
					}
				} else {
					requestCode(mobel, "");
				}
			}
		}, VerificationResult.class);
	}
	
	private void login(String mobil, String code) {
		// The third argument 2 matches the SMS-code mode; pwdLogin passes 1 for password mode.
		ApiLogin api = new ApiLogin(mobil, code, 2, mUserType);
		JsonWarpperApi<RegisterResult> jsonApi = new JsonWarpperApi<RegisterResult>(api);
		jsonApi.excute(new Callback<RegisterResult>() {

			@Override
			public void onUIError(int reason, String error) {
				dismissLoadingDialog();
				ToastHelper.showShort(getString(R.string.net_error));
			}

			@Override
			public void onUIResult(RootResult<RegisterResult> rootResult) {
				dismissLoadingDialog();
				if (RootResult.isCommunicationOk(rootResult)) {
					// Kept in a field because notifyLoginState reads the identity from it, so it
					// must be set before that call.
					mRegisterResult = rootResult.mData;
					UserInfoHelper.saveMobile(mRegisterResult.mMobile);
					UserInfoHelper.saveToken(mRegisterResult.mToken);
					UserInfoHelper.saveUid(mRegisterResult.mUserId);
					UserInfoHelper.saveUserType(mRegisterResult.mIdentity);
					// User data is stored before the login broadcast goes out and the screen
					// finishes.
					UMengHelper.login(mRegisterResult.mUserId);
					QiyuHelper.login(mRegisterResult);
					
					notifyLoginState();
					ToastHelper.showShort(getString(R.string.login_success));
					setResult(RESULT_OK);
					finish();
				} else {
					// A failed login with no server message shows nothing.
					if (RootResult.isHaveErrMsg(rootResult))
						ToastHelper.showShort(rootResult.mMsg);
				}
			}
		}, RegisterResult.class);
	}
	
	/**
	 * The broadcast reaches mLoginStateObserver too, which also sets RESULT_OK and finishes.
	 */
	private void notifyLoginState() {
		LoginState bean = new LoginState();
		bean.mLogin = true;
		bean.mIdentity = mRegisterResult.mIdentity;
		ObserverManager.notify(bean);
	}

	private void pwdLogin(String mobile, String pwd) {
		// Same flow as login, except the password is sent and the mode argument is 1.
		ApiLogin api = new ApiLogin(mobile, pwd, 1, mUserType);
		JsonWarpperApi<RegisterResult> jsonApi = new JsonWarpperApi<RegisterResult>(api);
		jsonApi.excute(new Callback<RegisterResult>() {

			@Override
			public void onUIError(int reason, String error) {
				dismissLoadingDialog();
				ToastHelper.showShort(getString(R.string.net_error));
			}

			@Override
			public void onUIResult(RootResult<RegisterResult> rootResult) {
				dismissLoadingDialog();
				if (RootResult.isCommunicationOk(rootResult)) {
					mRegisterResult = rootResult.mData;
					UserInfoHelper.saveMobile(mRegisterResult.mMobile);
					UserInfoHelper.saveToken(mRegisterResult.mToken);
					UserInfoHelper.saveUid(mRegisterResult.mUserId);
					UserInfoHelper.saveUserType(mRegisterResult.mIdentity);
					UMengHelper.login(mRegisterResult.mUserId);
					QiyuHelper.login(mRegisterResult);
					
					notifyLoginState();
					ToastHelper.showShort(getString(R.string.login_success));
					setResult(RESULT_OK);
					finish();
				} else {
					if (RootResult.isHaveErrMsg(rootResult))
						ToastHelper.showShort(rootResult.mMsg);
				}
			}
		}, RegisterResult.class);
	}
	
	/**
	 * The code argument is empty unless it came from the graphic verification dialog.
	 */
	private void requestCode(String mobile, String code) {
		ApiVerificationCode api = new ApiVerificationCode(mobile, code, "0");
		JsonWarpperApi<EmptyResult> jsonApi = new JsonWarpperApi<EmptyResult>(api);
		jsonApi.excute(new Callback<EmptyResult>() {
			
			@Override
			public void onUIError(int reason, String error) {
				// A network error leaves the button clickable and the timer unstarted, so the user
				// can ask again.
				ToastHelper.showShort(getString(R.string.net_error));
			}
			
			@Override
			public void onUIResult(RootResult<EmptyResult> rootResult) {
				// The cooldown starts only when sending succeeds, so after a failure the user can
				// try again at once.
				if (!RootResult.isRequestSuccess(rootResult)) {
					if (RootResult.isHaveErrMsg(rootResult))
						ToastHelper.showShort(rootResult.mMsg);
					
					return;
				} 
				// Any server message is shown first, followed by the fixed success toast.
				if (!TextUtils.isEmpty(rootResult.mMsg)) {
					ToastHelper.showShort(rootResult.mMsg);
				}
				ToastHelper.showShort("验证码发送成功");
				mTimer.start();
				// Disabled until the timer's onFinish re-enables it, which stops repeat requests
				// during the cooldown.
				mButtonRequestCode.setClickable(false);
				
			}
		},EmptyResult.class);
	}

	@Override
	public void onVerificationCodeConfirm(String mobile, String code) {
		// Forwards the phone number and the graphic code typed in the dialog, so the SMS request
		// carries that code.
		requestCode(mobile, code);
	}
}
