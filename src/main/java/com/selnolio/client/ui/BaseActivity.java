/*
 * Base screen for the client UI. onCreate fills the shared fields (application context, handler,
 * loading dialog) that subclasses read after calling super. Lifecycle methods report to
 * ProcessHelper and to MobclickAgent analytics in matching pairs. handleView checks the network:
 * with a connection it shows the loading dialog and calls the subclass's request(); without one it
 * inflates an error layout into the given container.
 */
package com.selnolio.client.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.selnolio.client.comm.AppContext;
import com.selnolio.client.comm.ProcessHelper;
import com.selnolio.client.comm.UIUtil;
import com.selnolio.client.widget.CustomDialog;
import com.selnolio.ui.R;
import com.selnolio.util.LoggerHelper;
import com.selnolio.util.NetUtil;

public abstract class BaseActivity extends FragmentActivity {

	protected static final String TAG = "BaseActivity";

	protected Activity mActivity;

	protected AppContext mContext;

	protected Handler mHandler;

	private View mEmptyView;
	
	private View mNetworkErrorView;

	private CustomDialog mLoadingDialog;

	/**
	 * The cast is unchecked, so if the view under this id is not the type the caller expects, the
	 * ClassCastException is thrown where the result is assigned.
	 */
	@SuppressWarnings("unchecked")
	protected final <E extends View> E findView(int id) {
		return (E) findViewById(id);
	}

	/**
	 * 关闭键盘
	 */
	public void closeSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus() returns null when nothing has focus, and hiding the keyboard needs the
		// focused view's window token.
		if (imm != null && this.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Empty by default. Subclasses put their network call here; handleView calls it right after
	 * showing the loading dialog.
	 */
	protected void request() {

	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null) {
			// Any exception from dismiss is caught and ignored, so this method can be called at
			// any point in the lifecycle.
			try {
				mLoadingDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * funciton:结束页面，使用水平退出动画
	 * 
	 * @param current
	 */
	public void finishCurrentActivity(Activity current) {
		finishCurrentActivity(current, false);
	}

	/**
	 * funciton:结束页面并设置退出动画
	 * 
	 * @param current
	 * @param isBottomToUp
	 *            true垂直退出动画，false水平退出动画
	 */
	public void finishCurrentActivity(Activity current, boolean isBottomToUp) {
		current.finish();
		// true selects the vertical exit animation and false the horizontal one.
		if (isBottomToUp) {
			UIUtil.setBackActivityVertiAnim(current);
		} else {
			UIUtil.setBackActivityHoriAnim(current);
		}
	}
	
	
	protected void handleView(FrameLayout container) {
		// With a connection the loading dialog is shown before request() starts, so the subclass
		// must call dismissLoadingDialog when its request completes.
		if (NetUtil.isNetworkAvalible(this)) {
			showLoadingDialog();
			request();
		} else {
			showNetworkErrorView(container);
		}
	}

	protected void hideNetworkErrorView() {
		if (mNetworkErrorView != null) {
			mNetworkErrorView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Any exception from the default back handling is logged instead of crashing the app.
		try {
			super.onBackPressed();
		} catch (Exception e) {
			LoggerHelper.e(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with ProcessHelper; onDestroy makes the matching onDestory call.
		ProcessHelper.onCreate(this);
		mContext = (AppContext) getApplication();
		mActivity = this;
		// The dialog is created once per activity. The show and dismiss helpers guard against
		// null, but they only work after this line has run.
		mLoadingDialog = new CustomDialog(this, R.style.CustomDialog);
		mHandler = new Handler();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProcessHelper.onDestory(this);
		// Dismissing here keeps the dialog's window from staying attached to a destroyed activity.
		dismissLoadingDialog();
	}
	
	/**
	 * Empty hook for subclasses.
	 */
	protected void onHideNetworkErrorView() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so analytics can measure each visible session of this
		// screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Empty hook for subclasses.
	 */
	protected void onShowNetworkErrorView() {
	}

	public void showLoadingDialog() {
		// Showing a dialog on a finishing activity throws, so the isFinishing check skips it. The
		// isShowing check keeps a second call from showing it twice.
		if (mLoadingDialog != null && !isFinishing()) {
			try {
				if (!mLoadingDialog.isShowing())
					mLoadingDialog.show();
			} catch (Exception e) {
			}
		}
	}

	protected void showNetworkErrorView(FrameLayout container) {
		if (container == null) {
			return;
		}
		// Each call inflates a new view and adds it full size on top of the container. Repeated
		// calls stack overlays, and only the latest one is kept for hideNetworkErrorView.
		mNetworkErrorView=LayoutInflater.from(mContext).inflate(R.layout.layout_network_error, null);
		container.addView(mNetworkErrorView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	}

	/**
	 * 打开软键盘
	 * 
	 * @param editText
	 */
	public void showSoftKeyboard(final EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// The keyboard is requested 200 ms after requestFocus so the focus change can settle
		// first.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, 0);
			}
		}, 200);
	}

}
