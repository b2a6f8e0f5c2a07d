/*
 * Shows the user's current city and a grid of cities loaded from the server, and lets the user
 * pick one of them. A tap on the grid or on the current-city label turns the name into an id
 * through AppInitHelper. That name and id go to ObserverManager as a CityState, and the screen
 * then closes. While it opens, the screen also checks the two location permissions. If either is
 * missing, it shows a dialog whose button opens this app's details page in system settings.
 * onCreate must find the views before binding listeners and filling text, because those steps read
 * the view fields.
 */
package com.selnolio.client.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;
import com.selnolio.api.impl.ApiParkCity;
import com.selnolio.api.result.ParkCityResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.ParkCityAdapter;
import com.selnolio.client.comm.AppInitHelper;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.CityState;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.dialog.RequestLocationDialog;
import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
    private List<String> mPermissionList;
    private GridView mGridCity;
    private ImageView mImageXback;
    private ParkCityAdapter mParkCityAdapter;


    private ParkCityResult mParkCityResult;
    private RequestLocationDialog mRequestLocationDialog;
    private boolean mHasPermission;
    private String mCity;
    private TextView mTextThisCity;
    /**
     * Grid item click: reads the ParkCityItem stored on the clicked view under the R.id.item_data
     * tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            ParkCityResult.ParkCityItem tag = (ParkCityResult.ParkCityItem) view.getTag(R.id.item_data);
            if (tag != null) {
                // The city id comes from the item's name, with the city_beijing string passed as
                // the second argument.
                int cityId = AppInitHelper.getCurrentCityId(tag.mName, getString(R.string.city_beijing));
                notifyCityState(tag.mName, cityId);
            }
            // Closes the screen whether or not a city was published, so a view without the tag
            // just closes it.
            finish();
        }
    };


    /**
     * Dialog button: opens the app details settings, then dismisses the dialog only if it is still
     * showing.
     */
    private View.OnClickListener mGotoSetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getAppDetailSettingIntent(mActivity);
            if (mRequestLocationDialog != null && mRequestLocationDialog.isShowing()) {
                mRequestLocationDialog.dismiss();
            }
        }
    };


    /**
     * Expects setView to have run first; with no views found yet, these calls would hit null
     * fields.
     */
    private void bindView() {

        mImageXback.setOnClickListener(this);
        mTextThisCity.setOnClickListener(this);
        mParkCityAdapter = new ParkCityAdapter(mActivity);
        mParkCityAdapter.setOnClickListener(mOnClickListener);
        mGridCity.setAdapter(mParkCityAdapter);


    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an Activity.
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and up use the app-details settings action with a "package:" URI for this app. API
        // 8 and below open the settings component by class name and pass the package as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * Fetches the city list asynchronously; the callbacks run on the UI thread, so they may touch
     * the adapter directly.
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
                // A network failure shows a generic toast, while a server error shows its message
                // only when one is present.
                if (RootResult.isCommunicationOk(data)) {
                    mParkCityResult = data.mData;
                    // A null or empty item list leaves the grid's current data unchanged instead
                    // of clearing it.
                    if (mParkCityResult.mParkCityItems != null && mParkCityResult.mParkCityItems.size() > 0) {
                        mParkCityAdapter.setData(mParkCityResult.mParkCityItems);
                    }
                } else if (RootResult.isHaveErrMsg(data)) {
                    ToastHelper.showShort(data.mMsg);
                }
            }
        }, ParkCityResult.class);
    }

    /**
     * Wraps the chosen city in a new CityState and publishes it through ObserverManager.notify for
     * its listeners.
     */
    private void notifyCityState(String cityName, int cityId) {
        CityState state = new CityState();
        state.mCityName = cityName;
        state.mCityId = cityId;
        ObserverManager.notify(state);
    }


    private void setView() {
        mImageXback = (ImageView) findView(R.id.image_x_back);
        mTextThisCity = (TextView) findView(R.id.text_this_city);
        mGridCity = (GridView) findView(R.id.grid_city);
    }

    /**
     * Only checks the permissions and never requests them here. If either is missing, the dialog
     * offers a route to settings.
     */
    private void showRequestPermisson() {
        mPermissionList = new ArrayList<>();
        mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        boolean hasPermission = AndPermission.hasPermission(this, mPermissionList.toArray(new String[mPermissionList.size()]));
        if (!hasPermission) {
            mRequestLocationDialog = new RequestLocationDialog(mActivity);
            mRequestLocationDialog.setOnClickListener(mGotoSetClickListener);
            mRequestLocationDialog.show();
        }


    }

    /**
     * The label keeps its layout text when no city is saved; that text is then what a tap on the
     * label would publish.
     */
    public void initData() {
        mCity = UserDataHelper.getCurrentCity();
        mHasPermission = UserDataHelper.getPermission();
        if (!TextUtils.isEmpty(mCity)) {
            mTextThisCity.setText(mCity);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_x_back:
                finish();
                break;
            case R.id.text_this_city:
                // An empty label publishes nothing, but the screen still closes.
                String cityName = mTextThisCity.getText().toString();
                if (!TextUtils.isEmpty(cityName)) {
                    int cityId = AppInitHelper.getCurrentCityId(cityName, getString(R.string.city_beijing));
                    notifyCityState(cityName, cityId);
                }
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // setView, then bindView, then initData; loadData and the permission check come last, once
        // the adapter exists.
        setView();
        bindView();
        initData();

        loadData();
        showRequestPermisson();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the settings dialog once any permission result arrives.
        if (mRequestLocationDialog != null && mRequestLocationDialog.isShowing()) {
            mRequestLocationDialog.dismiss();
        }
    }
}
