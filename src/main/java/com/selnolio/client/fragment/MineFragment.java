/*
 * Builds the account tab. It inflates one layout, binds its views, and shows either a logged-in
 * view (masked mobile number, owner or tenant tool row, logout entry) or a logged-out view, based
 * on the token, mobile and user type stored in UserInfoHelper. onCreateView calls setView before
 * setListener. Later login changes arrive through an observer that is registered in
 * onActivityCreated, removed in onDestroy, and redraws the same views through updataView. Clicks
 * open other screens, sending the user to login first when a token or uid is missing, and two
 * entries come back through onActivityResult to finish the original action.
 */
package com.selnolio.client.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.selnolio.api.impl.ApiLogout;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.LoginState;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.util.QiyuHelper;
import com.selnolio.client.util.UMengHelper;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.dialog.CustomListDialog;
import com.selnolio.client.widget.dialog.HotLineDialog;
import com.selnolio.ui.R;
import com.selnolio.util.FileUtils;

import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener, PermissionListener {

	/**
	 * Created fresh on each tap of the hotline row and kept so the call listener can dismiss it
	 * after dialing or after asking for permission.
	 */
	private HotLineDialog mHotLineDialog;
	private TextView mTextUsername, mTextPublishHouse, mTextMyHouse, mTextMyOffer, mTextMyPublishDemand, mTextMyDemand,
			mTextMyCollect, text_cache_size;
	private ImageView mImageHeader;
	private RelativeLayout mRelativePhoneService, mRelativeUpdatePwd, mRelativeFeedback, mRelativeAbout,
			mRelativeLogout, relative_clear_cache;
	private LinearLayout mLinearOwnerTool, mLinearUserTool, linear_chance;
	/**
	 * Cached copies of the stored login; an empty mToken is how the click handlers decide the user
	 * is logged out, and setView, updataView and a successful logout keep it current.
	 */
	private String mToken, mMobile;
	private View mView;

	/**
	 * Request codes for login screens started from this fragment; onActivityResult uses them to
	 * resume the action that needed a login.
	 */
	private static final int REQUEST_CODE_GOTO_COLLECT = 1;
	private static final int REQUEST_CODE_MODIFY_PWD = 2;

	/**
	 * Observer handed to ObserverManager for LoginState values; null notifications are ignored,
	 * and others redraw the header and tool rows through updataView.
	 */
	private Observer<LoginState> mLoginStateObserver = new Observer<LoginState>() {
		@Override
		public Class<LoginState> getType() {
			return LoginState.class;
		}

		@Override
		public void notify(LoginState o) {
			if (o != null) {
				updataView(o);
			}
		}
	};

	/**
	 * Shown when AndPermission reports that a rationale should be displayed before asking again
	 * for the call permission.
	 */
	private RationaleListener mRationaleListener = new RationaleListener() {
		@Override
		public void showRequestPermissionRationale(int i, final Rationale rationale) {
			AndPermission.rationaleDialog(getActivity(), rationale).show();
		}
	};

	/**
	 * Click handler for the hotline dialog's call action; ACTION_DIAL opens the dialer with the
	 * support number filled in, and the permission check decides between dialing now and
	 * requesting the permission first.
	 */
	private View.OnClickListener mCallPhoneClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (AndPermission.hasPermission(mActivity, Manifest.permission.CALL_PHONE)) {
					Uri data = Uri.parse("tel:" + getString(R.string.customer_number));

					Intent intent = new Intent(Intent.ACTION_DIAL, data);
					mActivity.startActivity(intent);
				} else {
					// Request code 600 goes through AndPermission; when the grant comes back,
					// it calls onSucceed on this fragment (the callback), which starts the dial.
					AndPermission.with(mActivity).requestCode(600).callback(MineFragment.this)
							.permission(Manifest.permission.CALL_PHONE).rationale(mRationaleListener).send();
				}
				// Runs after either branch, so the dialog closes whether dialing started or a
				// permission request was sent.
				if (mHotLineDialog != null) {
					mHotLineDialog.dismiss();
				}
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Masks a phone number for display by replacing the characters at indexes 3 through 6 with '*'
	 * and keeping the rest, so "0123456789" becomes "012****789"; null, empty or
	 * six-or-fewer-character input gives "", for which setView hides the name label.
	 */
	private String encryptPhone(String phone) {
		if (TextUtils.isEmpty(phone) || phone.length() <= 6)
			return "";
		StringBuilder sb = new StringBuilder();
		int index = phone.length();
		for (int i = 0; i < index; i++) {
			char c = phone.charAt(i);
			// The index range is fixed, so a seven-character input has all of its last four
			// characters masked, e.g. "1234567" becomes "123****".
			if (i >= 3 && i <= 6) {
				sb.append('*');
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 退出
	 */
	private void loginOut() {
		ApiLogout api = new ApiLogout(mToken);
		new JsonWarpperApi<EmptyResult>(api).excute(new Callback<EmptyResult>() {

			@Override
			public void onUIError(int errorType, String error) {
				ToastHelper.showShort(getString(R.string.request_defeated));
			}

			@Override
			public void onUIResult(RootResult<EmptyResult> rootResult) {
				// Local state is cleared only after the server confirms; on failure the token and
				// stored user info stay, so the user remains logged in.
				if (RootResult.isRequestSuccess(rootResult)) { // 退出登录成功
					// Clearing mToken makes the avatar, password and logout handlers act as logged
					// out, independent of the observer redraw.
					mToken = null;

					UserInfoHelper.clear();
					UMengHelper.logout();

					/** 退出七鱼登录 */
					QiyuHelper.logout();

					/**
					 * 通知登录状态已变为未登录
					 */
					notifyLoginState();

					// On success a server message, when present, is also shown as a toast.
					if (RootResult.isHaveErrMsg(rootResult)) {
						ToastHelper.showShort(rootResult.mMsg);
					}
				} else {
					ToastHelper.showShort(getString(R.string.logout_defeated));
				}
			}
		}, EmptyResult.class);
	}

	/**
	 * 用户退出后，发出未登录状态的通知
	 */
	private void notifyLoginState() {
		// Only mLogin is set, and the logged-out branch of updataView reads nothing else.
		LoginState state = new LoginState();
		state.mLogin = false;
		ObserverManager.notify(state);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered here, after onCreateView has bound the views that updataView changes;
		// onDestroy removes it.
		ObserverManager.register(mLoginStateObserver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The target screen opens when login returns with one of these request codes and a token
		// is stored; resultCode is not checked.
		String token = UserInfoHelper.getToken();
		if (TextUtils.isEmpty(token)) {
			return;
		}
		// Any other request code ends with no action.
		switch (requestCode) {
		case REQUEST_CODE_GOTO_COLLECT:
			ActivityCenter.gotoCollectActivity(getActivity(), token);
			break;
		case REQUEST_CODE_MODIFY_PWD:
			ActivityCenter.gotoModifyPwdActivity(getActivity());
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the avatar opens user-type selection only when logged out; when logged in it
		// does nothing.
		case R.id.image_header:
			if (TextUtils.isEmpty(mToken)) {
				ActivityCenter.gotoSelectUserTypeActivity(getActivity(), 0);
			}
			break;
		case R.id.text_publish_house: // 发布租房信息
			// These two owner entries check the stored uid rather than mToken before opening their
			// screens.
			if (TextUtils.isEmpty(UserInfoHelper.getUid())) {
				ActivityCenter.gotoLoginActivity(mActivity, 0);
			} else {
				ActivityCenter.gotoAddHosueActivity(getActivity());
			}
			break;
		case R.id.text_my_house: // 我的出租房源
			if (TextUtils.isEmpty(UserInfoHelper.getUid())) {
				ActivityCenter.gotoLoginActivity(mActivity, 0);
			} else {
				ActivityCenter.gotoMyHouseActivity(getActivity());
			}
			break;
		case R.id.text_my_offer:
			ActivityCenter.gotoMyOfferActivity(getActivity());
			break;
		case R.id.text_my_publish_demand: // 发布求租信息
			ActivityCenter.gotoPublishActivity(getActivity(), 1);
			break;
		case R.id.text_my_demand: // 我的发布
			ActivityCenter.gotoMyPublishActivity(getActivity());
			break;
		case R.id.text_my_collect:// 我的收藏
			if (!TextUtils.isEmpty(mToken)) {
				ActivityCenter.gotoCollectActivity(getActivity(), mToken);
			} else {
				// Started from the fragment, so REQUEST_CODE_GOTO_COLLECT brings the user back through
				// onActivityResult here, which then opens the collection screen with the refreshed mToken.
				startActivityForResult(new Intent(getActivity(), com.selnolio.client.ui.LoginActivity.class), REQUEST_CODE_GOTO_COLLECT);
			}
			break;
		case R.id.linear_chance:
			// Checks the stored token directly rather than mToken, and passes an extra argument 2
			// to the login screen, unlike the other login calls.
			if (TextUtils.isEmpty(UserInfoHelper.getToken())) {
				ActivityCenter.gotoLoginActivity(mActivity, 0, 2);
			} else {
				ActivityCenter.gotoMyChanceListActivity(getActivity());
			}
			break;
		case R.id.relative_phone_service:
			// A new dialog is built on each tap, replacing the reference that the call listener
			// dismisses.
			mHotLineDialog = new HotLineDialog(mActivity);

			mHotLineDialog.setOnClickListener(mCallPhoneClickListener);
			mHotLineDialog.show();
			break;
		case R.id.relative_update_pwd: // 修改密码
			if (TextUtils.isEmpty(mToken)) {
				// Started from the fragment, so after login onActivityResult here opens the password
				// screen via REQUEST_CODE_MODIFY_PWD.
				startActivityForResult(new Intent(getActivity(), com.selnolio.client.ui.LoginActivity.class), REQUEST_CODE_MODIFY_PWD);
			} else {
				ActivityCenter.gotoModifyPwdActivity(getActivity());
			}
			break;
		case R.id.relative_feedback:
			ActivityCenter.gotoFeedBackActivity(getActivity());
			break;
		case R.id.relative_about:
			ActivityCenter.gotoAboutUsActivity(getActivity());
			break;
		case R.id.relative_clear_cache:
			showClearCacheTip();
			break;
		case R.id.relative_logout:
			// Only the second button gets a listener; confirming checks mToken again, so a
			// logged-out user gets a toast instead of a server call.
			final CustomListDialog dialog = new CustomListDialog(getActivity());
			dialog.setMessage("确定退出登录？");
			dialog.setButtonListener(null, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(mToken)) {
						loginOut();
					} else {
						ToastHelper.showShort(getString(R.string.you_not_login));
					}
				}
			});
			dialog.show();
			break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent; setView must run before setListener because setListener uses
		// the views that setView assigns.
		mView = inflater.inflate(R.layout.fragment_tab_mine, null);
		setView(mView);
		setListener();
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onActivityCreated.
		ObserverManager.unregister(mLoginStateObserver);
	}

	@Override
	public void onFailed(int requestCode, List<String> deniedPermissions) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onSucceed(int requestCode, List<String> grantedPermissions) {
		try {
			Uri data = Uri.parse("tel:" + getString(R.string.customer_number));

			Intent intent = new Intent(Intent.ACTION_DIAL, data);
			mActivity.startActivity(intent);
		} catch (Exception e) {

		}
	}

	private void setListener() {
		mImageHeader.setOnClickListener(this);
		mRelativePhoneService.setOnClickListener(this);
		mRelativeUpdatePwd.setOnClickListener(this);
		mRelativeFeedback.setOnClickListener(this);
		mRelativeAbout.setOnClickListener(this);
		mRelativeLogout.setOnClickListener(this);
		mTextPublishHouse.setOnClickListener(this);
		mTextMyHouse.setOnClickListener(this);
		mTextMyOffer.setOnClickListener(this);
		mTextMyPublishDemand.setOnClickListener(this);
		mTextMyDemand.setOnClickListener(this);
		mTextMyCollect.setOnClickListener(this);
		relative_clear_cache.setOnClickListener(this);
		linear_chance.setOnClickListener(this);
	}

	private void setView(View view) {
		mTextUsername = (TextView) findView(view, R.id.text_username);
		mImageHeader = (ImageView) findView(view, R.id.image_header);
		mRelativePhoneService = (RelativeLayout) findView(view, R.id.relative_phone_service);
		mRelativeUpdatePwd = (RelativeLayout) findView(view, R.id.relative_update_pwd);
		mRelativeFeedback = (RelativeLayout) findView(view, R.id.relative_feedback);
		mRelativeAbout = (RelativeLayout) findView(view, R.id.relative_about);
		mRelativeLogout = (RelativeLayout) findView(view, R.id.relative_logout);
		relative_clear_cache = (RelativeLayout) findView(view, R.id.relative_clear_cache);
		// 出租房工具
		mLinearOwnerTool = (LinearLayout) findView(view, R.id.linear_owner_tool);
		mTextPublishHouse = (TextView) findView(view, R.id.text_publish_house);
		mTextMyHouse = (TextView) findView(view, R.id.text_my_house);
		mTextMyOffer = (TextView) findView(view, R.id.text_my_offer);
		// 租房人工具
		mLinearUserTool = (LinearLayout) findView(view, R.id.linear_user_tool);
		mTextMyPublishDemand = (TextView) findView(view, R.id.text_my_publish_demand);
		mTextMyDemand = (TextView) findView(view, R.id.text_my_demand);
		mTextMyCollect = (TextView) findView(view, R.id.text_my_collect);
		text_cache_size = (TextView) findView(view, R.id.text_cache_size);
		// 获取更多意向
		linear_chance = (LinearLayout) findView(view, R.id.linear_chance);

		// Shows the formatted image-cache size when the view is built; showClearCacheTip refreshes
		// it after clearing.
		text_cache_size.setText(FileUtils.formatFileSize(ImageLoaderUtils.getCacheSize()));

		mToken = UserInfoHelper.getToken();
		mMobile = UserInfoHelper.getMobile();
		// The avatar depends only on the token, while the name label and tool rows below depend on
		// the stored mobile.
		if (TextUtils.isEmpty(mToken)) {
			mImageHeader.setImageResource(R.drawable.icon_head_unlogin);
		} else {
			mImageHeader.setImageResource(R.drawable.icon_head_login);
		}
		if (!TextUtils.isEmpty(mMobile)) {
			if (!TextUtils.isEmpty(encryptPhone(mMobile))) {
				mTextUsername.setText(encryptPhone(mMobile));
				mTextUsername.setVisibility(View.VISIBLE);
			} else {
				mTextUsername.setVisibility(View.GONE);
			}
			// User type "2" shows the owner tools and the opportunities row, and any other value
			// shows the tenant tools; INVISIBLE keeps a hidden row's space, while GONE removes it
			// from the layout.
			if ("2".equals(UserInfoHelper.getUserType())) {
				mLinearOwnerTool.setVisibility(View.VISIBLE);
				mLinearUserTool.setVisibility(View.INVISIBLE);
				linear_chance.setVisibility(View.VISIBLE);
			} else {
				mLinearOwnerTool.setVisibility(View.INVISIBLE);
				mLinearUserTool.setVisibility(View.VISIBLE);
				linear_chance.setVisibility(View.GONE);
			}

			mTextUsername.setVisibility(View.VISIBLE);
			mRelativeLogout.setVisibility(View.VISIBLE);
		} else {
			// With no stored mobile, both tool rows are removed and the label shows the
			// not-logged-in text.
			mLinearOwnerTool.setVisibility(View.GONE);
			mLinearUserTool.setVisibility(View.GONE);
			mTextUsername.setText(getString(R.string.un_login));
			mRelativeLogout.setVisibility(View.GONE);
		}

	}

	private void showClearCacheTip() {
		final CustomListDialog dialog = new CustomListDialog(getActivity());
		dialog.setMessage("确定清除缓存？");
		dialog.setButtonListener(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The size is read again after clearing so the label shows what remains.
				ImageLoaderUtils.clearCache();
				text_cache_size.setText(FileUtils.formatFileSize(ImageLoaderUtils.getCacheSize()));
			}
		});
		dialog.show();
	}

	/**
	 * Redraws from a LoginState notification. For a login it takes the owner-or-tenant choice from
	 * the state itself, then reloads mToken and mMobile from UserInfoHelper. A logout hides both
	 * tool rows and the logout entry, and leaves mToken unchanged, since loginOut clears it before
	 * notifying.
	 */
	private void updataView(LoginState loginState) {
		if (loginState.mLogin == true) {
			if (loginState.isWoner()) {
				mLinearOwnerTool.setVisibility(View.VISIBLE);
				mLinearUserTool.setVisibility(View.INVISIBLE);
				linear_chance.setVisibility(View.VISIBLE);
			} else {
				mLinearOwnerTool.setVisibility(View.INVISIBLE);
				mLinearUserTool.setVisibility(View.VISIBLE);
				linear_chance.setVisibility(View.GONE);
			}
			mToken = UserInfoHelper.getToken();
			mMobile = UserInfoHelper.getMobile();
			if (!TextUtils.isEmpty(mMobile)) {
				mTextUsername.setText(encryptPhone(mMobile));
				mTextUsername.setVisibility(View.VISIBLE);
				mRelativeLogout.setVisibility(View.VISIBLE);
			} else {
				mTextUsername.setText(getString(R.string.un_login));
				mRelativeLogout.setVisibility(View.GONE);
			}
			// Here the login state alone sets the avatar, even when no mobile is stored.
			mImageHeader.setImageResource(R.drawable.icon_head_login);
		} else {
			mRelativeLogout.setVisibility(View.GONE);
			mImageHeader.setImageResource(R.drawable.icon_head_unlogin);
			mTextUsername.setText(getString(R.string.un_login));

			mLinearOwnerTool.setVisibility(View.GONE);
			mLinearUserTool.setVisibility(View.GONE);
		}
	}

}
