/*
 * Shows one demand in a two-page pager with a tab strip, and keeps the pager and the tabs in step
 * in both directions. The title bar's right text opens the offer record for the demand id read
 * from the launching intent. Three observers are registered in onCreate and unregistered in
 * onDestroy, so other screens can act on this one. A DemandTab event selects a tab and jumps to
 * page 1, a LoginState event for user type "1" hides the tabs and drops the second page, and an
 * OfferState event writes its count into the right title text. The fragment list these observers
 * change is the same list the NavigateAdapter holds.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.client.bean.TabEntity;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.fragment.BaseFragment;
import com.selnolio.client.fragment.DemandDetailFragment;
import com.selnolio.client.fragment.GoOfferFragment;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.DemandTab;
import com.selnolio.client.observer.bean.LoginState;
import com.selnolio.client.observer.bean.OfferState;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.tablayout.CommonTabLayout;
import com.selnolio.client.widget.tablayout.listener.CustomTabEntity;
import com.selnolio.client.widget.tablayout.listener.OnTabSelectListener;
import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.List;

public class DemandDetailActivity extends BaseActivity {
    /**
     * Static, so one value is shared by every instance of this screen; it is set and read through
     * the static accessors and passed on when the offer record is opened.
     */
    private static String mIsMyUrs;
    NavigateAdapter mAdapter;
    /**
     * Taken from the "id" intent extra, or 0 when the extra is absent.
     */
    int mDemandId;
    @BindView(R.id.vp_demand_detail)
    ViewPager mVpDemandDetail;
    @BindView(R.id.titile_text)
    TextView mTitileText;
    @BindView(R.id.tl_demand_detail)
    CommonTabLayout mTlDemandDetail;
    @BindView(R.id.titile_left_imageview)
    ImageView mTitileLeftImageview;
    @BindView(R.id.content_layout_title)
    RelativeLayout mContentLayoutTitle;
    @BindView(R.id.titile_right_text)
    TextView mTitileRightText;

    /**
     * If the pager was not already on page 1, onPageSelected then sets the tab to 1 as well, so
     * the tab ends on mIndex only when the pager did not move.
     */
    private Observer<DemandTab> mDemandTabObserver = new Observer<DemandTab>() {
        @Override
        public Class<DemandTab> getType() {
            return DemandTab.class;
        }

        @Override
        public void notify(DemandTab data) {
            if (data != null) {
                mTlDemandDetail.setCurrentTab(data.mIndex);
                mVpDemandDetail.setCurrentItem(1, false);
            }
        }
    };

    /**
     * The size check of 2 makes a repeated event harmless once only one page is left, and setData
     * is called again so the adapter recounts its pages.
     */
    private Observer<LoginState> mLoginStateObserver = new Observer<LoginState>() {
        @Override
        public Class<LoginState> getType() {
            return LoginState.class;
        }

        @Override
        public void notify(LoginState s) {
            if (s != null && "1".equals(UserInfoHelper.getUserType())) {
                mTlDemandDetail.setVisibility(View.GONE);
                if (mFragments != null && mFragments.size() == 2) {
                    mFragments.remove(1);
                    mAdapter.setData(mFragments);
                }
            }
        }
    };
    /**
     * Passed by reference to the adapter and changed in place by the login observer; index 0 is
     * the detail page and index 1 the offer page.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Tab titles, in the same order as the pages in mFragments.
     */
    private static int[] mTitles = {R.string.demand_info, R.string.want_offer};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The count is turned into a string for the format resource; for example, a count of 3 is
     * passed as "3".
     */
    private Observer<OfferState> mOfferStateObserver = new Observer<OfferState>() {

        @Override
        public Class<OfferState> getType() {
            return OfferState.class;
        }

        @Override
        public void notify(OfferState data) {
            if (data != null) {
                mTitileRightText.setText(getString(R.string.offer_record_count, String.valueOf(data.mCount)));
            }
        }
    };

    public static String getIsMyUrs() {
        return mIsMyUrs;
    }

    public static void setIsMyUrs(String isMyUrs) {
        mIsMyUrs = isMyUrs;
    }

    /**
     * Called after initView in onCreate, so mDemandId is still 0 while the pages are being built.
     */
    private void initData() {
        mDemandId = getIntent().getIntExtra("id", 0);

    }

    /**
     * Tabs and fragments are added in the same order, so tab i matches page i. The adapter is
     * attached while it has no list, so its count is 0, and it then gets the list, which notifies
     * the pager.
     */
    private void initView() {
        mTitileText.setText("需求详情");
        mTitileText.setTextColor(getResources().getColor(R.color.comm_text_3a));
        mTitileRightText.setText(getString(R.string.offer_record));
        mTitileRightText.setTextColor(getResources().getColor(R.color.comm_text_3a));
        mTabEntities.add(0, new TabEntity(getString(mTitles[0])));
        mTabEntities.add(1, new TabEntity(getString(mTitles[1])));
        mTlDemandDetail.setTabData(mTabEntities);
        mFragments.add(new DemandDetailFragment());
        mFragments.add(new GoOfferFragment());
        mAdapter = new NavigateAdapter(getSupportFragmentManager());

        mVpDemandDetail.setAdapter(mAdapter);
        mAdapter.setData(mFragments);

        // Tab taps move the pager here, and page swipes move the tab in onPageSelected below, so
        // either control keeps the other in step.
        mTlDemandDetail.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVpDemandDetail.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mVpDemandDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTlDemandDetail.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVpDemandDetail.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ObserverManager.register(mOfferStateObserver);
        ObserverManager.register(mDemandTabObserver);
        ObserverManager.register(mLoginStateObserver);
        setContentView(R.layout.activity_demand_detail);
        // Views must be bound before initView, because initView uses every bound field.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Unregisters the same three observers registered in onCreate, so the manager stops calling
     * into this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.unregister(mOfferStateObserver);
        ObserverManager.unregister(mDemandTabObserver);
        ObserverManager.unregister(mLoginStateObserver);
    }

    /**
     * The back image closes the screen; the right text opens the offer record with mDemandId and
     * the static mIsMyUrs.
     */
    @OnClick({R.id.titile_left_imageview, R.id.titile_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titile_left_imageview:
                this.finish();
                break;
            case R.id.titile_right_text:
                ActivityCenter.gotoOfferRecordActivity(mActivity, mDemandId, mIsMyUrs);
                break;
        }
    }

    /**
     * Until setData is called, getCount returns 0, so getItem is never asked for a page. setData
     * keeps the caller's list itself, so later changes show after the next setData.
     */
    private static class NavigateAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public NavigateAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void setData(List<BaseFragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }
    }
}
