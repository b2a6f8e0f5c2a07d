/*
 * Shows a launch advert image passed in by the caller, then closes when a countdown ends, when the
 * user taps the skip text, or after opening the advert's link in a web view. setView must run
 * before initData, because initData draws into the image view and starts the timer whose ticks
 * update the skip text.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolio.api.result.LaunchResult;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.ui.R;
import com.selnolio.util.CountDownTimer;

public class AdvertActivity extends BaseActivity {

  private static final int SECOND = 1000;
  /**
   * Total countdown in milliseconds, given to the timer together with SECOND as the tick interval.
   */
  private static final int COUNT_TIME = 5000;
  private LaunchResult mLaunchResult;
  private ImageView mImageAdvert;
  private TextView mTextJump;

  private void initData() {
    // Each check guards the next: no intent, no extras or no "result" key leaves mLaunchResult
    // null and the timer unstarted.
    if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("result")) {
      mLaunchResult = (LaunchResult) getIntent().getSerializableExtra("result");
      // Without an image URL nothing is shown and the countdown never starts, so the activity
      // closes only through the skip text.
      if (mLaunchResult != null && !TextUtils.isEmpty(mLaunchResult.mImgUrl)) {
        ImageLoaderUtils.displayImage(mImageAdvert,mLaunchResult.mImgUrl,0);
        mTimer.start();
      }
    }
  }

  private void setView() {
    mImageAdvert = (ImageView) findView(R.id.image_advert);
    mTextJump = (TextView) findView(R.id.text_jump);
    mTextJump.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The countdown is stopped before the activity closes.
        mTimer.cancel();
        finish();
      }
    });
    mImageAdvert.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // A null title is passed on as an empty string.
        ActivityCenter.gotoWebviewActivity(mActivity,mLaunchResult.mUrl,mLaunchResult.mTitle == null ? "" : mLaunchResult.mTitle);
        mTimer.cancel();
        finish();
      }
    });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_advert);
    setView();
    initData();
  }

  private CountDownTimer mTimer = new CountDownTimer(COUNT_TIME,SECOND) {
    @Override public void onTick(long millisUntilFinished) {
      // Remaining time is shown in whole seconds by integer division, so 3400 ms left shows 3
      // followed by the jump_count_down text.
      mTextJump.setText(String.valueOf(millisUntilFinished / 1000) + getString(R.string.jump_count_down));
    }

    @Override public void onFinish() {
      finish();
    }
  };
}
