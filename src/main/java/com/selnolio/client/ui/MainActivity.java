/*
 * Hosts a four-page ViewPager of fragments under a custom bottom tab bar, and on creation runs a
 * startup flow (update check, then the guide, consult or advert screen), asks for location-related
 * permissions and starts a location lookup. Tab changes from clicks, new intents and back presses
 * go through changeTab(TabType), which only moves the pager; the pager's onPageSelected then calls
 * changeTab(int), which tells the leaving and entering fragments and repaints the tab bar. The
 * third page and its tab switch between DiscoveryFragment and LookHouseFragment by whether the
 * stored user type is "2", both at startup and whenever a LoginState is published. Location
 * success, location failure and permission denial all feed notifyLocationState, which publishes a
 * LocationState only while the shared AppInitHelper.mInit flag is false.
 */
package com.selnolio.client.ui;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.selnolio.api.result.LaunchResult;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.comm.AppInitHelper;
import com.selnolio.client.comm.UpdateHelper;
import com.selnolio.client.fragment.BaseFragment;
import com.selnolio.client.fragment.DiscoveryFragment;
import com.selnolio.client.fragment.FindHouseFragment;
import com.selnolio.client.fragment.HomeFragment;
import com.selnolio.client.fragment.LookHouseFragment;
import com.selnolio.client.fragment.MineFragment;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.CityState;
import com.selnolio.client.observer.bean.LocationState;
import com.selnolio.client.observer.bean.LoginState;
import com.selnolio.client.observer.bean.TabType;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.dialog.LocationTipDialog;
import com.selnolio.ui.R;
import com.selnolio.util.LocationHelper;
import com.selnolio.util.LoggerHelper;
import com.selnolio.util.ThreadPool;
import com.selnolio.util.Util;
import com.selnolio.versionchecklib.CustomUpdateService;
import com.selnolio.versionchecklib.core.VersionParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the permission, click, location and page-change listener interfaces itself, so those
 * callbacks are the overridden methods further down rather than separate objects.
 */
public class MainActivity extends BaseActivity implements PermissionListener, View.OnClickListener, LocationHelper.LocationListener, ViewPager.OnPageChangeListener {

    /**
     * log tag
     */
    private static final String TAG = "MainActivity";
    /**
     * Request codes handed to ActivityCenter when dispatchStart opens the advert screen or the
     * guide screen.
     */
    private static final int REQUEST_CODE_WELCOME = 10000;
    private static final int REQUEST_CODE_GUIDE = 10001;

    /**
     * 各 Tab 所在的位置
     */
    private static final int TAB_HOME_POSITION = 0;
    /**
     * Pager positions; they must match the order in which initTab adds fragments and the order of
     * the tab views tab_rb_1 to tab_rb_4, since both changeTab overloads translate between these
     * indexes and TabType.
     */
    private static final int TAB_FIND_POSITION = 1;
    private static final int TAB_LOOK_POSITION = 2;
    private static final int TAB_MINE_POSITION = 3;


    /**
     * 退出双击间隔 2000ms
     */
    private static final long EXIT_DOUBLE_CLICK_DURATION = 2000L;

    /**
     * 百度SDK Permission判断
     */
    private static final int BAIDU_PERMISSION_LIST = 100;

    /**
     * Read from the "result" extra in initData; a non-empty mImgUrl makes dispatchStart open the
     * advert screen.
     */
    private LaunchResult mLaunchResult;

    /**
     * Created in initData, filled by initTab and attached to the pager by bindView, in that order.
     */
    private FragmentAdapter mFragmentAdapter;

    // 当前显示的Tab
    private TabType mCurrentTab = TabType.HOME;

    // 当前显示的Fragment
    private BaseFragment mCurrentFragment;

    /**
     * Views bound in initView; suffixes 1 to 4 correspond to pager positions 0 to 3.
     */
    private ViewPager mViewPager;
    private LinearLayout mTabRb1;
    private LinearLayout mTabRb2;
    private LinearLayout mTabRb3;
    private LinearLayout mTabRb4;
    private TextView mTabInfo1;
    private TextView mTabInfo2;
    private TextView mTabInfo3;
    private TextView mTabInfo4;
    private ImageView mTabIcon1;
    private ImageView mTabIcon2;
    private ImageView mTabIcon3;
    private ImageView mTabIcon4;

    private int mSelectTab;

