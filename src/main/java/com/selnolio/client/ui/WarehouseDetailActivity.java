/*
 * Shows one warehouse park's details, fetched by the park id in the launching Intent, in one of
 * two modes picked by the integer extra "from". A value of 1 loads the owner result through
 * ApiOwnerParkDetail and builds only the specification block. Any other value loads the public
 * ParkInfo through ApiParkDetail and appends rating, specification, map and recommendation blocks
 * to one scroll container. Each response is stored in mOwnerDetail or mParkInfo and rendered by
 * updateOwnerView or updataView, and the banner, image viewer, collect, share and consult actions
 * read that stored result, most of them skipping their work while it is null. A login-state
 * observer and a customer-service unread-count listener are attached in onCreate and removed in
 * onDestroy, and the map view follows the activity lifecycle.
 */
package com.selnolio.client.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.selnolio.api.impl.ApiAddCollect;
import com.selnolio.api.impl.ApiAddLook;
import com.selnolio.api.impl.ApiOwnerParkDetail;
import com.selnolio.api.impl.ApiParkDetail;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.OwnerHouseDetailResult;
import com.selnolio.api.result.PackListResult;
import com.selnolio.api.result.ParkInfo;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.BannerWareHouseAdapter;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.client.comm.TagHelper;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.CollectState;
import com.selnolio.client.observer.bean.LoginState;
import com.selnolio.client.observer.bean.SubscribeState;
import com.selnolio.client.observer.bean.TabType;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.util.ViewUtil;
import com.selnolio.client.widget.AppBarStateChangeListener;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.dialog.HotLineDialog;
import com.selnolio.client.widget.dialog.OrderSuccessDialog;
import com.selnolio.client.widget.materialratingbar.MaterialRatingBar;
import com.selnolio.client.widget.radarview.RadarData;
import com.selnolio.client.widget.radarview.RadarView;
import com.selnolio.ui.R;
import com.selnolio.util.LoggerHelper;
import com.selnolio.util.StringUtils;
import com.selnolio.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also acts as the AndPermission callback: the CALL_PHONE request names this activity, so the
 * grant or denial arrives in its onSucceed or onFailed. Clicks on the header and footer views are
 * routed to its onClick.
 */
public class WarehouseDetailActivity extends BaseActivity implements View.OnClickListener, PermissionListener {

    private static final String TAG = "WarehouseDetailActivity";

    /**
     * Flag values compared with the server's yes/no fields. Only a value equal to OPTION_YES
     * renders as 是, so "2", null or any other text renders as 否.
     */
    private static final String OPTION_YES = "1";
    private static final String OPTION_NO = "2";

    /**
     * Light typeface loaded once in onCreate; the named font must exist in the app assets, or
     * createFromAsset throws and onCreate stops there.
     */
    protected Typeface mTfLight;

    private ImageView mImageDetailBack;
    private ImageView mImageDetailCollect;
    private ImageView mImageDetailShare;
    private TextView mTextSalePrice;
    private FrameLayout mTextConsultOnline;
    private TextView mTextConsultPhone;
    /**
     * Mirrors mParkInfo.mCollection. It is set from each loaded ParkInfo and flipped after a
     * successful collect request, and both the app bar listener and collectRequest read it to pick
     * the collect icon.
     */
    private boolean mCollectState = false;

    private LinearLayout mLinearConsultPhone;
    private NestedScrollView mNScroll;
    private ViewPager mWarehouseVp;
    private LinearLayout mLinearWarehouseContainer;
    private TextView mTextWarehouseName;
    private ImageView mImageLevel;
    private TextView mTextTotalArea;
    private TextView mTextSurplusArea;
    private TextView mTextWarehouseType;
    private TextView mTextWarehousePriceStart;
    private TextView mTextWarehouseGround;
    private TextView mTextWarehouseModel;
    private TextView mTextSummarize;
    private TextView mTextDetailMore;
    private LinearLayout mLinearContainer;
    private TextView mTextWarehouseAddress;
    private TextView text_warehouse_second_bearing;
    private TextView text_warehouse_bearing;
    private TextView text_warehouse_unload_platform;
    private TextView text_main_line_width;
    private TextView text_warehouse_high;
    private TextView text_building_construction;
    private TextView text_park_aptitude;
    private TextView text_whether_water;
    private TextView text_whether_electricity;
    private TextView text_whether_rainshed;
    private TextView text_house_other;
    private TextView text_security_system;
    private TextView text_fire_control_system;
    private TextView text_fire_control_level;
    private TextView text_warehouse_count;
    private TextView mTextGeographic;
    private View mRatView;
    /**
     * True while the app bar is expanded. collectRequest reads it to choose between the expanded
     * and collapsed collect icons, so the icon matches the header state.
     */
    private boolean mUnfold = true;
    private BannerWareHouseAdapter mAdapter;
    /**
     * Last accepted responses for the public and owner modes. The loaders only ever set the one
     * that matches mFrom, and the other stays null.
     */
    private ParkInfo mParkInfo;
    private OwnerHouseDetailResult mOwnerDetail;
    private RadarView mRadarView;
    private MaterialRatingBar rat_building;
    private MaterialRatingBar rat_aptitude;
    private MaterialRatingBar rat_composite;
    private MaterialRatingBar rat_environment;
    private MaterialRatingBar rat_service;
    private MaterialRatingBar rat_traffic;
    private MaterialRatingBar rat_facility;
    private LayoutInflater mInflater;
    /**
     * Park id from the Intent extras. It is passed unchanged to both detail loaders and to the
     * booking request, and it is reused when the login state changes.
     */
    private String mParkId;
    private TextView text_radar_hint;
    /**
     * Row views of the recommendation list. These fields are overwritten for each row inside
     * updataView, so after rendering they point at the last row.
     */
    private View mHosueItem;
    private ImageView mItemHouseImage;
    private TextView mItemHouseName;
    private TextView mItemHouseAddress;
    private TextView mItemHouseArea;
    private TextView mItemHousePrice;
    private TextView mItemHousePriceUnit;
    private LinearLayout mLinearTagContainer;
    private LinearLayout mLinearParkItem;
    private ImageView mItemImageLevel;
    private View mRecommendView;
    /**
     * A new dialog is created on each phone tap and kept here so the call listener can dismiss the
     * one currently shown.
     */
    private HotLineDialog mHotLineDialog;
    /**
     * Token read in initData and refreshed by the login observer. loadData sends it, updataView
     * styles the booking button by whether it is empty, and the booking click sends the user to
     * login when it is empty.
     */
    private String mToken;
    private TextView mTextOrder;

    /**
     * Reacts to LoginState broadcasts from ObserverManager. It re-reads the token, updates the
     * footer, and reloads the detail so that token-dependent fields such as the booking state are
     * refreshed. The observer holds this activity, so onDestroy must unregister it.
     */
    private Observer<LoginState> mLoginStateObserver = new Observer<LoginState>() {
        @Override
        public Class<LoginState> getType() {
            return LoginState.class;
        }

        @Override
        public void notify(LoginState message) {
            mToken = UserInfoHelper.getToken();
            // Same user-type check as onCreate, but this one leaves the collect icon's visibility
            // as it was.
            if ("2".equals(UserInfoHelper.getUserType())) {
                mLinearFooter.setVisibility(View.GONE);
            } else {
                mLinearFooter.setVisibility(View.VISIBLE);
            }
            // This reloads the detail that matches the mode held in mFrom.
            if (mFrom == 1) {
                loadOwnerDetail(mParkId);
            } else {
                loadData(mParkId);
            }

        }
    };

