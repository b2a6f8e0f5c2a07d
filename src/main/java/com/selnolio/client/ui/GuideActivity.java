/*
 * Shows an image pager on launch. When the user leaves it, the activity records that the app has
 * been started, stores the current version code, returns result -1 and closes with a fade. There
 * are three exits: tapping the jump text, tapping a page while the last page is shown, or dragging
 * left more than 50 px once the last page has been selected. mPosition is set by onPageSelected
 * and shared with dispatchTouchEvent, so it decides both whether the jump text shows and whether
 * the swipe exit is active. initView, initData and bindView must run in that order, because the
 * adapter needs mInflater and bindView needs both the views and the adapter.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolio.client.comm.BuildInfoHelper;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.ui.R;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private ViewPager mViewPager;
    /**
     * The page count comes from this array; adding a drawable adds a page and moves every "last
     * page" check.
     */
    private static final int[] GUIDE_IMAGES = new int[]{
            R.drawable.icon_guide1,
            R.drawable.icon_guide2,
            R.drawable.icon_guide3,
    };
    /**
     * Stays 0 until onPageSelected fires, so the swipe exit only becomes active after the pager
     * has reported the last page.
     */
    private int mPosition;

    private GuideAdapter mGuideAdapter;

    private LayoutInflater mInflater;
    private TextView mTextJump;
    private LinearLayout mPositionInfo;
    /**
     * X positions of the latest down and move events, compared to detect a leftward drag.
     */
    private float mStartX;
    private float mEndX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initView();
        initData();
        bindView();
    }

    private void bindView() {
        mViewPager.setAdapter(mGuideAdapter);
        mViewPager.setOnPageChangeListener(this);

        mTextJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDataHelper.saveFirstStartApp(false);
                UserDataHelper.saveStoreVersionCode(BuildInfoHelper.getVersionCode());
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1);
                finish();
            }
        });
    }

    private void initData() {
        mInflater = LayoutInflater.from(mContext);
        mGuideAdapter = new GuideAdapter();
    }

    private void initView() {
        mTextJump = (TextView) findView(R.id.text_jump);
        mViewPager = (ViewPager) this.findViewById(R.id.view_pager);
        mPositionInfo = (LinearLayout) this.findViewById(R.id.position_info);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that every exit path here uses a fade instead of the default
        // transition.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        // With three images, position 2 hides the jump text and positions 0 and 1 show it.
        if (position + 1 == GUIDE_IMAGES.length) {
            mTextJump.setVisibility(View.GONE);
        } else {
            mTextJump.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Every page view registers this listener, but only a tap while the last item is current
        // ends the guide; taps on earlier pages do nothing.
        if (mViewPager.getCurrentItem() == GUIDE_IMAGES.length - 1) {
            UserDataHelper.saveStoreVersionCode(BuildInfoHelper.getVersionCode());
            UserDataHelper.saveFirstStartApp(false);
            setResult(-1);
            finish();
        }
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return GUIDE_IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object obj) {
            // Pages are matched by their root view, because instantiateItem returns the view
            // itself as the key.
            return arg0 == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates with the container for its layout params without attaching it; the view is
            // added explicitly below so destroyItem can remove it.
            View view = mInflater.inflate(R.layout.item_guide, container, false);
            ImageView mImageView = (ImageView) view.findViewById(R.id.item_image);
            mImageView.setImageResource(GUIDE_IMAGES[position]);
            container.addView(view);
            view.setOnClickListener(GuideActivity.this);
            return view;
        }
    }

    //最后一页向左滑动时结束引导页
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each down event records the start x, and each following move checks the distance. A down
        // at x=400 and a move to x=340 gives 60 > 50 and ends the guide; a rightward drag gives a
        // negative value and never triggers.
        if (mPosition == GUIDE_IMAGES.length - 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mEndX = event.getX();
                    if (mStartX - mEndX > 50) {
                        UserDataHelper.saveFirstStartApp(false);
                        UserDataHelper.saveStoreVersionCode(BuildInfoHelper.getVersionCode());
                        setResult(-1);
                        finish();
                    }
                default:
                    break;
            }
            // The event still reaches super, so paging and the page tap listener keep working.
            return super.dispatchTouchEvent(event);
        } else {
            return super.dispatchTouchEvent(event);
        }
    }
}
