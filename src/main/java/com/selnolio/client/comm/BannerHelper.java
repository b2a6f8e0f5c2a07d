/*
 * Drives a ViewPager banner: it builds a row of dot ImageViews in a LinearLayout, highlights the
 * dot for the selected page, and advances pages on a timer. Call setSize before
 * notifyDataSetChanged so the dot array exists before any page is selected. setLoop starts or
 * stops an UpdateTask on ThreadPool. That task sleeps, then posts empty messages to mTimerhandler,
 * which moves the pager forward one page. Page selection maps pager positions onto dots modulo
 * mSize. Dragging the pager pauses the loop, and settling restarts it.
 */
package com.selnolio.client.comm;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnolio.ui.R;
import com.selnolio.util.ThreadPool;

import java.lang.ref.WeakReference;

public class BannerHelper {

    /**
     * Used for resources and for creating dot views; once it is null or finishing,
     * notifyDataSetChanged and setLoop only stop the running task.
     */
    private Activity mActivity;

    private ViewPager mViewpager;
    private LinearLayout mPointGroup;

    private boolean mIsLoop = true;

    /**
     * Passed to each new UpdateTask, which raises any value under 4000 ms to 5000 ms, so a
     * loopTime of 3000 still ticks every 5 seconds.
     */
    private long mDefaultLoopTime = 5000L;

    /**
     * Current timer task; setLoop(true) replaces it only when it is null or stopped, so repeated
     * calls never run two loops at once.
     */
    private UpdateTask mUpdateTask;


    /**
     * Built by notifyDataSetChanged with mSize entries and indexed by onPageSelected, so it stays
     * null until the first rebuild with mSize above 0.
     */
    private ImageView[] mImageViews;

    private int mPointSize;//point size
    private int mPointDistance;//point distance

    /**
     * Number of dots, and the modulus that folds pager positions onto them; with 1 or less the
     * timer never advances the pager.
     */
    private int mSize;

    public BannerHelper(Activity activity, ViewPager viewPager, LinearLayout pointGroup) {
        mActivity = activity;
        mViewpager = viewPager;
        mPointGroup = pointGroup;

        init();
    }

    public BannerHelper(Activity activity, ViewPager viewPager, LinearLayout pointGroup, long loopTime) {
        mActivity = activity;
        mViewpager = viewPager;
        mPointGroup = pointGroup;
        mDefaultLoopTime = loopTime;

        init();
    }


    private void init() {
        // The listener keeps the dots in sync and pauses or resumes looping around user drags.
        mViewpager.setOnPageChangeListener(new GuidePageChangeListener());
        mPointSize = (int) mActivity.getResources().getDimension(R.dimen.point_size);
        mPointDistance = (int) mActivity.getResources().getDimension(R.dimen.point_distance);
    }


    public void notifyDataSetChanged() {

        if (mActivity == null || mActivity.isFinishing()) {
            if (null != mUpdateTask) {
                mUpdateTask.stopThread();
            }
            return;
        }

        // Old dots are removed first so repeated rebuilds do not stack new dots after stale ones.
        mPointGroup.removeAllViews();

        if (mSize > 0) {
            mImageViews = new ImageView[mSize];
            for (int i = 0; i < mSize; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mPointSize, mPointSize);
                layoutParams.setMargins(10, 10, 10, 20);
                ImageView imagePoint = new ImageView(mActivity);
                imagePoint.setLayoutParams(layoutParams);
                imagePoint.setPadding(mPointDistance, 0, mPointDistance, 0);
                mImageViews[i] = imagePoint;

                // A single page gets no indicator drawable at all; with more pages, dot 0 starts
                // focused.
                if (mSize > 1) {
                    if (i == 0) {
                        mImageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
                    } else {
                        mImageViews[i].setBackgroundResource(R.drawable.page_indicator);
                    }

                }

                mPointGroup.addView(mImageViews[i]);
            }
        }

    }

    public void setLoop(boolean loop) {
        mIsLoop = loop;

        if (mActivity == null || mActivity.isFinishing()) {
            if (null != mUpdateTask) {
                mUpdateTask.stopThread();
            }
            return;
        }

        if (mIsLoop) {
            // A stopped task cannot be restarted, so a fresh one is created and submitted.
            if (null == mUpdateTask || mUpdateTask.isThreadStop()) {
                mUpdateTask = new UpdateTask(mTimerhandler, mDefaultLoopTime);
                ThreadPool.execute(mUpdateTask);
            }
        } else {
            if (null != mUpdateTask) {
                mUpdateTask.stopThread();
            }
        }

    }

    public void setSize(int size) {
        mSize = size;
    }

    public interface OnImageClickListener {
    }


    /**
     * Static and holding the handler only weakly, so the sleeping thread does not keep
     * mTimerhandler or the helper strongly reachable.
     */
    private static class UpdateTask implements Runnable {

        private static final int MIN_LOOP_TIME = 4000;

        private long mLoopTime = 0L;
        private int DEFAULT_LOOP_TIME = 5000;

        private WeakReference<Handler> mReference;
        /**
         * Set by stopThread and checked both before and after each sleep, so a stop ends the loop
         * within at most one interval.
         */
        private boolean mStop;

        public UpdateTask(Handler handler, long loopTime) {
            mReference = new WeakReference<>(handler);
            mLoopTime = loopTime;
            if (mLoopTime < MIN_LOOP_TIME) {
                mLoopTime = DEFAULT_LOOP_TIME;
            }
        }

        public boolean isThreadStop() {
            return mStop;
        }

        @Override
        public void run() {
            while (!mStop) {
                SystemClock.sleep(mLoopTime);
                // A stop issued during the sleep skips the pending page advance.
                if (mStop) {
                    break;
                }
                if (null == mReference) {
                    continue;
                }
                Handler handler = mReference.get();
                // Once the handler is collected the loop keeps sleeping but sends nothing.
                if (null != handler) {
                    handler.sendEmptyMessage(0);
                }
            }
        }

        public void stopThread() {
            mStop = true;
        }

    }


    // viewPager changeListener
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        private int previousSelectPosition = 0;

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mSize > 0) {
                // Folds large pager indices onto dots, for example mSize 3 and position 7 give dot
                // 1.
                position = position % mSize;
                previousSelectPosition = position;

                for (int i = 0; i < mSize; i++) {
                    mImageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
                    if (position != i) {
                        mImageViews[i].setBackgroundResource(R.drawable.page_indicator);
                    }
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State 1 is ViewPager's dragging state, which stops auto-play; state 2 is settling,
            // which restarts it once a drag or smooth scroll is released.
            if (arg0 == 1) { // 手势滑动
                setLoop(false);
            } else if (arg0 == 2) { //自动播放
                setLoop(true);
            }
        }
    }


    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * constructed this helper. The next index is not wrapped, so the adapter must offer enough
     * pages.
     */
    private Handler mTimerhandler = new Handler() {
        public void handleMessage(Message message) {
            if (mSize > 1) {
                mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1, true);
            }
        }
    };

}
