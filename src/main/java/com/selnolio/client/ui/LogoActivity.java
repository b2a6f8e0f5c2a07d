/*
 * Runs the splash screen: onCreate sends a launch-data request and starts a one-second timer. When
 * the timer ends, dispatchStart opens the home screen on the HOME tab and finishes. It passes a
 * "qiyu" flag, plus the launch result only if the response arrived before the timer ended.
 * bindView offers a second trigger: a pool thread sleeps 500 ms, then sends an empty message
 * through ViewHandler, which calls dispatchStart unless the activity is finishing. Both the
 * handler and the task hold weak references.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.ImageView;

import com.selnolio.api.impl.ApiLaunch;
import com.selnolio.api.result.LaunchResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.bean.TabType;
import com.selnolio.client.util.QiyuHelper;
import com.selnolio.ui.R;
import com.selnolio.util.ThreadPool;

import java.lang.ref.WeakReference;

/**
 * 启动页
 *
 */
public class LogoActivity extends BaseActivity {
	private static final int SECOND = 1000;
	/**
	 * 1000 ms total with a 1000 ms interval, so the timer finishes after one interval and onTick
	 * does nothing.
	 */
	private static final int COUNT_TIME = 1 * SECOND;
	private ImageView mImg;
	private Handler mHandler;
	private LaunchResult mLaunchResult;
	
	private CountDownTimer mTimer = new CountDownTimer(COUNT_TIME, SECOND) {

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			dispatchStart();
		}
	};
	
	private void bindView() {
		mHandler = new ViewHandler(this);
		// 停顿一定时间后跳转到首页
		WelcomeTask task = new WelcomeTask(mHandler);
		ThreadPool.execute(task);
	}
	
	private void dispatchStart() {
		Bundle bundle = new Bundle();
		// The flag QiyuHelper.notifyStart returns is handed to the home screen under "qiyu".
		bundle.putBoolean("qiyu", QiyuHelper.notifyStart(mActivity));
		// Null when the launch request failed or has not answered yet; the "result" key is then
		// left out.
		if (mLaunchResult != null) {
			bundle.putSerializable("result", mLaunchResult);
		}
		ActivityCenter.gotoHomeActivity(mActivity, TabType.HOME, bundle);
		finish();
	}
	
	/**
	 * 处理消息
	 * @param msg
	 */
	private void handleMessage(Message msg) {
		
		// Stops a late message from opening the home screen again after the activity has already
		// begun finishing.
		if (isFinishing()) {
            return; 
        }  
		//跳转到首页
		dispatchStart();
    }
	
	private void loadData() {
		ApiLaunch api = new ApiLaunch();
		JsonWarpperApi<LaunchResult> jsonApi = new JsonWarpperApi<LaunchResult>(api);
		jsonApi.excute(new Callback<LaunchResult>() {
			
			// Errors are ignored; the timer still opens the home screen, just without launch data.
			@Override
			public void onUIError(int reason, String error) {
			}
			
			@Override
			public void onUIResult(RootResult<LaunchResult> rootResult) {
				// A response that arrives after the screen has started finishing is dropped.
				if (isFinishing())
					return;
				
				if (RootResult.isCommunicationOk(rootResult)){
					mLaunchResult = rootResult.mData;
				}
			}
		},LaunchResult.class);
	}
	
	@Override
	public void onBackPressed() {
		// 启动页屏蔽返回键
	}

	@Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		mImg = (ImageView) findView(R.id.img);
    	
		loadData();
		mTimer.start();
		
   }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private static class ViewHandler extends Handler {

		/**
		 * A weak reference lets a destroyed activity be collected; the message is then dropped.
		 */
		private WeakReference<LogoActivity> mReference;
		
		public ViewHandler(LogoActivity ac) {
			mReference = new WeakReference<LogoActivity>(ac);
		}
		
		@Override
		public void handleMessage(Message msg) {
			LogoActivity ac = mReference.get();
			if (ac != null)
				ac.handleMessage(msg);
		}
		
	}
	
	private static class WelcomeTask implements Runnable {
		
		/**
		 * Delay in milliseconds before WelcomeTask posts its message.
		 */
		private static final long TIME = 500;
		private WeakReference<Handler> mReference;

		public WelcomeTask(Handler handler) {
			mReference = new WeakReference<Handler>(handler);
		}
		
		@Override
		public void run() {
			//停留TIME毫秒
			SystemClock.sleep(TIME);
			
			Handler handler = mReference.get();
			// If the handler has been collected, no message is sent and nothing happens.
			if (handler != null)
				handler.sendEmptyMessage(0);
		}
		
	}
}