    /**
     * Read from the "qiyu" extra; when true and this is not the first launch, dispatchStart opens
     * the consult service screen instead of any advert.
     */
    private boolean mQiyu;

    /**
     * The same list object is handed to the adapter in setData, so replacing an entry here changes
     * what the adapter returns for that position.
     */
    private List<BaseFragment> mFragments;
    /**
     * Time of the back press that last showed the exit toast; starts at 0 and is reset to 0 when
     * quitting.
     */
    private long mExitLastClickTime;

    private static final int REQUEST_CODE_SETTING = 300;


    /**
     * 权限列表
     */
    private List<String> mPermissionList;


    /**
     * 定位城市切换提示框的点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is expected to put the city name in the view's item_data tag; a missing
            // or empty tag makes the click do nothing.
            String city = (String) v.getTag(R.id.item_data);
            if (!TextUtils.isEmpty(city)) {
                // Clears the shared flag so notifyLocationState below publishes again for the
                // newly chosen city; with the flag still set the call would be dropped.
                AppInitHelper.mInit = false;
                int cityId = AppInitHelper.getCurrentCityId(city, getString(R.string.city_beijing));
                notifyLocationState(cityId, city);
                CityState cityState = new CityState();
                cityState.mCityId = cityId;
                cityState.mCityName = city;
                // Besides the LocationState, a CityState is published and both name and id are
                // saved, so later lookups of the current city return the chosen one.
                ObserverManager.notify(cityState);
                UserDataHelper.saveCurrentCity(city);
                UserDataHelper.saveCurrentCityId(cityId);
            }
        }
    };

    /**
     * 权限控制相应动作
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            // Lets AndPermission show its own rationale dialog, which continues or cancels the
            // pending request.
            AndPermission.rationaleDialog(mActivity, rationale).show();
        }
    };

    private Observer<LoginState> mLoginStateObserver = new Observer<LoginState>() {
        @Override
        public Class<LoginState> getType() {
            return LoginState.class;
        }

        @Override
        public void notify(LoginState data) {
            // Any non-null LoginState, whatever its fields, triggers the third-tab swap based on
            // the stored user type.
            if (data != null) {
                //根据用户类型切换第三个 Tab
                if ("2".equals(UserInfoHelper.getUserType())) {
                    // Replaces the list entry in place; because the adapter holds this same list,
                    // refresh() below makes the pager show the new fragment.
                    mFragments.set(TAB_LOOK_POSITION, new DiscoveryFragment());
                    mTabIcon3.setImageResource(R.drawable.icon_tab_discovery);
                    mTabInfo3.setText(getString(R.string.tab_discovery));
                } else {
                    mFragments.set(TAB_LOOK_POSITION, new LookHouseFragment());
                    mTabIcon3.setImageResource(R.drawable.icon_tab_find);
                    mTabInfo3.setText(getString(R.string.tab_subscribe));
                }
                // Flags position 2 so instantiateItem swaps in the new fragment when
                // notifyDataSetChanged rebuilds the pages.
                mFragmentAdapter.refresh(TAB_LOOK_POSITION);
            }
        }
    };

    // ============================ 父类方法重写 ============================ //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData creates the adapter and reads the extras dispatchStart
        // needs, initView binds the views that initTab and bindView use, and initTab fills the
        // fragment list before bindView sets the adapter and selects HOME.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Paired with the unregister in onDestroy so the observer, which refers to this activity's
        // views and fragments, stops receiving LoginState updates after destruction.
        ObserverManager.register(mLoginStateObserver);
        initData();
        dispatchStart();
        initView();
        initLocation();
        initTab();
        bindView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.unregister(mLoginStateObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to MobclickAgent so it can track this screen's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A TabType in the "tab" extra selects the page, and a missing extra falls back to HOME;
        // setIntent makes getIntent() return this new intent afterwards.
        if (Util.isNotNull(intent)) {
            setIntent(intent);
            TabType tab = (TabType) intent.getSerializableExtra("tab");
            changeTab(tab == null ? TabType.HOME : tab);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // ============================ 初始化 ============================ //
    private void initData() {
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        // Both extras are optional; absent keys leave mLaunchResult null and mQiyu false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("result")) {
                mLaunchResult = (LaunchResult) getIntent().getSerializableExtra("result");
            }
            if (getIntent().getExtras().containsKey("qiyu")) {
                mQiyu = getIntent().getBooleanExtra("qiyu", false);
            }
        }
    }

    /**
     * 初始化百度定位
     */
    private void initLocation() {
        mPermissionList = new ArrayList<>();
        mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // All five permissions are checked together; only when every one is already held does
        // location start at once.
        if (AndPermission.hasPermission(this, mPermissionList.toArray(new String[mPermissionList.size()]))) {
            startLocation();

        } else {
            // Otherwise AndPermission requests them under code 1000 and reports back through
            // onSucceed or onFailed on this activity.
            AndPermission.with(this)
                    .requestCode(1000)
                    .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(mRationaleListener).callback(this)
                    .send();
        }
    }


