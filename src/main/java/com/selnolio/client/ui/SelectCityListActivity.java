/*
 * Lists all cities in a letter-indexed list with a search box and a row for locating the user. One
 * server fetch fills CityListAdapter and is kept in mParkCityResult. The search watcher filters
 * that same data into ParkCityAdapter. A pick from the full list, the search results or the
 * present-city row publishes a CityState through ObserverManager and closes the screen. Locating
 * goes through onLocateClick, then an AndPermission request when needed, then LocationHelper. The
 * result reaches the adapter's locate row as a state code plus a city name. ButterKnife.bind must
 * run before initView, which reads the injected view fields.
 */
package com.selnolio.client.ui;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.selnolio.api.impl.ApiParkCity;
import com.selnolio.api.result.ParkCityResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.CityListAdapter;
import com.selnolio.client.adapter.ParkCityAdapter;
import com.selnolio.client.comm.AppInitHelper;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.CityState;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.client.widget.SideLetterBar;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.ui.R;
import com.selnolio.util.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectCityListActivity extends BaseActivity implements
        PermissionListener, CityListAdapter.OnCityClickListener, LocationHelper.LocationListener {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.side_letter_bar)
    SideLetterBar sideLetterBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.listview_all_city)
    ListView listviewAllCity;
    @BindView(R.id.listview_search_result)
    ListView listviewSearchResult;
    @BindView(R.id.tv_letter_overlay)
    TextView tvLetterOverlay;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;

    /**
     * Full, letter-indexed list; it also serves as the target of the side bar's jumps.
     */
    private CityListAdapter listAdapter;
    /**
     * Search results list, filled by the text watcher from mParkCityResult.
     */
    private ParkCityAdapter mSearchAdapter;
    private ParkCityResult mParkCityResult;

    /**
     * Present-city row click: only acts when a present city is saved, so with none the tap neither
     * publishes anything nor closes the screen.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (!TextUtils.isEmpty(UserDataHelper.getPresentCity())) {
                int cityId = AppInitHelper.getCurrentCityId(UserDataHelper.getPresentCity(), getString(R.string.city_beijing));
                notifyCityState(UserDataHelper.getPresentCity(), cityId);
                finish();
            }
        }
    };


    /**
     * Called when AndPermission decides an explanation is due, and shows its stock rationale
     * dialog for that request.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            AndPermission.rationaleDialog(mActivity, rationale).show();
        }
    };


    @OnClick({R.id.image_back, R.id.iv_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }


    /**
     * Search results use onCityClick as their click handler, so a pick from either list takes the
     * same path. The side bar scrolls the full list, and its overlay shows the current letter.
     */
    private void initView() {
        textTitle.setText("选择城市");
        listAdapter = new CityListAdapter(mActivity);
        listAdapter.setOnCityClickListener(this);
        listAdapter.setOnClickListener(mOnClickListener);
        listviewAllCity.setAdapter(listAdapter);
        mSearchAdapter = new ParkCityAdapter(mActivity);
        mSearchAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCityClick((ParkCityResult.ParkCityItem) v.getTag(R.id.item_data));
            }
        });
        listviewSearchResult.setAdapter(mSearchAdapter);

        sideLetterBar.setOverlay(tvLetterOverlay);
        sideLetterBar.setOnLetterChangedListener(mOnLetterChangedListener);
        etSearch.addTextChangedListener(mSearchTextWatcher);
    }


    /**
     * On success the result is stored before updateView, because search filtering reads
     * mParkCityResult later.
     */
    private void loadData() {
        ApiParkCity api = new ApiParkCity();
        JsonWarpperApi warpperApi = new JsonWarpperApi(api);
        warpperApi.excute(new Callback<ParkCityResult>() {
            @Override
            public void onUIError(int what, String msg) {
                ToastHelper.showShort(getString(R.string.net_error));
            }

            @Override
            public void onUIResult(RootResult<ParkCityResult> data) {
                if (RootResult.isCommunicationOk(data)) {
                    mParkCityResult = data.mData;
                    updateView();
                } else if (RootResult.isHaveErrMsg(data)) {
                    ToastHelper.showShort(data.mMsg);
                }
            }
        }, ParkCityResult.class);
    }

    private void notifyCityState(String cityName, int cityId) {
        CityState state = new CityState();
        state.mCityName = cityName;
        state.mCityId = cityId;
        ObserverManager.notify(state);
    }


    /**
     * Uses the shared LocationHelper instance and registers this activity, so the outcome arrives
     * in onSuccessful or onError.
     */
    private void startLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        LocationHelper helper = LocationHelper.getInstance();
        helper.init(mContext);
        helper.setLocationListener(this);
        helper.startLocation();
    }

    /**
     * 更新
     */
    private void updateView() {
        // The adapter receives the item list exactly as the server returned it.
        listAdapter.setData(mParkCityResult.mParkCityItems);
    }


    //################### city list item click

    @Override
    public void onCityClick(ParkCityResult.ParkCityItem data) {
        if (data != null) {
            int cityId = AppInitHelper.getCurrentCityId(data.mName, getString(R.string.city_beijing));
            notifyCityState(data.mName, cityId);
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_list);
        ButterKnife.bind(this);

        initView();
        loadData();
    }


    @Override
    public void onLocateClick() {
        // The locate row is first set to state 111 with an empty name, before any permission
        // check.
        listAdapter.updateLocationState(111, "");
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only the two location permissions are checked. Request code 1000 also asks for phone
        // state and storage, and the outcome returns to onSucceed or onFailed through
        // callback(this).
        boolean hasPermission = AndPermission.hasPermission(this, permissionList.toArray(new String[permissionList.size()]));
        if (!hasPermission) {
            AndPermission.with(this)
                    .requestCode(1000)
                    .permission(Manifest.permission.READ_PHONE_STATE
                            , Manifest.permission.ACCESS_COARSE_LOCATION
                            , Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .rationale(mRationaleListener).callback(this)
                    .send();
        } else {
            startLocation();
        }
    }


    @Override
    public void onSuccessful(LocationHelper.LocationInfo locationInfo) {
        if (locationInfo != null) {
            // A non-null result sets the locate row to state 888 with the located city name, while
            // a null result is ignored.
            listAdapter.updateLocationState(888, locationInfo.mCity);
        }

    }

    @Override
    public void onError() {
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // Starts locating without looking at which permissions were granted.
        startLocation();
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private SideLetterBar.OnLetterChangedListener mOnLetterChangedListener =
            new SideLetterBar.OnLetterChangedListener() {    //侧边栏letter 字符点击触发器
                @Override
                public void onLetterChanged(String letter) {
                    // The adapter maps the letter to a row index, and setSelection scrolls the
                    // full list there.
                    int position = listAdapter.getLetterPosition(letter);  //首字母搜索
                    listviewAllCity.setSelection(position);
                }
            };


    private TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty query hides the clear icon, the empty view and the result list. Typed text
            // lists the cities whose name or pinyin contains it, or the empty view when none does.
            String key = editable.toString().trim().toLowerCase();
            if (TextUtils.isEmpty(key)) {
                ivSearchClear.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listviewSearchResult.setVisibility(View.GONE);
            } else {
                ivSearchClear.setVisibility(View.VISIBLE);
                listviewSearchResult.setVisibility(View.VISIBLE);
                List<ParkCityResult.ParkCityItem> found = new ArrayList<>();
                // Until the fetch succeeds, this guard leaves found empty, so any query shows the
                // empty view.
                if (mParkCityResult != null && mParkCityResult.mParkCityItems != null) {
                    // index 0 is the locate row that CityListAdapter put in front
                    for (ParkCityResult.ParkCityItem item : mParkCityResult.mParkCityItems.subList(1, mParkCityResult.mParkCityItems.size())) {
                        // Only the key is lowercased, not the item fields. For example, typing "
                        // Bei" gives "bei", which matches pinyin "beijing" but not "Beijing".
                        if ((item.mName != null && item.mName.contains(key)) || (item.mPinyin != null && item.mPinyin.contains(key))) {
                            found.add(item);
                        }
                    }
                }
                mSearchAdapter.setData(found);
                // The results list stays visible even when empty; the empty view shows over it.
                emptyView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    };
}
