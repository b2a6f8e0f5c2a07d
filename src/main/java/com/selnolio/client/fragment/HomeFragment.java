/*
 * Builds and refreshes the home tab screen. onCreateView inflates the root layout and the four
 * section views through setView, starts unread-message tracking, restores the stored city,
 * attaches listeners and starts the first loadData. The network callback then either replaces
 * mHomeData and calls updateView, or keeps what it has and shows the banner through
 * initDefaultData. updateView rebuilds a vertical container from whichever sections the data
 * fills. City and login observers, registered once the activity exists and removed in onDestroy,
 * later trigger a new fetch or a re-render, so mHomeData is the shared state every rendering step
 * reads.
 */
package com.selnolio.client.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.umeng.analytics.MobclickAgent;
import com.selnolio.api.impl.ApiHomeData;
import com.selnolio.api.result.DemandResult;
import com.selnolio.api.result.HomeData;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.BannerAdapter;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.client.comm.TagHelper;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.CityState;
import com.selnolio.client.observer.bean.LoginState;
import com.selnolio.client.observer.bean.TabType;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.util.ViewUtil;
import com.selnolio.client.widget.AppBarStateChangeListener;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.dialog.FindWareDialog;
import com.selnolio.client.widget.dialog.NotOwnerDialog;
import com.selnolio.client.widget.dialog.NotUserDialog;
import com.selnolio.client.widget.ultraviewpager.UltraViewPager;
import com.selnolio.ui.R;
import com.selnolio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves all the header and section views, so each view wired with
 * setOnClickListener(this) must have a matching id case in the switch.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private LinearLayout mLinearDemandContainer;
    /**
     * Demand section view, inflated once without a parent in setView; updateView adds it to
     * linear_container only when the demand list is non-empty.
     */
    private View mDamandView;

    private LayoutInflater mInflater;

    //findView
    private AppBarLayout mAppbar;
    private ImageView mImageAddressArrows;
    private LinearLayout mLinearHomeAddress;
    private TextView mTextHomeAddress;
    private ImageView mImageHomeCustomer;
    private UltraViewPager mImageHomeBanner;
    private LinearLayout mBannerPoint;
    private TextView mTextHomeMore;
    private LinearLayout mRecommendContainer;
    private TextView mTextDemandMore;
    private TextView mTextMsgCount;
    private TextView mTextAppName;

    //data
    private BannerAdapter mBannerAdapter;
    private HomeData mHomeData;
    /**
     * City id used until UserDataHelper reports a positive stored id; CityState notifications
     * compare against it to decide whether to refetch.
     */
    private int mCityId = 110100;
    private FindWareDialog mFindWareDialog;

    //消息数变更
    private UnreadCountChangeListener mUnreadCountListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            // Runs for every change Unicorn reports; init registers the listener and onDestroy
            // removes it with the same call passing false.
            updateUnreadCount(count);
        }
    };


    private Observer<CityState> mCityStateObserver = new Observer<CityState>() {
        @Override
        public Class<CityState> getType() {
            return CityState.class;
        }

        @Override
        public void notify(CityState value) {
            // A null notification is ignored entirely.
            if (value != null) {
                //第一步刷新页面地址
                if (!TextUtils.isEmpty(value.mCityName)) {
                    mTextHomeAddress.setText(value.mCityName);
                }
                //第二步加载数据
                if (mCityId != value.mCityId) {
                    mCityId = value.mCityId;
                    loadData(mCityId);
                }
            }
        }
    };

    private Observer<LoginState> mLoginStateObserver = new Observer<LoginState>() {
        @Override
        public Class<LoginState> getType() {
            return LoginState.class;
        }

        @Override
        public void notify(LoginState value) {
            if (value != null) {
                // With data already cached, only a re-render is needed, because updateView reads
                // the user type again for every demand row. Without data, the earlier load failed
                // or has not finished, so a new fetch is started.
                if (mHomeData != null) {
                    updateView();
                } else {
                    loadData(mCityId);
                }
            }
        }
    };

    private View mHosueItem;

    //滑动控件操作
    private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // Expanded shows the light header drawn over the banner; collapsed switches to dark
            // text on no background with the app name visible. Any other state leaves the header
            // as it was.
            if (state == State.EXPANDED) {
                mTextAppName.setVisibility(View.INVISIBLE);
                mImageHomeCustomer.setImageResource(R.drawable.icon_customer_service);
                mTextHomeAddress.setTextColor(getResources().getColor(R.color.white));
                mLinearHomeAddress.setBackgroundResource(R.drawable.bg_address_round_trans);
                mImageAddressArrows.setImageResource(R.drawable.icon_arrows_white);
            } else if (state == State.COLLAPSED) {
                mTextAppName.setVisibility(View.VISIBLE);
                mImageHomeCustomer.setImageResource(R.drawable.icon_consult);
                mTextHomeAddress.setTextColor(getResources().getColor(R.color.comm_text_3a));
                // Color 0 is fully transparent, so this replaces the rounded drawable set in the
                // expanded branch.
                mLinearHomeAddress.setBackgroundColor(0);
                mImageAddressArrows.setImageResource(R.drawable.icon_address_arrows);
            }
        }
    };

    private void init() {
        // Passing true registers the listener; onDestroy passes false to remove it.
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, true);
        // Seeds the badge from the current count so it shows a value before any change event
        // arrives.
        updateUnreadCount(Unicorn.getUnreadCount());
    }

    /**
     * 无网络时的初始化数据
     */
    private void initDefaultData() {
        // Guarantees mBannerList holds at least one item, here an empty BannerItem, so
        // initViewPager always gets a page. Existing non-empty banners are kept as they are.
        if (mHomeData == null) {
            mHomeData = new HomeData();
            mHomeData.mBannerList = new ArrayList<>();
            HomeData.BannerItem tempItem = new HomeData.BannerItem();
            mHomeData.mBannerList.add(tempItem);
        } else {
            if (mHomeData.mBannerList == null || mHomeData.mBannerList.size() == 0) {
                mHomeData.mBannerList = new ArrayList<>();
                HomeData.BannerItem tempItem = new HomeData.BannerItem();
                mHomeData.mBannerList.add(tempItem);
            }
        }
        initViewPager();
    }

    /**
     * Requires setView to have run (adapter and pager assigned) and mHomeData with a non-null
     * banner list; both callers ensure the list is non-empty first.
     */
    private void initViewPager() {
        mBannerAdapter.setData(mHomeData.mBannerList);
        mImageHomeBanner.initIndicator();
        // The indicator radius in dp equals the banner count. For example, 3 banners give 3dp,
        // which becomes 6 px at density 2.0 through applyDimension.
        mImageHomeBanner.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL).
                setFocusColor(Color.GREEN).setNormalColor(Color.WHITE).setRadius((int) TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHomeData.mBannerList.size(), getResources().getDisplayMetrics())).setMargin(0, 0, 0, 10);
        mImageHomeBanner.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        mImageHomeBanner.getIndicator().build();
        // One page gets no looping and no auto-scroll; two or more loop and advance every 3000 ms.
        if (mHomeData.mBannerList.size() > 1) {
            mImageHomeBanner.setInfiniteLoop(true);
            mImageHomeBanner.setAutoScroll(3000);
        } else {
            mImageHomeBanner.setInfiniteLoop(false);
        }
    }

    /**
     * Root vertical container that updateView empties and refills with the reusable section views.
     */
    private LinearLayout linear_container;
    private LinearLayout house_container;
    private LinearLayout linear_demand_item;

    /**
     * Every call builds a fresh request for the given city. Each successful callback overwrites
     * mHomeData, so when two requests overlap, the one that returns last decides what is shown.
     */
    private void loadData(int cityId) {
        ApiHomeData apiHomeData = new ApiHomeData(String.valueOf(cityId));
        JsonWarpperApi<HomeData> apiWarpper = new JsonWarpperApi<>(apiHomeData);
        apiWarpper.excute(new Callback<HomeData>() {
            @Override
            public void onUIError(int err, String errMsg) {
                // When the fragment is no longer attached, getString and the views cannot be used
                // (a support Fragment throws IllegalStateException for resources when detached),
                // so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                ToastHelper.showShort(getString(R.string.net_error));
                // On a transport error, any previously loaded mHomeData and its rendered sections
                // stay; only the banner list is made non-empty and the pager rebuilt.
                initDefaultData();
                mImageHomeBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUIResult(RootResult<HomeData> root) {
                if (!isAdded()) {
                    return;
                }
                // A successful response replaces the whole cached model before the full rebuild.
                if (RootResult.isCommunicationOk(root)) {
                    mImageHomeBanner.setVisibility(View.VISIBLE);
                    mHomeData = root.mData;
                    updateView();
                } else {
                    // A server-side failure is handled like a network error, except the toast
                    // shows the server's message, and only when one is present.
                    mImageHomeBanner.setVisibility(View.VISIBLE);
                    initDefaultData();
                    if (RootResult.isHaveErrMsg(root)) {
                        ToastHelper.showShort(root.mMsg);
                    }
                }
            }
        }, HomeData.class);
    }

    /**
     * Must run after setView, because every view used here is assigned there.
     */
    private void setListener() {
        mAppbar.addOnOffsetChangedListener(mAppBarStateChangeListener);
        mLinearHomeAddress.setOnClickListener(this);
        mImageHomeCustomer.setOnClickListener(this);
    }

    private TextView text_more_hosue;
    private ImageView view_publish_demand;
    private ImageView view_publish_house;
    private ImageView mImageBand1;
    private ImageView mImageBand2;
    private ImageView mImageBand3;

    private ImageView mImageBand4;
    private View mHouseView;
    private View mHelpView;
    private View mBannerView;

    /**
     * Section views are inflated with a null parent so updateView can detach and re-add the same
     * instances on every rebuild. Header and banner views come from the root layout instead.
     */
    private void setView(View windowView) {
        linear_container = (LinearLayout) findView(windowView, R.id.linear_container);
        mInflater = LayoutInflater.from(mActivity);
        mDamandView = mInflater.inflate(R.layout.item_home_demand, null);
        mTextDemandMore = (TextView) mDamandView.findViewById(R.id.text_demand_more);
        mTextDemandMore.setOnClickListener(this);
        mLinearDemandContainer = (LinearLayout) mDamandView.findViewById(R.id.linear_demand_container);


        mHouseView = mInflater.inflate(R.layout.item_home_data_2, null);
        text_more_hosue = (TextView) mHouseView.findViewById(R.id.text_more_hosue);
        text_more_hosue.setOnClickListener(this);
        house_container = (LinearLayout) mHouseView.findViewById(R.id.house_container);

        mHelpView = mInflater.inflate(R.layout.item_home_data_3, null);
        view_publish_demand = (ImageView) mHelpView.findViewById(R.id.view_publish_demand);
        view_publish_house = (ImageView) mHelpView.findViewById(R.id.view_publish_house);
        view_publish_demand.setOnClickListener(this);
        view_publish_house.setOnClickListener(this);

        mBannerView = mInflater.inflate(R.layout.item_home_data_4, null);
        mImageBand1 = (ImageView) mBannerView.findViewById(R.id.image_band_1);
        mImageBand2 = (ImageView) mBannerView.findViewById(R.id.image_band_2);
        mImageBand3 = (ImageView) mBannerView.findViewById(R.id.image_band_3);
        mImageBand4 = (ImageView) mBannerView.findViewById(R.id.image_band_4);

        mAppbar = (AppBarLayout) findView(windowView, R.id.appbar);
        mImageAddressArrows = (ImageView) findView(windowView, R.id.image_address_arrows);
        mTextMsgCount = (TextView) findView(windowView, R.id.text_msg_count);
        mTextAppName = (TextView) findView(windowView, R.id.text_app_name);
        mLinearHomeAddress = (LinearLayout) findView(windowView, R.id.linear_home_address);
        mTextHomeAddress = (TextView) findView(windowView, R.id.text_home_address);
        mImageHomeCustomer = (ImageView) findView(windowView, R.id.image_home_customer);

        mImageHomeBanner = (UltraViewPager) findView(windowView, R.id.image_home_banner);
        mBannerPoint = (LinearLayout) findView(windowView, R.id.banner_point);
        mImageHomeBanner.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        mBannerAdapter = new BannerAdapter(mActivity);
        mBannerAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter keeps each banner's item under the item_data tag. A view with no
                // tag, or a banner with an empty url (such as the empty default item), does
                // nothing on click.
                HomeData.BannerItem bannerItem = (HomeData.BannerItem) v.getTag(R.id.item_data);
                if (bannerItem != null) {
                    if (!TextUtils.isEmpty(bannerItem.mUrl)) {
                        ActivityCenter.gotoWebviewActivity(getActivity(),bannerItem.mUrl, bannerItem.mTitle);
                    }
                }
            }
        });
        mImageHomeBanner.setAdapter(mBannerAdapter);
    }

    /**
     * Caps the badge text, for example 150 shows "99+", 5 shows "5", and 0 or a negative count
     * hides the badge.
     */
    private void updateUnreadCount(int count) {
        if (count > 99) {
            mTextMsgCount.setText("99+");
            mTextMsgCount.setVisibility(View.VISIBLE);
        } else if (count > 0) {
            mTextMsgCount.setText(String.valueOf(count));
            mTextMsgCount.setVisibility(View.VISIBLE);
        } else {
            mTextMsgCount.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a non-null mHomeData. It repaints the banner, then re-adds sections in a fixed order:
     * houses when present, demands when present, the help view always, and advantage images when
     * present.
     */
    private void updateView() {
        if (mHomeData.mBannerList == null || mHomeData.mBannerList.size() == 0) {
            if (mHomeData.mBannerList == null) {
                mHomeData.mBannerList = new ArrayList<>();
            }
            HomeData.BannerItem tempItem = new HomeData.BannerItem();
            mHomeData.mBannerList.add(tempItem);
        }
        initViewPager();

        // Clearing first is required because the same section instances are re-added; adding a
        // view that still has a parent throws IllegalStateException.
        linear_container.removeAllViews();
        if (mHomeData.mRecommendParkInfos != null && mHomeData.mRecommendParkInfos.size() > 0) {
            // Each row's views are assigned to the shared item fields, which point at the current
            // row only during this loop. The click listener captures the final local parkInfoVo so
            // each row opens its own park.
            house_container.removeAllViews();
            for (int j = 0; j < mHomeData.mRecommendParkInfos.size(); j++) {
                final HomeData.RecommendParkInfo parkInfoVo = mHomeData.mRecommendParkInfos.get(j);
                mHosueItem = mInflater.inflate(R.layout.item_house_info, null);

                mItemHouseImage = (ImageView) mHosueItem.findViewById(R.id.item_house_image);//房源图片
                mItemHouseName = (TextView) mHosueItem.findViewById(R.id.item_house_name);//房源名
                mImageLevel = (ImageView) mHosueItem.findViewById(R.id.image_level);//等级
                mItemHouseAddress = (TextView) mHosueItem.findViewById(R.id.item_house_address);//地址
                mItemHouseArea = (TextView) mHosueItem.findViewById(R.id.item_house_area);//面积
                mLinearTagContainer = (LinearLayout) mHosueItem.findViewById(R.id.linear_tag_container);//标签
                mItemHousePrice = (TextView) mHosueItem.findViewById(R.id.item_house_price);//价格

                mItemHousePriceUnit = (TextView) mHosueItem.findViewById(R.id.item_house_price_unit);//价格单位
                mLinearParkItem = (LinearLayout) mHosueItem.findViewById(R.id.linear_park_item);
                mLinearParkItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (parkInfoVo != null) {
                            // The 2 is passed unchanged to ActivityCenter.
                            ActivityCenter.gotoWareHouseDetail(mActivity, parkInfoVo.mId, 2);
                        }
                    }
                });
                // The level badge needs both a park name and a rank score; missing either one
                // hides it.
                if (!TextUtils.isEmpty(parkInfoVo.mParkName)) {//园区名
                    mItemHouseName.setText(parkInfoVo.mParkName);

                    if (parkInfoVo.mRankScore != null) {
                        mImageLevel.setImageResource(ViewUtil.getTagImage(parkInfoVo.mRankScore.mCompositeLevel));//园区等级
                        mImageLevel.setVisibility(View.VISIBLE);
                    } else {
                        mImageLevel.setVisibility(View.GONE);
                    }
                } else {
                    mImageLevel.setVisibility(View.GONE);
                }

                // An empty address or rent mode leaves the layout's default text in place.
                if (!TextUtils.isEmpty(parkInfoVo.mAddress)) {
                    mItemHouseAddress.setText(parkInfoVo.mAddress);//园区地址
                }
                // Unit cost and area are printed with String.valueOf, with no number formatting or
                // unit added here.
                mItemHousePrice.setText(String.valueOf(parkInfoVo.mUnitCost));//园区最低单价
                if (!TextUtils.isEmpty(parkInfoVo.mRentMode)) {
                    mItemHousePriceUnit.setText(parkInfoVo.mRentMode);//价格单位
                }
                mItemHouseArea.setText(String.valueOf(parkInfoVo.mArea));//园区面积
                ImageLoaderUtils.displayImage(mItemHouseImage, parkInfoVo.mParkPicUrl);//园区logo

                // A null or empty type list makes the tag row INVISIBLE, so it still takes up
                // space and rows stay the same height.
                mLinearTagContainer.removeAllViews();
                if (parkInfoVo.mParkType != null && parkInfoVo.mParkType.size() > 0) {
                    setTags(mLinearTagContainer, parkInfoVo.mParkType);
                } else {
                    mLinearTagContainer.setVisibility(View.INVISIBLE);
                }
                house_container.addView(mHosueItem);
            }

            linear_container.addView(mHouseView);//加载房子布局

        }

        if (mHomeData.mUrsProfileList != null && mHomeData.mUrsProfileList.size() > 0) {
            mLinearDemandContainer.removeAllViews();
            for (int j = 0; j < mHomeData.mUrsProfileList.size(); j++) {
                // Demand rows are inflated fresh each rebuild into mLinearDemandContainer, which
                // was cleared just above so rows do not pile up.
                View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_find_demand, null);
                top_divider_line = (View) itemView.findViewById(R.id.top_divider_line);
                text_demand_name = (TextView) itemView.findViewById(R.id.text_demand_name);
                text_receive_offer = (TextView) itemView.findViewById(R.id.text_receive_offer);
                text_demand_address = (TextView) itemView.findViewById(R.id.text_demand_address);
                btn_part_in_offer = (Button) itemView.findViewById(R.id.btn_part_in_offer);
                text_demand_house_type = (TextView) itemView.findViewById(R.id.text_demand_house_type);
                text_demand_area = (TextView) itemView.findViewById(R.id.text_demand_area);
                text_cut_off_date = (TextView) itemView.findViewById(R.id.text_cut_off_date);
                linear_demand_item = (LinearLayout) itemView.findViewById(R.id.linear_demand_item);
                // The offer button is hidden only for user type "1". This is read again on every
                // rebuild, which is why a login change re-runs updateView.
                if ("1".equals(UserInfoHelper.getUserType())) {
                    btn_part_in_offer.setVisibility(View.GONE);
                } else {
                    btn_part_in_offer.setVisibility(View.VISIBLE);
                }
                // Only the first row drops its top divider, so dividers appear only between rows.
                if (j == 0) {
                    top_divider_line.setVisibility(View.GONE);
                } else {
                    top_divider_line.setVisibility(View.VISIBLE);
                }
                final DemandResult.ProfileItem profileItem = mHomeData.mUrsProfileList.get(j);
                // A null profile item still adds a row, left with layout defaults and no click
                // handlers.
                if (profileItem != null) {
                    // Text is built from the offer count, for example a count of 3 gives
                    // "已收到3份报价".
                    text_receive_offer.setText("已收到" + profileItem.mOfferCount + "份报价");
                    text_demand_name.setText("需求编号：" + profileItem.mUrsNum);
                    StringBuilder temSb = new StringBuilder();
                    // District and area names are joined with a hyphen, for example "A" and "B"
                    // give "A-B".
                    temSb.append(profileItem.mDistName).append("-").append(profileItem.mAreaName);
                    text_demand_address.setText(temSb.toString());
                    text_demand_house_type.setText(profileItem.mWarehouseTypeName);
                    text_demand_area.setText(profileItem.mUrsArea + getString(R.string.unit_area));
                    text_cut_off_date.setText(String.valueOf(profileItem.mEndTime));

                    linear_demand_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row and its offer button lead to the same detail screen. An
                            // empty id makes the click do nothing; otherwise the id string is
                            // converted by StringUtils.toInt.
                            if (TextUtils.isEmpty(profileItem.mUrsId)) {
                                return;
                            }
                            ActivityCenter.gotoDemandDetailActivity(mActivity, StringUtils.toInt(profileItem.mUrsId));
                        }
                    });

                    btn_part_in_offer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(profileItem.mUrsId)) {
                                return;
                            }
                            ActivityCenter.gotoDemandDetailActivity(mActivity, StringUtils.toInt(profileItem.mUrsId));
                        }
                    });
                }
                mLinearDemandContainer.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            linear_container.addView(mDamandView);   //加装区域需求的布局
        }

        // The help section is added on every rebuild, whatever the data holds.
        linear_container.addView(mHelpView);

        // Up to four urls fill the four images in order, and extra urls are ignored. Image views
        // past the list length keep whatever they showed before, since they are reused and never
        // cleared.
        if (mHomeData.mAdvantagePicUrlList != null && mHomeData.mAdvantagePicUrlList.size() > 0) {
            ImageLoaderUtils.displayImage(mImageBand1, mHomeData.mAdvantagePicUrlList.get(0));
            if (mHomeData.mAdvantagePicUrlList.size() >= 2) {
                ImageLoaderUtils.displayImage(mImageBand2, mHomeData.mAdvantagePicUrlList.get(1));
            }
            if (mHomeData.mAdvantagePicUrlList.size() >= 3) {
                ImageLoaderUtils.displayImage(mImageBand3, mHomeData.mAdvantagePicUrlList.get(2));
            }
            if (mHomeData.mAdvantagePicUrlList.size() >= 4) {
                ImageLoaderUtils.displayImage(mImageBand4, mHomeData.mAdvantagePicUrlList.get(3));
            }
            linear_container.addView(mBannerView);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are registered here and unregistered in onDestroy. Their callbacks touch
        // views, which onCreateView has already created by this point.
        ObserverManager.register(mCityStateObserver);
        ObserverManager.register(mLoginStateObserver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated without a parent; the fragment framework attaches the returned
        // view.
        mView = inflater.inflate(R.layout.fragment_tab_main, null);
        setView(mView);
        init();

        // A stored city id replaces the default only when positive; the stored city name is shown
        // only when non-empty.
        if (UserDataHelper.getCurrentCityId() > 0) {
            mCityId = UserDataHelper.getCurrentCityId();
        }
        if (!TextUtils.isEmpty(UserDataHelper.getCurrentCity())) {
            mTextHomeAddress.setText(UserDataHelper.getCurrentCity());
        }
        setListener();
        // First fetch. Later fetches come only from city changes or from a login change while no
        // data is cached.
        loadData(mCityId);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes the observers and the Unicorn listener (false unregisters), so no callback
        // reaches this fragment after destruction.
        ObserverManager.unregister(mCityStateObserver);
        ObserverManager.unregister(mLoginStateObserver);
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, false);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_home_address://选择城市
                ActivityCenter.gotoSelectCityActivity(getActivity());
                break;
            case R.id.image_home_customer://咨询客服
                // The string is an event id passed as-is to MobclickAgent analytics.
                MobclickAgent.onEvent(getActivity(), "004");
                ActivityCenter.consultService(getActivity(), null, null, null);
                break;
            case R.id.text_more_hosue://更多房源
                MobclickAgent.onEvent(getActivity(), "003");
                ActivityCenter.gotoHomeActivity(getActivity(), TabType.FIND);
                break;
            case R.id.view_publish_demand://发布区域需求
                MobclickAgent.onEvent(getActivity(), "012");
                // Publishing a demand needs a token: without one the login screen opens with 0 and
                // 1. User type "2" gets NotUserDialog; anyone else reaches the publish screen with
                // 1.
                if (TextUtils.isEmpty(UserInfoHelper.getToken())) {
                    ActivityCenter.gotoLoginActivity(getActivity(), 0, 1);
                    return;
                } else if ("2".equals(UserInfoHelper.getUserType())) {
                    new NotUserDialog(getActivity()).show();
                    return;
                }
                ActivityCenter.gotoPublishActivity(mActivity, 1);
                break;
            case R.id.text_demand_more://更多区域需求
                ActivityCenter.gotoDemandListActivity(mActivity);
                break;
            case R.id.view_publish_house://申请入驻
                // Applying to add a house also needs a token: without one login opens with 0 and
                // 2. User type "1" gets NotOwnerDialog; anyone else reaches the add-house screen.
                if (TextUtils.isEmpty(UserInfoHelper.getToken())) {
                    ActivityCenter.gotoLoginActivity(getActivity(), 0, 2);
                    return;
                } else if ("1".equals(UserInfoHelper.getUserType())) {
                    new NotOwnerDialog(getActivity()).show();
                    return;
                }
                ActivityCenter.gotoAddHosueActivity(mActivity);
                break;
        }
    }


    /**
     * Per-row views from the house and demand loops in updateView. They are reassigned for every
     * row and only valid inside that loop.
     */
    private LinearLayout mLinearTagContainer;
    private TextView mItemHouseAddress;
    private TextView mItemHouseName;
    private TextView mItemHouseArea;
    private TextView mItemHousePrice;
    private TextView mItemHousePriceUnit;
    private ImageView mItemHouseImage;
    private LinearLayout mLinearParkItem;
    private ImageView mImageLevel;

    private TextView text_demand_name;
    private TextView text_receive_offer;
    private TextView text_demand_address;
    private Button btn_part_in_offer;
    private TextView text_demand_house_type;
    private TextView text_demand_area;
    private TextView text_cut_off_date;
    private View top_divider_line;

    /**
     * 标签处理
     */
    public void setTags(LinearLayout mLinearLayout, List<String> mStringList) {
        // Always clears old tags first. A null or empty list hides the row but keeps its space.
        // Each string gets its own tag view, and an empty string still adds a blank tag.
        mLinearLayout.removeAllViews();
        if (mStringList == null || mStringList.size() <= 0) {
            mLinearLayout.setVisibility(View.INVISIBLE);
            return;
        }
        mLinearLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < mStringList.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_type_tag, null);
            TextView textView = (TextView) view.findViewById(R.id.text_type);
            if (!TextUtils.isEmpty(mStringList.get(i))) {
                textView.setText(mStringList.get(i));

                // TagHelper's results are applied only when positive, so tags it does not
                // recognise keep the layout's default background and text colour.
                if (TagHelper.getTag(mStringList.get(i)) > 0) {
                    textView.setBackgroundResource(TagHelper.getTag(mStringList.get(i)));
                }
                if (TagHelper.getColor(mStringList.get(i)) > 0) {
                    textView.setTextColor(textView.getResources().getColor(TagHelper.getColor(mStringList.get(i))));
                }
            }
            mLinearLayout.addView(view);
        }
    }
}