    /**
     * Reached from onPageSelected with the pager position. Example: index 2 maps to LOOK, the
     * previous fragment gets onPageLeave, and the instance resolved for mFragments.get(2) gets
     * onCurrentPageSelected; an unknown index keeps HOME for the tab bar and skips the
     * entering-fragment callback when the list is too short.
     */
    public void changeTab(int index) {
        TabType tab = TabType.HOME;
        switch (index) {
            case TAB_HOME_POSITION:
                tab = TabType.HOME;
                break;
            case TAB_FIND_POSITION:
                tab = TabType.FIND;
                break;
            case TAB_LOOK_POSITION:
                tab = TabType.LOOK;
                break;
            case TAB_MINE_POSITION:
                tab = TabType.MINE;
                break;
            default:
                break;
        }

        // Callbacks go only to attached fragments, so a fragment not yet added to the
        // FragmentManager is not told about page changes.
        if (mCurrentFragment != null && mCurrentFragment.isAdded()) {
            mCurrentFragment.onPageLeave();
        }

        if (mFragments != null && mFragments.size() > index) {
            // Uses the instance the FragmentManager actually holds, which can differ from the list
            // entry when the manager already had a fragment of that class.
            mCurrentFragment = (BaseFragment) getRealCurrentFragment(mFragments.get(index));
            if (mCurrentFragment.isAdded()) {
                mCurrentFragment.onCurrentPageSelected();
            }
        }

        mCurrentTab = tab;
        changeTabState(tab);
    }