    /**
     * 1 selects owner mode. When the extra is absent the field stays at 0, which, like any other
     * value, selects the public mode.
     */
    private int mFrom;
    private View mInfoView;
    /**
     * The inflated map block, not the AMap view itself, which is mMapWarehouse.
     */
    private View mMapView;
    private TextView mTextMsgCount;
    private LinearLayout mLinearFooter;
    private LinearLayout mLinearTool;
    private AppBarLayout mAppbar;
    private LinearLayout mTextImageIndex;
    private TextView mProductPagerCount;
    private TextView mProductPagerTotal;
    /**
     * Only set in the public mode and null in owner mode, so every lifecycle forward checks it
     * first.
     */
    private MapView mMapWarehouse;

    /**
     * Called by Unicorn when the customer-service unread count changes. init registers it with
     * true and onDestroy removes it with false.
     */
    private UnreadCountChangeListener mUnreadCountListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            updateUnreadCount(count);
        }
    };

    /**
     * setView must run first, because setListener, init and both mode builders use the views and
     * the inflater it looks up. initData must run before the mode branch, because it sets mFrom
     * and mParkId. The loading dialog shown here is dismissed by whichever loader callback runs,
     * on success or on error.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_detail);

        // Loaded from the assets folder; a missing font file makes createFromAsset throw.
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        // Registered before any load, so a login that finishes while this screen is open triggers
        // a reload.
        ObserverManager.register(mLoginStateObserver);
        setView();
        setListener();
        init();
        parseIntent();

        initData();

        showLoadingDialog();
        if (mFrom == 1) {
            initOwnerDetail();
            loadOwnerDetail(mParkId);
        } else {
            initNormalDetail(savedInstanceState);
            loadData(mParkId);
        }

        // User type "2" gets no collect icon and no footer. This check runs after the mode
        // builders, so it overrides the footer visibility that initNormalDetail set.
        if ("2".equals(UserInfoHelper.getUserType())) {
            mImageDetailCollect.setVisibility(View.GONE);
            mLinearFooter.setVisibility(View.GONE);
        } else {
            mImageDetailCollect.setVisibility(View.VISIBLE);
            mLinearFooter.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Registers for unread-count changes and shows the current count at once, so the badge is
     * correct before the first change event arrives. It needs mTextMsgCount, so it must run after
     * setView.
     */
    private void init() {
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, true);
        updateUnreadCount(Unicorn.getUnreadCount());
    }

    /**
     * Reads parkId and from only when the extras contain them. A missing parkId leaves mParkId
     * null, and a missing from leaves mFrom at 0, which picks the public mode.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey("parkId")) {
                mParkId = bundle.getString("parkId");
            }
            if (bundle.containsKey("from")) {
                mFrom = bundle.getInt("from");
            }
        }

        mToken = UserInfoHelper.getToken();
    }

    /**
     * Builds the public mode's body by appending four inflated blocks to mLinearWarehouseContainer
     * in display order: ratings with the radar chart, specifications, map, then recommendations.
     * Each block is inflated with a null parent, so the layout params on its XML root are dropped
     * and the container's defaults apply at addView.
     */
    private void initNormalDetail(Bundle savedInstanceState) {
        mLinearFooter.setVisibility(View.VISIBLE);
        mLinearTool.setVisibility(View.VISIBLE);

        // Rating block: the radar chart, its hint text and seven rating bars, all filled by
        // updataView from the rank score.
        mRatView = mInflater.inflate(R.layout.layout_house_detail_star_level, null);
        mRadarView = (RadarView) mRatView.findViewById(R.id.house_radar);
        text_radar_hint = (TextView) mRatView.findViewById(R.id.text_radar_hint);
        rat_composite = (MaterialRatingBar) mRatView.findViewById(R.id.rat_composite);
        rat_building = (MaterialRatingBar) mRatView.findViewById(R.id.rat_building);
        rat_aptitude = (MaterialRatingBar) mRatView.findViewById(R.id.rat_aptitude);
        rat_facility = (MaterialRatingBar) mRatView.findViewById(R.id.rat_facility);
        rat_environment = (MaterialRatingBar) mRatView.findViewById(R.id.rat_environment);
        rat_service = (MaterialRatingBar) mRatView.findViewById(R.id.rat_service);
        rat_traffic = (MaterialRatingBar) mRatView.findViewById(R.id.rat_traffic);
        mLinearWarehouseContainer.addView(mRatView);

        // Specification block. initOwnerDetail looks up the same ids in its own copy of this
        // layout, so both update methods can fill the same fields.
        mInfoView = mInflater.inflate(R.layout.layout_house_detail_info, null);
        text_warehouse_count = (TextView) mInfoView.findViewById(R.id.text_warehouse_count);
        text_warehouse_second_bearing = (TextView) mInfoView.findViewById(R.id.text_warehouse_second_bearing);
        text_warehouse_bearing = (TextView) mInfoView.findViewById(R.id.text_warehouse_bearing);
        text_warehouse_unload_platform = (TextView) mInfoView.findViewById(R.id.text_warehouse_unload_platform);
        text_main_line_width = (TextView) mInfoView.findViewById(R.id.text_main_line_width);
        text_warehouse_high = (TextView) mInfoView.findViewById(R.id.text_warehouse_high);
        text_building_construction = (TextView) mInfoView.findViewById(R.id.text_building_construction);
        text_park_aptitude = (TextView) mInfoView.findViewById(R.id.text_park_aptitude);
        text_whether_water = (TextView) mInfoView.findViewById(R.id.text_whether_water);
        text_whether_electricity = (TextView) mInfoView.findViewById(R.id.text_whether_electricity);
        text_whether_rainshed = (TextView) mInfoView.findViewById(R.id.text_whether_rainshed);
        text_house_other = (TextView) mInfoView.findViewById(R.id.text_house_other);
        text_security_system = (TextView) mInfoView.findViewById(R.id.text_security_system);
        text_fire_control_system = (TextView) mInfoView.findViewById(R.id.text_fire_control_system);
        text_fire_control_level = (TextView) mInfoView.findViewById(R.id.text_fire_control_level);
        mLinearWarehouseContainer.addView(mInfoView);

        mMapView = mInflater.inflate(R.layout.layout_house_detail_map, null);
        mTextGeographic = (TextView) mMapView.findViewById(R.id.text_geographic);
        mMapWarehouse = (MapView) mMapView.findViewById(R.id.map_warehouse);
        // The map view must receive the saved state here, before updataView calls getMap. The
        // activity's resume, pause, save and destroy callbacks forward to it afterwards.
        mMapWarehouse.onCreate(savedInstanceState);
        // Needs mRadarView, which is looked up above, so it must follow the rating block
        // inflation.
        initRadarView();
        mLinearWarehouseContainer.addView(mMapView);

        // Recommendation block; updataView shows or hides it depending on whether any recommended
        // parks come back.
        mRecommendView = mInflater.inflate(R.layout.layout_house_detail_recommend, null);
        mTextDetailMore = (TextView) mRecommendView.findViewById(R.id.text_detail_more);
        mLinearContainer = (LinearLayout) mRecommendView.findViewById(R.id.linear_container);
        mLinearWarehouseContainer.addView(mRecommendView);

        // Action listeners are attached only in the public mode. In owner mode, collect, share,
        // consult, call, booking and "more" do nothing when tapped, and only the back button is
        // wired.
        setNormalViewListener();
    }

    private void setNormalViewListener() {
        mImageDetailCollect.setOnClickListener(this);
        mImageDetailShare.setOnClickListener(this);
        mTextConsultOnline.setOnClickListener(this);
        mTextConsultPhone.setOnClickListener(this);
        mTextOrder.setOnClickListener(this);
        mTextDetailMore.setOnClickListener(this);
        mLinearConsultPhone.setOnClickListener(this);
    }

    /**
     * Owner mode shows only the specification block. It hides the footer and makes the tool bar
     * INVISIBLE, which keeps its space in the layout. The rating, map and recommendation views
     * stay null in this mode, and updateOwnerView touches only views found here or in setView.
     */
    private void initOwnerDetail() {
        mLinearFooter.setVisibility(View.GONE);
        mLinearTool.setVisibility(View.INVISIBLE);
        mInfoView = mInflater.inflate(R.layout.layout_house_detail_info, null);
        text_warehouse_count = (TextView) mInfoView.findViewById(R.id.text_warehouse_count);
        text_warehouse_second_bearing = (TextView) mInfoView.findViewById(R.id.text_warehouse_second_bearing);
        text_warehouse_bearing = (TextView) mInfoView.findViewById(R.id.text_warehouse_bearing);
        text_warehouse_unload_platform = (TextView) mInfoView.findViewById(R.id.text_warehouse_unload_platform);
        text_main_line_width = (TextView) mInfoView.findViewById(R.id.text_main_line_width);
        text_warehouse_high = (TextView) mInfoView.findViewById(R.id.text_warehouse_high);
        text_building_construction = (TextView) mInfoView.findViewById(R.id.text_building_construction);
        text_park_aptitude = (TextView) mInfoView.findViewById(R.id.text_park_aptitude);
        text_whether_water = (TextView) mInfoView.findViewById(R.id.text_whether_water);
        text_whether_electricity = (TextView) mInfoView.findViewById(R.id.text_whether_electricity);
        text_whether_rainshed = (TextView) mInfoView.findViewById(R.id.text_whether_rainshed);
        text_house_other = (TextView) mInfoView.findViewById(R.id.text_house_other);
        text_security_system = (TextView) mInfoView.findViewById(R.id.text_security_system);
        text_fire_control_system = (TextView) mInfoView.findViewById(R.id.text_fire_control_system);
        text_fire_control_level = (TextView) mInfoView.findViewById(R.id.text_fire_control_level);
        mLinearWarehouseContainer.addView(mInfoView);
    }

    /**
     * Configures a non-rotating chart whose scale tops out at 5, with five background rings
     * alternating white and light gray and "无数据" (no data) as the empty hint. The six vertex
     * labels fix the axis order as building, service, environment, facility, traffic, aptitude,
     * and updataView builds its score list in the same order, so the two must change together.
     */
    private void initRadarView() {
        mRadarView.setEmptyHint("无数据");
        //设置不可旋转
        mRadarView.setRotationEnable(false);
        //设置雷达图的最大值
        mRadarView.setMaxValue(5f);
        //设置图层的背景色
        List<Integer> layerColor = new ArrayList<>();
        Collections.addAll(layerColor, new Integer[]{R.color.white, R.color.gray_f8, R.color.white,
                R.color.gray_f8, R.color.white});
        mRadarView.setLayerColor(layerColor);

        mRadarView.setRadarLineColor(getResources().getColor(R.color.gray_db));

        List<String> indices = new ArrayList<>();
        Collections.addAll(indices, new String[]{"建筑", "服务", "环境", "设施", "交通", "资质"});
        mRadarView.setVertexText(indices);
    }

    /**
     * Fetches the public detail with the current token, and the loading dialog is dismissed first
     * in both callbacks. Only a result that RootResult.isCommunicationOk accepts is stored and
     * rendered, and any other result leaves mParkInfo and the views as they were. A transport
     * error shows the network error toast.
     */
    private void loadData(String parkId) {
        ApiParkDetail parkDetail = new ApiParkDetail(parkId, mToken);
        new JsonWarpperApi<ParkInfo>(parkDetail).excute(new Callback<ParkInfo>() {
            @Override
            public void onUIError(int errCode, String errMsg) {
                dismissLoadingDialog();
                ToastHelper.showShort(getString(R.string.net_error));
            }

            @Override
            public void onUIResult(RootResult<ParkInfo> rootResult) {
                dismissLoadingDialog();
                if (RootResult.isCommunicationOk(rootResult)) {
                    mParkInfo = rootResult.mData;
                    updataView(mParkInfo);
                } else if (RootResult.isHaveErrMsg(rootResult)) {
                }
            }
        }, ParkInfo.class);
    }

    /**
     * Owner counterpart of loadData. The request carries only the park id, not the token, and an
     * accepted result goes to mOwnerDetail and updateOwnerView. The dialog and error toast behave
     * the same way.
     */
    private void loadOwnerDetail(String parkId) {
        ApiOwnerParkDetail ownerParkDetail = new ApiOwnerParkDetail(parkId);
        new JsonWarpperApi<OwnerHouseDetailResult>(ownerParkDetail).excute(new Callback<OwnerHouseDetailResult>() {

            @Override
            public void onUIError(int errCode, String errMsg) {
                dismissLoadingDialog();
                ToastHelper.showShort(getString(R.string.net_error));
            }

            @Override
            public void onUIResult(RootResult<OwnerHouseDetailResult> rootResult) {
                dismissLoadingDialog();
                if (RootResult.isCommunicationOk(rootResult)) {
                    mOwnerDetail = rootResult.mData;
                    updateOwnerView(mOwnerDetail);
                }
            }
        }, OwnerHouseDetailResult.class);
    }

    /**
     * Attaches the listeners both modes need: the app bar state for icon swaps, page selection for
     * the image counter, and the back button.
     */
    private void setListener() {
        mAppbar.addOnOffsetChangedListener(mAppBarStateChangeListener);
        mWarehouseVp.setOnPageChangeListener(new GuidePageChangeListener());
        mImageDetailBack.setOnClickListener(this);
    }

    /**
     * Looks up the views shared by both modes and wires the banner adapter, so it must run before
     * every other setup step.
     */
    private void setView() {
        mInflater = getLayoutInflater();


        mLinearFooter = (LinearLayout) findViewById(R.id.linear_footer);
        mLinearTool = (LinearLayout) findView(R.id.linear_tool);

        mAppbar = (AppBarLayout) findView(R.id.appbar);
        mTextMsgCount = (TextView) findView(R.id.text_msg_count);
        mNScroll = (NestedScrollView) findView(R.id.n_scroll);
        mImageDetailBack = (ImageView) findView(R.id.image_detail_back);
        mImageDetailCollect = (ImageView) findView(R.id.image_detail_collect);
        mImageDetailShare = (ImageView) findView(R.id.image_detail_share);
        mTextImageIndex = (LinearLayout) findView(R.id.text_image_index);
        mProductPagerCount = (TextView) findView(R.id.product_pager_count);
        mProductPagerTotal = (TextView) findView(R.id.product_pager_total);
        mLinearConsultPhone = (LinearLayout) findView(R.id.linear_consult_phone);
        mWarehouseVp = (ViewPager) findView(R.id.warehouse_vp);
        mLinearWarehouseContainer = (LinearLayout) findView(R.id.linear_warehouse_container);
        mTextSalePrice = (TextView) findView(R.id.text_sale_price);
        mTextWarehouseName = (TextView) findView(R.id.text_warehouse_name);
        mImageLevel = (ImageView) findView(R.id.image_level);
        mTextTotalArea = (TextView) findView(R.id.text_total_area);
        mTextSurplusArea = (TextView) findView(R.id.text_surplus_area);
        mTextWarehouseType = (TextView) findView(R.id.text_warehouse_type);
        mTextWarehousePriceStart = (TextView) findView(R.id.text_warehouse_price_start);
        mTextWarehouseGround = (TextView) findView(R.id.text_warehouse_ground);
        mTextWarehouseModel = (TextView) findView(R.id.text_warehouse_model);
        mTextSummarize = (TextView) findView(R.id.text_summarize);
        mTextWarehouseAddress = (TextView) findView(R.id.text_warehouse_address);
        mTextConsultOnline = (FrameLayout) findView(R.id.text_consult_online);
        mTextConsultPhone = (TextView) findView(R.id.text_consult_phone);
        mTextOrder = (TextView) findView(R.id.text_order);

        mAdapter = new BannerWareHouseAdapter(mActivity);
        // Image taps on the banner open the full-screen viewer. The adapter gets data only when a
        // detail loads and setData is called.
        mAdapter.setOnClickListener(mImageClickListener);
        mWarehouseVp.setAdapter(mAdapter);
    }

    /**
     * 根据标题栏展开/收起切换图标
     */
    private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        // EXPANDED uses the icon set drawn over the image header, and COLLAPSED uses the darker
        // set for the plain bar. Any other state leaves the icons and mUnfold unchanged. In both
        // sets the collect icon follows mCollectState, and collectRequest picks from the same four
        // drawables.
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (state == State.EXPANDED) {
                mUnfold = true;
                if (mCollectState) {
                    mImageDetailCollect.setImageResource(R.drawable.icon_collected_pack_up);
                } else {
                    mImageDetailCollect.setImageResource(R.drawable.icon_uncollect_unfold);
                }

                mImageDetailBack.setImageResource(R.drawable.icon_back_pack_up);
                mImageDetailShare.setImageResource(R.drawable.icon_share_gray_bg);
            } else if (state == State.COLLAPSED) {
                mUnfold = false;

                mImageDetailBack.setImageResource(R.drawable.icon_back_dark);
                if (mCollectState) {
                    mImageDetailCollect.setImageResource(R.drawable.icon_collected);
                } else {
                    mImageDetailCollect.setImageResource(R.drawable.icon_collect_dark);
                }

                mImageDetailShare.setImageResource(R.drawable.icon_share_gray);
            }
        }
    };

    /**
     * 更新图片页码
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        private int mPreviousSelectPosition = 0;

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Wraps the pager position into the current image list with a modulo, so the counter stays
         * in range even for positions past the list. For example, with 4 images, position 6 gives
         * index 2 and the text "3/". The list comes from the owner result when mFrom is 1 and from
         * the public result otherwise, and nothing changes until that list is loaded and
         * non-empty. The total after the slash is set once by the update methods.
         */
        @Override
        public void onPageSelected(int arg0) {

            if (mFrom == 1) {
                if (mOwnerDetail != null && mOwnerDetail.mParkDetail != null && mOwnerDetail.mParkDetail.mParkPicUrl != null && mOwnerDetail.mParkDetail.mParkPicUrl.size() > 0) {
                    arg0 = arg0 % mOwnerDetail.mParkDetail.mParkPicUrl.size();
                    mPreviousSelectPosition = arg0;
                    for (int i = 0; i < mOwnerDetail.mParkDetail.mParkPicUrl.size(); i++) {
                        mProductPagerCount.setText((arg0 + 1) + "/");
                    }
                }
            } else {
                if (mParkInfo != null && mParkInfo.mImgList != null && mParkInfo.mImgList.size() > 0) {
                    arg0 = arg0 % mParkInfo.mImgList.size();
                    mPreviousSelectPosition = arg0;
                    for (int i = 0; i < mParkInfo.mImgList.size(); i++) {
                        mProductPagerCount.setText((arg0 + 1) + "/");
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    /**
     * Scales an sp size by the display's scaledDensity, which includes the user's font scale. 14sp
     * at a scaledDensity of 2.0 gives 28 pixels, returned as an unrounded float.
     */
    private float sp2px(float spValue) {
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        return spValue * scaledDensity;
    }

    /**
     * Releases what onCreate attached, before super.onDestroy: the map view (public mode only,
     * hence the null check), the unread listener (false removes it), the login observer, and
     * UMShareAPI's resources for this activity.
     */
    @Override
    protected void onDestroy() {
        if (mMapWarehouse != null) {
            mMapWarehouse.onDestroy();
        }
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, false);
        ObserverManager.unregister(mLoginStateObserver);
        UMShareAPI.get(mActivity).release();
        super.onDestroy();
    }

    /**
     * Caps the badge text at "99". A count of 150 shows "99" and 7 shows "7", while 0 or a
     * negative count clears the text and hides the badge with GONE so it takes no space.
     */
    private void updateUnreadCount(int count) {
        if (count > 99) {
            mTextMsgCount.setText("99");
            mTextMsgCount.setVisibility(View.VISIBLE);
        } else if (count > 0) {
            mTextMsgCount.setText(String.valueOf(count));
            mTextMsgCount.setVisibility(View.VISIBLE);
        } else {
            mTextMsgCount.setText("");
            mTextMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click this activity listens to. Handlers that need the public detail
        // check mParkInfo and do nothing while it is null.
        switch (v.getId()) {
            case R.id.image_detail_collect:
                // Reads the token fresh from UserInfoHelper rather than using mToken. With no
                // token the user is sent to login with the same arguments the booking button uses.
                if (!TextUtils.isEmpty(UserInfoHelper.getToken())) {
                    if (mParkInfo != null) {
                        // Sends "1" when the park is currently collected and "0" otherwise. The
                        // local state flips only in collectRequest's success path, so a failed
                        // request leaves the next tap sending the same type.
                        String type = mParkInfo.mCollection ? "1" : "0";
                        collectRequest(UserInfoHelper.getToken(), String.valueOf(mParkInfo.mParkId), type);
                    }
                } else {
                    ActivityCenter.gotoLoginActivity(mActivity, 0, 1);
                }
                break;

            case R.id.image_detail_back:
                finish();
                break;

            case R.id.image_detail_share:
                // Needs a loaded detail. A missing situation text becomes an empty description,
                // and shareDialog drops the request if mShareUrl is empty.
                if (mParkInfo != null) {
                    shareDialog(mParkInfo.mParkName,
                            TextUtils.isEmpty(mParkInfo.mParkSituation) ? "" : mParkInfo.mParkSituation,
                            mParkInfo.mShareUrl);
                }
                break;

            case R.id.text_consult_online:
                // The analytics event is recorded before the null check, so it counts even while
                // no detail is loaded.
                MobclickAgent.onEvent(this, "007");

                // First banner image for the chat card, or an empty string when there is no
                // detail, no image list or an empty one.
                String url = mParkInfo == null || mParkInfo.mImgList == null ? "" :
                        mParkInfo.mImgList.size() > 0 ? mParkInfo.mImgList.get(0) : "";

                if (mParkInfo != null) {
                    // Opens the customer-service chat with a product card built from the detail,
                    // with every text field falling back to "" instead of null.
                    // setAlwaysSend(true) and setShow(1) go to the Unicorn ProductDetail builder
                    // as they are.
                    ActivityCenter.consultService(this, null, null, new ProductDetail.Builder()
                            .setTitle(TextUtils.isEmpty(mParkInfo.mParkName) ? "" : mParkInfo.mParkName)
                            .setDesc(TextUtils.isEmpty(mParkInfo.mParkSituation) ? "" : mParkInfo.mParkSituation)
                            .setPicture(url)
                            .setUrl(TextUtils.isEmpty(mParkInfo.mShareUrl) ? "" : mParkInfo.mShareUrl) // 取值 详情页跳转地址
                            .setAlwaysSend(true)
                            .setShow(1)
                            .create());
                }

                break;

            // The phone text and the row around it both open the same hotline dialog.
            case R.id.text_consult_phone:
            case R.id.linear_consult_phone:
                MobclickAgent.onEvent(this, "008");
                mHotLineDialog = new HotLineDialog(mActivity);

                mHotLineDialog.setOnClickListener(mCallPhoneClickListener);
                mHotLineDialog.show();
                break;

            case R.id.text_order:
                MobclickAgent.onEvent(this, "009");

                // Booking requires a token but not a loaded detail. It uses mToken, which the
                // login observer keeps current, and the park id from the Intent.
                if (TextUtils.isEmpty(mToken)){
                    ActivityCenter.gotoLoginActivity(this, 0, 1);
                } else {
                    orderHouseRequest(mToken, mParkId);
                }

                break;

            case R.id.text_detail_more:
                // Opens the home screen on its FIND tab.
                ActivityCenter.gotoHomeActivity(mActivity, TabType.FIND);
                break;


            default:
                break;
        }
    }

    /**
     * Runs when the hotline dialog's button is used. If CALL_PHONE is already granted, it opens
     * the dialer with the customer number from resources. Otherwise it sends an AndPermission
     * request with code 600, a rationale listener and this activity as the callback, and onSucceed
     * then opens the same dialer. The dialog is dismissed in both branches, and any exception from
     * either path is caught and dropped.
     */
    private View.OnClickListener mCallPhoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (AndPermission.hasPermission(mActivity, Manifest.permission.CALL_PHONE)) {
                    Uri uri = Uri.parse("tel:" + getString(R.string.customer_number));
                    // "android.intent.action.DIAL" is Intent.ACTION_DIAL, which fills the number
                    // into the dialer without placing the call.
                    Intent intent = new Intent("android.intent.action.DIAL", uri);
                    mActivity.startActivity(intent);
                } else {
                    AndPermission.with(mActivity).requestCode(600).permission(
                            Manifest.permission.CALL_PHONE
                    ).rationale(mRationaleListener).callback(WarehouseDetailActivity.this).send();
                }

                if (mHotLineDialog != null) {
                    mHotLineDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    };

    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // Shows AndPermission's built-in rationale dialog for the pending request.
            AndPermission.rationaleDialog(WarehouseDetailActivity.this, rationale).show();
        }
    };

    @Override
    public void onSucceed(int requestCode, List<String> grantedPermissions) {
        try {
            Uri uri = Uri.parse("tel:" + getString(R.string.customer_number));
            Intent intent = new Intent("android.intent.action.DIAL", uri);
            mActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
    }

    /**
     * Opens BrowserInterPicActivity at the tapped image. The start index is read from the view's
     * tag under R.id.item_data_one. The extras carry the placeholder drawable, that index and the
     * full URL list from whichever result matches mFrom. With no loaded images it returns before
     * starting anything.
     */
    private View.OnClickListener mImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer imageIndex = (Integer) v.getTag(R.id.item_data_one);
            Intent intent = new Intent(mActivity, BrowserInterPicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("defimage_id", R.drawable.icon_default);
            bundle.putInt("num", imageIndex);

            if (mFrom == 1) {
                if (null != mOwnerDetail && null != mOwnerDetail.mParkDetail && null != mOwnerDetail.mParkDetail.mParkPicUrl && mOwnerDetail.mParkDetail.mParkPicUrl.size() > 0) {
                    bundle.putStringArrayList("picurls", mOwnerDetail.mParkDetail.mParkPicUrl);
                } else {
                    return;
                }
            } else {
                if (null != mParkInfo && null != mParkInfo.mImgList && mParkInfo.mImgList.size() > 0) {
                    bundle.putStringArrayList("picurls", mParkInfo.mImgList);
                } else {
                    return;
                }
            }

            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    };

    /**
     * Renders a public ParkInfo into the header, specification, map, rating and recommendation
     * blocks built by initNormalDetail, so it must only run after that builder. Several fields are
     * written twice: a first pass sets area, type, minimum lease, terrace, mode, bearing and
     * height from raw values, and later blocks overwrite them when the matching display name is
     * non-empty. Fields guarded by isEmpty keep their previous text when the new value is missing.
     */
    private void updataView(final ParkInfo parkInfo) {

        // 设置banner
        if (parkInfo.mImgList != null && parkInfo.mImgList.size() > 0) {
            // The counter starts at "1/" with the list size as the total, so 5 images give "1/"
            // and "5". When the list is empty, the adapter and counter keep what they held.
            mAdapter.setData(parkInfo.mImgList);

            mProductPagerCount.setText("1" + "/");
            mProductPagerTotal.setText(String.valueOf(parkInfo.mImgList.size()));
        }

        if (!TextUtils.isEmpty(parkInfo.mParkName)) {
            mTextWarehouseName.setText(parkInfo.mParkName);
            // The level badge shows only when a name and a rank score exist and
            // ViewUtil.getTagImage returns a positive resource id for the composite level. Every
            // other combination hides it.
            if (parkInfo.mRankScore != null) {
                mImageLevel.setVisibility(View.VISIBLE);
                if (ViewUtil.getTagImage(parkInfo.mRankScore.mCompositeLevel) > 0) {
                    mImageLevel.setImageResource(ViewUtil.getTagImage(parkInfo.mRankScore.mCompositeLevel));
                } else {
                    mImageLevel.setVisibility(View.GONE);
                }
            } else {
                mImageLevel.setVisibility(View.GONE);
            }
        } else {
            mImageLevel.setVisibility(View.GONE);
        }

        // Price text is the unit cost, then the unit_price string and the rent mode, each part
        // added only when present. When both are empty the previous price text stays.
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(parkInfo.mUnitCost)) {
            sb.append(parkInfo.mUnitCost);
        }
        if (!TextUtils.isEmpty(parkInfo.mRentMode)) {
            sb.append(getString(R.string.unit_price));
            sb.append(parkInfo.mRentMode);
        }
        if (!TextUtils.isEmpty(sb)) {
            mTextSalePrice.setText(sb.toString());
        }

        // Without a token the button always shows the red subscribe style, and a tap then leads to
        // login. With a token, mCanAppointment picks the red subscribe style or the gray
        // subscribed style. mParkInfo is the same object as parkInfo here, because loadData stores
        // it before calling.
        if (TextUtils.isEmpty(mToken)) {
            mTextOrder.setBackgroundColor(getResources().getColor(R.color.comm_red_e8));
            mTextOrder.setText(getString(R.string.subscribe_house));
            mTextOrder.setTextColor(getResources().getColor(R.color.white));
        } else {
            if (mParkInfo.mCanAppointment) {
                mTextOrder.setBackgroundColor(getResources().getColor(R.color.comm_red_e8));
                mTextOrder.setText(getString(R.string.subscribe_house));
                mTextOrder.setTextColor(getResources().getColor(R.color.white));
            } else {
                mTextOrder.setBackgroundColor(getResources().getColor(R.color.gray_dd));
                mTextOrder.setText(getString(R.string.subscribed));
                mTextOrder.setTextColor(getResources().getColor(R.color.gray_6b));
            }
        }

        mTextTotalArea.setText(parkInfo.mArea + getString(R.string.unit_area));
        mTextSurplusArea.setText(parkInfo.mRemainWarehouseArea + getString(R.string.unit_area));
        mTextWarehouseType.setText(Util.arrayToString(parkInfo.mParkType, "/"));
        mTextWarehousePriceStart.setText(String.valueOf(parkInfo.mMinLeaseArea));
        mTextWarehouseGround.setText(Util.arrayToString(parkInfo.mTerrace, "/"));
        mTextWarehouseModel.setText(Util.arrayToString(parkInfo.mMode, "/"));


        // Gathers the non-empty floor and load-bearing values of each warehouse entry and shows
        // each list joined with "/". If a joined text is empty, or there are no entries, the
        // not_available string is shown. mWarehouseFeetBearing and mWarehouseHeightName, applied
        // further down, replace these when present.
        if (null != parkInfo.mWarehouseInfos && parkInfo.mWarehouseInfos.size() > 0) {
            List<String> heightNums = new ArrayList<>();
            List<String> bearingNums = new ArrayList<>();
            for (int i = 0; i < parkInfo.mWarehouseInfos.size(); i++) {
                if (!TextUtils.isEmpty(parkInfo.mWarehouseInfos.get(i).mFloor)) {
                    heightNums.add(parkInfo.mWarehouseInfos.get(i).mFloor);
                }
                if (!TextUtils.isEmpty(parkInfo.mWarehouseInfos.get(i).mLoadBearing)) {
                    bearingNums.add(parkInfo.mWarehouseInfos.get(i).mLoadBearing);
                }
            }
            if (!TextUtils.isEmpty(Util.arrayToString(bearingNums, "/"))) {
                text_warehouse_bearing.setText(Util.arrayToString(bearingNums, "/"));
            } else {
                text_warehouse_bearing.setText(getString(R.string.not_available));
            }

            if (!TextUtils.isEmpty(Util.arrayToString(heightNums, "/"))) {
                text_warehouse_high.setText(Util.arrayToString(heightNums, "/"));
            } else {
                text_warehouse_high.setText(getString(R.string.not_available));
            }
        } else {
            text_warehouse_bearing.setText(getString(R.string.not_available));
            text_warehouse_high.setText(getString(R.string.not_available));
        }


        if (!TextUtils.isEmpty(parkInfo.mAddress)) {
            mTextWarehouseAddress.setText(parkInfo.mAddress);
        }
        if (!TextUtils.isEmpty(parkInfo.mDetailsAddress)) {
            mTextGeographic.setText(parkInfo.mDetailsAddress);
        }

        if (!TextUtils.isEmpty(parkInfo.mParkSituation)) {
            mTextSummarize.setText(parkInfo.mParkSituation);
        }

        mCollectState = parkInfo.mCollection;

        if (parkInfo.mCollection) {
            mImageDetailCollect.setImageResource(R.drawable.icon_collected_pack_up);
        } else {
            mImageDetailCollect.setImageResource(R.drawable.icon_uncollect_unfold);
        }

        // 地图
        if (!TextUtils.isEmpty(parkInfo.mPointY) && !TextUtils.isEmpty(parkInfo.mPointX)) {
            LatLng latLng = null;
            try {
                latLng = new LatLng(Double.parseDouble(parkInfo.mPointY), Double.parseDouble(parkInfo.mPointX));
                AMap amap = mMapWarehouse.getMap();
                final MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_detail_location));
                markerOptions.draggable(false);
                amap.addMarker(markerOptions);
                amap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                amap.moveCamera(CameraUpdateFactory.zoomTo(15));
            } catch (NumberFormatException e) {
                LoggerHelper.e(TAG, e.getMessage());
            }
        }

        if (!TextUtils.isEmpty(parkInfo.mArea)) {
            mTextTotalArea.setText(parkInfo.mArea + getString(R.string.unit_area));
        }

        if (!TextUtils.isEmpty(parkInfo.mWarehouseTypeName)) {
            mTextWarehouseType.setText(parkInfo.mWarehouseTypeName);
        }

        if (!TextUtils.isEmpty(parkInfo.mMinLeaseArea)) {
            mTextWarehousePriceStart.setText(parkInfo.mMinLeaseArea);
        }

        if (!TextUtils.isEmpty(parkInfo.mWarehouseGmpName)) {
            mTextWarehouseGround.setText(parkInfo.mWarehouseGmpName);
        }

        if (!TextUtils.isEmpty(parkInfo.mWarehouseModeName)) {
            mTextWarehouseModel.setText(parkInfo.mWarehouseModeName);
        }

        if (!TextUtils.isEmpty(parkInfo.mWarehouseNum)) {
            text_warehouse_count.setText(parkInfo.mWarehouseNum);
        }

        if (!TextUtils.isEmpty(parkInfo.mWarehouseHeadBearing)) {
            text_warehouse_second_bearing.setText(parkInfo.mWarehouseHeadBearing);
        }
        if (!TextUtils.isEmpty(parkInfo.mWarehouseFeetBearing)) {
            text_warehouse_bearing.setText(parkInfo.mWarehouseFeetBearing);
        }
        if (!TextUtils.isEmpty(parkInfo.mPlatformsName)) {
            text_warehouse_unload_platform.setText(parkInfo.mPlatformsName);
        }
        if (!TextUtils.isEmpty(parkInfo.mWarehouseStreetWidth)) {
            text_main_line_width.setText(parkInfo.mWarehouseStreetWidth);
        }
        if (!TextUtils.isEmpty(parkInfo.mWarehouseHeightName)) {
            text_warehouse_high.setText(parkInfo.mWarehouseHeightName);
        }
        if (!TextUtils.isEmpty(parkInfo.mWarehouseStructureName)) {
            text_building_construction.setText(parkInfo.mWarehouseStructureName);
        }
        if (!TextUtils.isEmpty(parkInfo.mWarehouseCredentialsName)) {
            text_park_aptitude.setText(parkInfo.mWarehouseCredentialsName);
        }

        // Only the exact value "1" renders 是 (yes); "2", null and any other text render 否 (no).
        // These three rows are rewritten on every call, unlike the guarded fields around them.
        text_whether_water.setText(OPTION_YES.equals(parkInfo.mWarehouseIsWater) ? "是" : "否");
        text_whether_electricity.setText(OPTION_YES.equals(parkInfo.mWarehouseIsPower) ? "是" : "否");
        text_whether_rainshed.setText(OPTION_YES.equals(parkInfo.mWarehouseIsCrane) ? "是" : "否");

        if (!TextUtils.isEmpty(parkInfo.mWarehouseFaclsName)) {
            text_house_other.setText(parkInfo.mWarehouseFaclsName);
        }
        if (!TextUtils.isEmpty(parkInfo.mWarehouseSecusName)) {
            text_security_system.setText(parkInfo.mWarehouseSecusName);
        }
        if (!TextUtils.isEmpty(parkInfo.mWarehouseFiresName)) {
            text_fire_control_system.setText(parkInfo.mWarehouseFiresName);
        }
        if (!TextUtils.isEmpty(parkInfo.mFirePermitLevelName)) {
            text_fire_control_level.setText(parkInfo.mFirePermitLevelName);
        }

        // Rating bars take the *Level strings and the radar takes the *Score strings, each
        // converted by StringUtils.toFloat with 0 as the second argument. The radar list follows
        // the vertex order set in initRadarView: building, service, environment, facility,
        // traffic, aptitude. Without a rank score, the whole block, including the hint text, keeps
        // its previous state.
        if (parkInfo.mRankScore != null) {
            if (!TextUtils.isEmpty(parkInfo.mRankScore.mDepict)) {
                text_radar_hint.setText(parkInfo.mRankScore.mDepict);
            }
            // 设置各项评分和雷达图的值
            rat_composite.setRating(StringUtils.toFloat(parkInfo.mRankScore.mCompositeLevel, 0));
            rat_building.setRating(StringUtils.toFloat(parkInfo.mRankScore.mBuildingLevel, 0));
            rat_aptitude.setRating(StringUtils.toFloat(parkInfo.mRankScore.mAptitudeLevel, 0));
            rat_facility.setRating(StringUtils.toFloat(parkInfo.mRankScore.mFacilitiesLevel, 0));
            rat_environment.setRating(StringUtils.toFloat(parkInfo.mRankScore.mEnviroLevel, 0));
            rat_service.setRating(StringUtils.toFloat(parkInfo.mRankScore.mServiceLevel, 0));
            rat_traffic.setRating(StringUtils.toFloat(parkInfo.mRankScore.mTrafficLevel, 0));

            List<Float> radarData = new ArrayList<>();
            Collections.addAll(radarData, new Float[]{
                    StringUtils.toFloat(parkInfo.mRankScore.mBuildingScore, 0),
                    StringUtils.toFloat(parkInfo.mRankScore.mServiceScore, 0),
                    StringUtils.toFloat(parkInfo.mRankScore.mEnviroScore, 0),
                    StringUtils.toFloat(parkInfo.mRankScore.mFacilitiesScore, 0),
                    StringUtils.toFloat(parkInfo.mRankScore.mTrafficScore, 0),
                    StringUtils.toFloat(parkInfo.mRankScore.mAptitudeScore, 0)
            });

            RadarData rdata1 = new RadarData(radarData);
            rdata1.setColor(getResources().getColor(R.color.color_radar_red));

            mRadarView.addData(rdata1);
        }

        // Rebuilds the recommendation list from scratch. The container is cleared, then one
        // item_house_info row per entry is inflated, filled and appended. A missing or empty list
        // hides the whole recommendation block instead.
        if (parkInfo.mRecommendParkInfoList != null && parkInfo.mRecommendParkInfoList.size() > 0) {

            mLinearContainer.removeAllViews();
            for (int i = 0; i < parkInfo.mRecommendParkInfoList.size(); i++) {

                final PackListResult.ParkInfoVo position = parkInfo.mRecommendParkInfoList.get(i);
                mHosueItem = mInflater.inflate(R.layout.item_house_info, null);
                mItemHouseImage = (ImageView) mHosueItem.findViewById(R.id.item_house_image);
                mItemHouseName = (TextView) mHosueItem.findViewById(R.id.item_house_name);
                mItemImageLevel = (ImageView) mHosueItem.findViewById(R.id.image_level);
                mItemHouseAddress = (TextView) mHosueItem.findViewById(R.id.item_house_address);
                mItemHouseArea = (TextView) mHosueItem.findViewById(R.id.item_house_area);
                mLinearTagContainer = (LinearLayout) mHosueItem.findViewById(R.id.linear_tag_container);
                mItemHousePrice = (TextView) mHosueItem.findViewById(R.id.item_house_price);
                mItemHousePriceUnit = (TextView) mHosueItem.findViewById(R.id.item_house_price_unit);
                mLinearParkItem = (LinearLayout) mHosueItem.findViewById(R.id.linear_park_item);

                // Tapping a row opens another detail screen for that park with from set to 2,
                // which is not 1, so it loads in the public mode. position is final so the
                // listener captures this row's entry.
                mLinearParkItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position != null) {
                            ActivityCenter.gotoWareHouseDetail(mActivity, position.mParkId, 2);
                        }
                    }
                });

                if (!TextUtils.isEmpty(position.mParkName)) {
                    mItemHouseName.setText(position.mParkName);

                    // Inside a row, the level badge shows whenever a rank score exists, using
                    // whatever ViewUtil.getTagImage returns, and a missing rank score hides it.
                    // Without a name the badge keeps the layout's default visibility.
                    if (!TextUtils.isEmpty(position.mParkName)) {
                        mItemHouseName.setText(position.mParkName);
                        if (position.mRankScore != null) {
                            mItemImageLevel.setImageResource(ViewUtil.getTagImage(position.mRankScore.mCompositeLevel));
                            mItemImageLevel.setVisibility(View.VISIBLE);
                        } else {
                            mItemImageLevel.setVisibility(View.GONE);
                        }

                    } else {
                        mItemImageLevel.setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(position.mAddress)) {
                    mItemHouseAddress.setText(position.mAddress);
                }

                if (!TextUtils.isEmpty(position.mUnitCost)) {
                    mItemHousePrice.setText(position.mUnitCost);
                }
                if (!TextUtils.isEmpty(position.mRentMode)) {
                    mItemHousePriceUnit.setText(position.mRentMode);
                }
                if (!TextUtils.isEmpty(position.mArea)) {
                    mItemHouseArea.setText(position.mArea);
                }

                ImageLoaderUtils.displayImage(mItemHouseImage, position.mParkPicUrl);

                mLinearTagContainer.removeAllViews();
                // A park with no types gets an INVISIBLE tag row, which keeps its space in the
                // item.
                if (null != position.mParkType && position.mParkType.size() > 0) {
                    setTags(mLinearTagContainer, position.mParkType);
                } else {
                    mLinearTagContainer.setVisibility(View.INVISIBLE);
                }

                mLinearContainer.addView(mHosueItem);
                mRecommendView.setVisibility(View.VISIBLE);
            }

        } else {
            mRecommendView.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the owner result into the header and the specification block only. A null
     * mParkDetail returns before any view changes. Each text is set only when its value is
     * non-empty, except the three yes/no rows, which are always rewritten. The price shows
     * mUnitCost alone, without the unit or rent mode, and the summary comes from mDepict.
     */
    private void updateOwnerView(OwnerHouseDetailResult ownerDetail) {
        if (null == ownerDetail.mParkDetail) {
            return;
        }
        // 设置banner
        if (ownerDetail.mParkDetail.mParkPicUrl != null && ownerDetail.mParkDetail.mParkPicUrl.size() > 0) {
            // Same counter setup as the public mode: "1/" plus the image count as the total.
            mAdapter.setData(ownerDetail.mParkDetail.mParkPicUrl);

            mProductPagerCount.setText("1" + "/");
            mProductPagerTotal.setText(String.valueOf(ownerDetail.mParkDetail.mParkPicUrl.size()));
        }

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mParkName)) {
            mTextWarehouseName.setText(ownerDetail.mParkDetail.mParkName);
        }

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mUnitCost)) {
            mTextSalePrice.setText(ownerDetail.mParkDetail.mUnitCost);
        }

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mAddress)) {
            mTextWarehouseAddress.setText(ownerDetail.mParkDetail.mAddress);
        }

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mArea)) {
            mTextTotalArea.setText(ownerDetail.mParkDetail.mArea + getString(R.string.unit_area));
        }

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mRemainArea)) {
            mTextSurplusArea.setText(ownerDetail.mParkDetail.mRemainArea + getString(R.string.unit_area));
        }

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseTypeName)) {
            mTextWarehouseType.setText(ownerDetail.mParkDetail.mWarehouseTypeName);
        }

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mMinLeaseArea)) {
            mTextWarehousePriceStart.setText(ownerDetail.mParkDetail.mMinLeaseArea);
        }

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseGmpName)) {
            mTextWarehouseGround.setText(ownerDetail.mParkDetail.mWarehouseGmpName);
        }

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseModeName)) {
            mTextWarehouseModel.setText(ownerDetail.mParkDetail.mWarehouseModeName);
        }

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mDepict)) {
            mTextSummarize.setText(ownerDetail.mParkDetail.mDepict);
        }

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseNum)) {
            text_warehouse_count.setText(ownerDetail.mParkDetail.mWarehouseNum);
        }

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseHeadBearing)) {
            text_warehouse_second_bearing.setText(ownerDetail.mParkDetail.mWarehouseHeadBearing);
        }
        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseFeetBearing)) {
            text_warehouse_bearing.setText(ownerDetail.mParkDetail.mWarehouseFeetBearing);
        }
        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mPlatformsName)) {
            text_warehouse_unload_platform.setText(ownerDetail.mParkDetail.mPlatformsName);
        }
        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseStreetWidth)) {
            text_main_line_width.setText(ownerDetail.mParkDetail.mWarehouseStreetWidth);
        }
        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseHeightName)) {
            text_warehouse_high.setText(ownerDetail.mParkDetail.mWarehouseHeightName);
        }
        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseStructureName)) {
            text_building_construction.setText(ownerDetail.mParkDetail.mWarehouseStructureName);
        }
        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseCredentialsName)) {
            text_park_aptitude.setText(ownerDetail.mParkDetail.mWarehouseCredentialsName);
        }

        text_whether_water.setText(OPTION_YES.equals(ownerDetail.mParkDetail.mWarehouseIsWater) ? "是" : "否");
        text_whether_electricity.setText(OPTION_YES.equals(ownerDetail.mParkDetail.mWarehouseIsPower) ? "是" : "否");
        text_whether_rainshed.setText(OPTION_YES.equals(ownerDetail.mParkDetail.mWarehouseIsCrane) ? "是" : "否");

        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseFaclsName)) {
            text_house_other.setText(ownerDetail.mParkDetail.mWarehouseFaclsName);
        }
        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseSecusName)) {
            text_security_system.setText(ownerDetail.mParkDetail.mWarehouseSecusName);
        }
        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mWarehouseFiresName)) {
            text_fire_control_system.setText(ownerDetail.mParkDetail.mWarehouseFiresName);
        }
        if (!TextUtils.isEmpty(ownerDetail.mParkDetail.mFirePermitLevelName)) {
            text_fire_control_level.setText(ownerDetail.mParkDetail.mFirePermitLevelName);
        }
    }

    private void shareDialog(String title, String des, String targetUrl) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardBackgroundColor(getResources().getColor(R.color.white));
        config.setTitleText(getString(R.string.share_to));
        config.setTitleTextColor(getResources().getColor(R.color.comm_text_3a));
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);

        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        String shareUrl = "http://";
        if (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")) {
            shareUrl += targetUrl;
        } else {
            shareUrl = targetUrl;
        }

        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(title);
        umWeb.setDescription(des);
        umWeb.setThumb(new UMImage(this, R.drawable.icon_share_logo));
        new ShareAction(mActivity)
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .open(config);
    }


    @Override
    protected void onResume() {
        if (mMapWarehouse != null) {
            mMapWarehouse.onResume();
        }
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.house_detail)); // 友盟Activity计量
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        if (mMapWarehouse != null) {
            mMapWarehouse.onPause();
        }
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.house_detail)); // 友盟Activity计量
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * AndPermission 1.0.7 asks through its own PermissionActivity and calls onSucceed() or
     * onFailed() on the callback named in the request, so nothing is forwarded here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * When the Intent carries the Unicorn notification extra, the customer-service chat opens
     * straight away. The Intent is then replaced with an empty one, so getIntent no longer holds
     * that extra and a later parseIntent call does not open the chat again.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            // 点击通知栏跳转到该Activity，打开客服会话
            ActivityCenter.consultService(this, null, null, null);
            setIntent(new Intent());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        parseIntent();
    }

    /**
     * Posts the collect request. On a success result, it flips mCollectState and
     * mParkInfo.mCollection together, so the next tap sends the opposite type. A server message is
     * toasted first if present, and a flip to collected adds the collect_success toast. The new
     * icon depends on mUnfold, matching the app bar listener's choice, and notifyCollectState
     * tells other observers that the collected set changed. A failed result toasts collect_error
     * only when it carries a message, and a transport error is ignored.
     */
    private void collectRequest(String uid, String parkId, String collectType) {
        final ApiAddCollect addCollect = new ApiAddCollect(uid, parkId, collectType);
        new JsonWarpperApi<EmptyResult>(addCollect).excute(new Callback<EmptyResult>() {

            @Override
            public void onUIError(int errCode, String errMsg) {
            }

            @Override
            public void onUIResult(RootResult<EmptyResult> rootResult) {
                if (RootResult.isRequestSuccess(rootResult)) {
                    if (RootResult.isHaveErrMsg(rootResult)) {
                        ToastHelper.showShort(rootResult.mMsg);
                    }

                    mCollectState = !mCollectState;
                    mParkInfo.mCollection = mCollectState;
                    if (mCollectState) {
                        ToastHelper.showShort(getString(R.string.collect_success));

                        if (mUnfold) {
                            mImageDetailCollect.setImageResource(R.drawable.icon_collected_pack_up);
                        } else {
                            mImageDetailCollect.setImageResource(R.drawable.icon_collected);
                        }
                    } else {
                        if (mUnfold) {
                            mImageDetailCollect.setImageResource(R.drawable.icon_uncollect_unfold);
                        } else {
                            mImageDetailCollect.setImageResource(R.drawable.icon_collect_dark);
                        }
                    }

                    notifyCollectState();
                } else {
                    if (RootResult.isHaveErrMsg(rootResult)) {
                        ToastHelper.showShort(getString(R.string.collect_error));
                    }
                }
            }
        }, EmptyResult.class);
    }


    /**
     * Books a viewing of the Intent's park for the given token. On a success result it broadcasts
     * SubscribeState and shows OrderSuccessDialog. A failed result toasts the server message when
     * there is one, and transport errors are ignored.
     */
    private void orderHouseRequest(String uid, String parkId) {
        final ApiAddLook addLook = new ApiAddLook(uid, parkId);
        new JsonWarpperApi<EmptyResult>(addLook).excute(new Callback<EmptyResult>() {

            @Override
            public void onUIError(int errCode, String errMsg) {
            }

            @Override
            public void onUIResult(RootResult<EmptyResult> rootResult) {
                if (RootResult.isRequestSuccess(rootResult)) {
                    notifySubscribeState();
                    OrderSuccessDialog dialog = new OrderSuccessDialog(mActivity);
                    dialog.show();
                } else {
                    if (RootResult.isHaveErrMsg(rootResult)) {
                        ToastHelper.showShort(rootResult.mMsg);
                    }
                }
            }
        }, EmptyResult.class);
    }

    /**
     * Broadcasts a CollectState with mChange true through ObserverManager so observers of that
     * type can refresh. No park id or new state travels with it.
     */
    private void notifyCollectState() {
        CollectState collectState = new CollectState();
        collectState.mChange = true;
        ObserverManager.notify(collectState);
    }

    /**
     * Broadcasts a SubscribeState with mSuccess true, without the park id, so observers of that
     * type can refresh their booking data.
     */
    private void notifySubscribeState() {
        SubscribeState subscribeState = new SubscribeState();
        subscribeState.mSuccess = true;
        ObserverManager.notify(subscribeState);
    }

    /**
     * Fills a tag row with one layout_type_tag view per string. TagHelper supplies a background
     * drawable and a text color for each tag text, and a return of 0 or less keeps the layout's
     * default. An empty tag string still adds a blank view. A null or empty list makes the row
     * INVISIBLE, keeping its space.
     */
    public void setTags(LinearLayout container, List<String> tags) {
        container.removeAllViews();

        if (tags != null && tags.size() > 0) {
            container.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.size(); i++) {

                View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_type_tag, null);
                TextView textView = (TextView) view.findViewById(R.id.text_type);

                if (!TextUtils.isEmpty(tags.get(i))) {
                    textView.setText(tags.get(i));
                    if (TagHelper.getTag(tags.get(i)) > 0) {
                        textView.setBackgroundResource(TagHelper.getTag(tags.get(i)));
                    }
                    if (TagHelper.getColor(tags.get(i)) > 0) {
                        textView.setTextColor(textView.getResources().getColor(TagHelper.getColor(tags.get(i))));
                    }
                }
                container.addView(view);
            }
        } else {
            container.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapWarehouse != null) {
            mMapWarehouse.onSaveInstanceState(outState);
        }
    }
}