    /**
     * Only moves the pager; onPageSelected then calls changeTab(int), which does the fragment
     * callbacks and tab styling. When the pager already shows the target index nothing happens
     * here.
     */
    public void changeTab(TabType tab) {
        int index;
        switch (tab) {
            case FIND:
                index = TAB_FIND_POSITION;
                break;
            case HOME:
                index = TAB_HOME_POSITION;
                break;
            case LOOK:
                index = TAB_LOOK_POSITION;
                break;
            case MINE:
                index = TAB_MINE_POSITION;
                break;
            default:
                index = TAB_HOME_POSITION;
                break;
        }

        if (mViewPager.getCurrentItem() != index) {
            // Passing false jumps straight to the page without a scroll animation.
            mViewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Repaints all four tabs: the selected one gets its checked icon and orange_f3 text, the
     * others their plain icon and text_color_gray_68 text; the third icon set depends on user type
     * "2", matching the fragment chosen in initTab.
     */
    private void changeTabState(TabType currTab) {
        switch (currTab) {
            case HOME:
                mTabIcon1.setImageResource(R.drawable.icon_tab_home_checked);
                mTabIcon2.setImageResource(R.drawable.icon_tab_find);
                if ("2".equals(UserInfoHelper.getUserType())) {
                    mTabIcon3.setImageResource(R.drawable.icon_tab_discovery);
                } else {
                    mTabIcon3.setImageResource(R.drawable.icon_tab_find);
                }
                mTabIcon4.setImageResource(R.drawable.icon_tab_mine);
                mTabInfo1.setTextColor(getResources().getColor(R.color.orange_f3));
                mTabInfo2.setTextColor(getResources().getColor(R.color.text_color_gray_68));
                mTabInfo3.setTextColor(getResources().getColor(R.color.text_color_gray_68));
                mTabInfo4.setTextColor(getResources().getColor(R.color.text_color_gray_68));
                break;
            case FIND:
                mTabIcon1.setImageResource(R.drawable.icon_tab_home);
                mTabIcon2.setImageResource(R.drawable.icon_tab_find_checked);
                if ("2".equals(UserInfoHelper.getUserType())) {
                    mTabIcon3.setImageResource(R.drawable.icon_tab_discovery);
                } else {
                    mTabIcon3.setImageResource(R.drawable.icon_tab_find);
                }
                mTabIcon4.setImageResource(R.drawable.icon_tab_mine);
                mTabInfo1.setTextColor(getResources().getColor(R.color.text_color_gray_68));
                mTabInfo2.setTextColor(getResources().getColor(R.color.orange_f3));
                mTabInfo3.setTextColor(getResources().getColor(R.color.text_color_gray_68));
                mTabInfo4.setTextColor(getResources().getColor(R.color.text_color_gray_68));
                break;
            case LOOK:
                mTabIcon1.setImageResource(R.drawable.icon_tab_home);
                mTabIcon2.setImageResource(R.drawable.icon_tab_find);
                if ("2".equals(UserInfoHelper.getUserType())) {
                    mTabIcon3.setImageResource(R.drawable.icon_tab_discovery_selected);
                } else {
                    mTabIcon3.setImageResource(R.drawable.icon_tab_find_checked);
                }
                mTabIcon4.setImageResource(R.drawable.icon_tab_mine);
                mTabInfo1.setTextColor(getResources().getColor(R.color.text_color_gray_68));
                mTabInfo2.setTextColor(getResources().getColor(R.color.text_color_gray_68));
                mTabInfo3.setTextColor(getResources().getColor(R.color.orange_f3));
                mTabInfo4.setTextColor(getResources().getColor(R.color.text_color_gray_68));
                break;
            case MINE:
                mTabIcon1.setImageResource(R.drawable.icon_tab_home);
                mTabIcon2.setImageResource(R.drawable.icon_tab_find);
                if ("2".equals(UserInfoHelper.getUserType())) {
                    mTabIcon3.setImageResource(R.drawable.icon_tab_discovery);
                } else {
                    mTabIcon3.setImageResource(R.drawable.icon_tab_find);
                }
                mTabIcon4.setImageResource(R.drawable.icon_tab_mine_checked);
                mTabInfo1.setTextColor(getResources().getColor(R.color.text_color_gray_68));
                mTabInfo2.setTextColor(getResources().getColor(R.color.text_color_gray_68));
                mTabInfo3.setTextColor(getResources().getColor(R.color.text_color_gray_68));
                mTabInfo4.setTextColor(getResources().getColor(R.color.orange_f3));
                break;
            default:
                break;
        }
    }

    /**
     * Maps each tab layout to its TabType; clicks on other views are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_rb_1:
                changeTab(TabType.HOME);
                break;
            case R.id.tab_rb_2:
                changeTab(TabType.FIND);
                break;
            case R.id.tab_rb_3:
                changeTab(TabType.LOOK);
                break;
            case R.id.tab_rb_4:
                changeTab(TabType.MINE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling in priority order: the current fragment may consume it, a non-home tab
        // returns to HOME, and only on HOME does the two-press exit apply.
        if (mCurrentFragment != null && mCurrentFragment.onBackPressed()) {
            return;
        }
        if (mCurrentTab != TabType.HOME) {
            changeTab(TabType.HOME);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: the first press finds currentTime minus 0 above 2000, so it toasts and records
        // the time; a second press 1500 ms later is within 2000 and quits, while one 2500 ms later
        // toasts again and restarts the window.
        if (currentTime - mExitLastClickTime > EXIT_DOUBLE_CLICK_DURATION) {
            mExitLastClickTime = currentTime;
            ToastHelper.showShort(R.string.exit_message);
        } else {
            mExitLastClickTime = 0L;
            // Shuts down ThreadPool before the activity finishes through super.onBackPressed.
            quit();
            super.onBackPressed();
        }
    }

    /**
     * 启动流程:
     * 1、检查版本升级
     * 2、首次启动显示新手指导
     * 3、否则处理客服跳转
     * 4、否则有广告图时显示广告
     */
    private void dispatchStart() {
        new VersionParams.Builder()
                .setService(CustomUpdateService.class)
                .setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
        // Stops any running CustomUpdateService before UpdateHelper checks for an update again.
        Intent intent = new Intent(this, CustomUpdateService.class);
        stopService(intent);
        UpdateHelper.checkUpdate(mActivity);
        // The branches are exclusive in this order: on first launch the guide opens even if a qiyu
        // flag or advert image are present.
        if (UserDataHelper.isFirstStartApp()) {
            ActivityCenter.gotoGuideActivity(mActivity, REQUEST_CODE_GUIDE);
        } else if (mQiyu) {
            ActivityCenter.consultService(this, null, null, null);
            // Replaces the launch intent with an empty one so later getIntent() reads no longer
            // find the qiyu extra.
            setIntent(new Intent());
        } else if (mLaunchResult != null && !TextUtils.isEmpty(mLaunchResult.mImgUrl)) {
            ActivityCenter.gotoAdvertActivity(mActivity, REQUEST_CODE_WELCOME, mLaunchResult);
        }
    }

    private void initView() {
        mViewPager = (ViewPager) findView(R.id.viewpager);
        mTabRb1 = (LinearLayout) findView(R.id.tab_rb_1);
        mTabRb2 = (LinearLayout) findView(R.id.tab_rb_2);
        mTabRb3 = (LinearLayout) findView(R.id.tab_rb_3);
        mTabRb4 = (LinearLayout) findView(R.id.tab_rb_4);


        mTabIcon1 = (ImageView) findView(R.id.tab_icon_1);
        mTabIcon2 = (ImageView) findView(R.id.tab_icon_2);
        mTabIcon3 = (ImageView) findView(R.id.tab_icon_3);
        mTabIcon4 = (ImageView) findView(R.id.tab_icon_4);

        mTabInfo1 = (TextView) findView(R.id.tab_info_1);
        mTabInfo2 = (TextView) findView(R.id.tab_info_2);
        mTabInfo3 = (TextView) findView(R.id.tab_info_3);
        mTabInfo4 = (TextView) findView(R.id.tab_info_4);

        mTabRb1.setOnClickListener(this);
        mTabRb2.setOnClickListener(this);
        mTabRb3.setOnClickListener(this);
        mTabRb4.setOnClickListener(this);

        // Sets the third tab's initial icon and label by user type, matching the fragment initTab
        // places at that position.
        if ("2".equals(UserInfoHelper.getUserType())) {
            mTabIcon3.setImageResource(R.drawable.icon_tab_discovery);
            mTabInfo3.setText(getString(R.string.tab_discovery));
        } else {
            mTabIcon3.setImageResource(R.drawable.icon_tab_find);
            mTabInfo3.setText(getString(R.string.tab_subscribe));
        }
    }

    /**
     * The add order defines pager positions 0 to 3, and the offscreen limit equal to the page
     * count keeps every page's fragment alive while switching tabs.
     */
    private void initTab() {
        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        mFragments.add(new FindHouseFragment());
        if ("2".equals(UserInfoHelper.getUserType())) {
            mFragments.add(new DiscoveryFragment());
        } else {
            mFragments.add(new LookHouseFragment());
        }
        mFragments.add(new MineFragment());
        mFragmentAdapter.setData(mFragments);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOffscreenPageLimit(mFragmentAdapter.getCount());
    }

    private static void quit() {
        ThreadPool.shutdown();
    }

    private void bindView() {
        mViewPager.setAdapter(mFragmentAdapter);
        changeTab(TabType.HOME);
        changeTabState(TabType.HOME);
    }

    /**
     * 百度定位
     */
    private void startLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // The LocationHelper singleton reports back to this activity through onSuccessful or
        // onError.
        LocationHelper instance = LocationHelper.getInstance();
        instance.init(mContext);
        instance.setLocationListener(this);
        instance.startLocation();
    }

    // ======================== 百度定位成功 ======================== //

    /**
     * 百度定位成功回调接口
     */
    @Override
    public void onSuccessful(LocationHelper.LocationInfo result) {
        // A stored city wins over the located one. Example: stored "A" and located "B" keeps "A"
        // as the city and shows a LocationTipDialog offering "B", whose click is handled by
        // mOnClickListener; with no stored city "B" is used directly.
        if (result != null) {
            String city;
            if (!TextUtils.isEmpty(UserDataHelper.getCurrentCity())) {
                city = UserDataHelper.getCurrentCity();
                if (!TextUtils.equals(UserDataHelper.getCurrentCity(), result.mCity)) {
                    LocationTipDialog dialog = new LocationTipDialog(mActivity, result.mCity);
                    dialog.setOnClickListener(mOnClickListener);
                    dialog.show();
                }
            } else {
                city = result.mCity;
            }
            LoggerHelper.e("tag", result.mCity);
            int currentCityId = AppInitHelper.getCurrentCityId(city, getString(R.string.city_beijing));
            // A lookup result of 0 is replaced with 110100 before the city id is saved and
            // published.
            if (currentCityId == 0) {
                currentCityId = 110100;
            }
            UserDataHelper.saveCurrentCity(city);
            UserDataHelper.saveCurrentCityId(currentCityId);
            notifyLocationState(currentCityId, city);
        }
    }

    // ======================== 百度定位失败 ======================== //

    @Override
    public void onError() {
        // On failure the city_beijing string serves as both the city name and the lookup default.
        notifyLocationState(AppInitHelper.getCurrentCityId(getString(R.string.city_beijing), getString(R.string.city_beijing)), getString(R.string.city_beijing));
    }

    /**
     * 尚未初始化时，通知定位城市
     */
    private void notifyLocationState(int cityId, String cityName) {
        // Because the flag is shared and static, whichever of onSuccessful, onError, onFailed or
        // the dialog click arrives first publishes; later calls are dropped until something resets
        // mInit to false, as mOnClickListener does.
        if (!AppInitHelper.mInit) {
            AppInitHelper.mInit = true;
            LocationState state = new LocationState();
            state.mCityId = cityId;
            state.mCityName = cityName;
            ObserverManager.notify(state);
        }
    }

    // ======================== ViewPager OnPageChangeListener ======================== //
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every page change, from a swipe or from setCurrentItem in changeTab(TabType), ends here.
        changeTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Returns the first fragment held by the FragmentManager whose class is exactly the argument's
     * class, or the argument itself when it is null, the manager's list is null, or no such
     * fragment exists.
     */
    private Fragment getRealCurrentFragment(Fragment fragment) {
        if (fragment == null) {
            return fragment;
        }

        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            Class<?> targetType = fragment.getClass();
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment temp = fragmentList.get(i);
                if (temp != null && temp.getClass() == targetType) {
                    return temp;
                }
            }
        }

        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // Records that permission was granted and starts the location lookup that initLocation
        // deferred.
        UserDataHelper.savePermission(true);
        startLocation();
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        // On denial no location is attempted: the stored city, or city_beijing when none is
        // stored, is published through notifyLocationState and the denial is recorded.
        String city = TextUtils.isEmpty(UserDataHelper.getCurrentCity()) ? getString(R.string.city_beijing) : UserDataHelper.getCurrentCity();
        int cityId = AppInitHelper.getCurrentCityId(city, getString(R.string.city_beijing));
        UserDataHelper.savePermission(false);
        notifyLocationState(cityId, city);
    }

    /**
     * A FragmentPagerAdapter whose pages can be swapped: getItemPosition makes
     * notifyDataSetChanged re-instantiate every page, and instantiateItem replaces the fragment
     * only at positions flagged by refresh.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> mData;
        private FragmentManager fm;
        /**
         * One flag per position, sized in setData; refresh sets flags and instantiateItem clears
         * each one after swapping that page.
         */
        boolean[] flags;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            // Reports no pages until setData has supplied a list.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mData.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-instantiate every page on
            // notifyDataSetChanged, which gives instantiateItem its chance to swap fragments.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already registered under the pager's tag when one exists,
            // not necessarily the list entry; when this position is flagged, that fragment is
            // removed and the list entry is added under the same tag, so later lookups by tag find
            // the new one.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            String tag = f.getTag();
            if (flags[position % flags.length]) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(f);
                f = mData.get(position % mData.size());
                ft.add(container.getId(), f, tag);
                ft.attach(f);
                // commitAllowingStateLoss lets the swap go through even if the activity's state
                // has already been saved; the flag is then cleared so the swap happens once per
                // refresh.
                ft.commitAllowingStateLoss();
                flags[position % flags.length] = false;
            }
            return f;
        }

        /**
         * Positions must be valid indexes into flags, so setData must have run first; an index
         * outside the array throws.
         */
        public void refresh(int... position) {
            for (int i = 0; i < position.length; i++)
                flags[position[i]] = true;
            notifyDataSetChanged();
        }

        /**
         * Keeps the caller's list by reference and allocates a fresh all-false flag array of the
         * same size before rebuilding the pages.
         */
        public void setData(List<BaseFragment> mData) {
            this.mData = mData;
            flags = new boolean[this.mData.size()];
            notifyDataSetChanged();
        }
    }
}
