/*
 * Runs a three-step province, city and district picker over the area tree in AppInitHelper.AREA,
 * showing one level at a time in a single ListView. A row tap stores the item in the shared AREA
 * selection fields and unchecks earlier picks at that level and below. It then advances mIndex and
 * calls handleState and then bindView, which restyle the three tabs and swap the list's adapter.
 * Choosing a district hands the joined names and the three ids back to the caller through
 * setResult and closes the screen. Because the selection lives in the shared AREA object, onCreate
 * calls AppInitHelper.clearSelect before the first list is bound.
 */
package com.selnolio.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.client.adapter.CityAdapter;
import com.selnolio.client.adapter.DistrictAdapter;
import com.selnolio.client.adapter.ProvinceAdapter;
import com.selnolio.client.bean.Area;
import com.selnolio.client.comm.AppInitHelper;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.ui.R;

public class LocationSelectActivity extends BaseActivity {

    /**
     * Level indices shared by mIndex, handleState and bindView; each level's list comes from the
     * pick made at the level before it.
     */
    private static final int PROVINC_INDEX = 0;
    private static final int CITY_INDEX = 1;
    private static final int DISTRICT_INDEX = 2;
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.text_province)
    TextView mTextProvince;
    @BindView(R.id.text_city)
    TextView mTextCity;
    @BindView(R.id.text_district)
    TextView mTextDistrict;
    @BindView(R.id.lv_address)
    ListView mLvAddress;

    /**
     * One adapter per level, created on first use in bindView and reused when the user switches
     * back to that tab.
     */
    ProvinceAdapter mProvinceAdapter;
    CityAdapter mCityAdapter;
    DistrictAdapter mDistrictAdapter;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_my_address)
    TextView mTextMyAddress;
    @BindView(R.id.linear_location)
    LinearLayout mLinearLocation;
    /**
     * Level currently shown; row taps and tab taps set it, and it is passed to both handleState
     * and bindView.
     */
    int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_select);
        ButterKnife.bind(this);
        AppInitHelper.clearSelect();
        initView();
        bindView(PROVINC_INDEX);
    }

    private void initView() {
        mTextTitle.setText("选择位置");
        handleState(PROVINC_INDEX);
        // The saved-location row is shown only when UserDataHelper holds non-empty text;
        // TextUtils.isEmpty treats null and "" alike, so either hides the row.
        if (!TextUtils.isEmpty(UserDataHelper.getLocationInfo())) {
            mTextMyAddress.setText(UserDataHelper.getLocationInfo());
            mLinearLocation.setVisibility(View.VISIBLE);
        } else {
            mLinearLocation.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener mOnProClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Row views carry their item under the tag key R.id.item_data; a tapped view without
            // that tag is ignored.
            Area.ProItem item = (Area.ProItem) view.getTag(R.id.item_data);
            if (item == null) {
                return;
            }

            // Unchecks the previously chosen province unless the same one is tapped again, so
            // re-tapping keeps its check.
            if (AppInitHelper.AREA.mSelectPro != null && AppInitHelper.AREA.mSelectPro != item) {
                AppInitHelper.AREA.mSelectPro.mCheck = false;
            }

            // The city and district picked under the earlier province are unchecked too; only
            // their mCheck flags change, and the selection fields keep their old values until a
            // new pick replaces them.
            if (AppInitHelper.AREA.mSelectCity != null) {
                AppInitHelper.AREA.mSelectCity.mCheck = false;
            }

            if (AppInitHelper.AREA.mSelectDisItem != null) {
                AppInitHelper.AREA.mSelectDisItem.mCheck = false;
            }

            AppInitHelper.AREA.mSelectPro = item;
            // Moves to the city level; handleState runs first so the city tab is enabled and
            // highlighted, then bindView loads mSelectPro.mCityList.
            mIndex = CITY_INDEX;
            handleState(mIndex);
            bindView(mIndex);
        }
    };

    private View.OnClickListener mOnCityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Area.CityItem item = (Area.CityItem) view.getTag(R.id.item_data);
            if (item == null) {
                return;
            }
            // Same pattern one level down: only the district below is unchecked, and the chosen
            // province is left as it is.
            if (AppInitHelper.AREA.mSelectCity != null && AppInitHelper.AREA.mSelectCity != item) {
                AppInitHelper.AREA.mSelectCity.mCheck = false;
            }

            if (AppInitHelper.AREA.mSelectDisItem != null) {
                AppInitHelper.AREA.mSelectDisItem.mCheck = false;
            }

            AppInitHelper.AREA.mSelectCity = item;
            mIndex = DISTRICT_INDEX;
            handleState(mIndex);
            bindView(mIndex);
        }
    };

    private View.OnClickListener mOnDisClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Area.DisItem item = (Area.DisItem) view.getTag(R.id.item_data);
            if (item == null) {
                return;
            }
            if (AppInitHelper.AREA.mSelectDisItem != null && AppInitHelper.AREA.mSelectDisItem != item) {
                AppInitHelper.AREA.mSelectDisItem.mCheck = false;
            }
            AppInitHelper.AREA.mSelectDisItem = item;
            // Builds the display text as the province, city and district names joined by single
            // spaces, so names A, B and C give "A B C". It reads mSelectPro and mSelectCity as set
            // by the earlier taps.
            StringBuilder builder = new StringBuilder();
            builder.append(AppInitHelper.AREA.mSelectPro.mName).append(" ").append(AppInitHelper.AREA.mSelectCity.mName).append(" ")
                    .append(AppInitHelper.AREA.mSelectDisItem.mName);
            // The caller receives that text under "area" and the three ids under "proid", "cityid"
            // and "disid", with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("area", builder.toString());
            intent.putExtra("proid", AppInitHelper.AREA.mSelectPro.mId);
            intent.putExtra("cityid", AppInitHelper.AREA.mSelectCity.mId);
            intent.putExtra("disid", AppInitHelper.AREA.mSelectDisItem.mId);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Points the shared ListView at the adapter for the given level and feeds it that level's
     * list. The lists are all provinces, then the chosen province's cities, then the chosen city's
     * districts. Index values other than 0, 1 and 2 change nothing.
     */
    private void bindView(int index) {
        switch (index) {
            case PROVINC_INDEX:
                if (mProvinceAdapter == null) {
                    mProvinceAdapter = new ProvinceAdapter(mActivity);
                    mProvinceAdapter.setOnClickListener(mOnProClickListener);
                }
                mLvAddress.setAdapter(mProvinceAdapter);
                mProvinceAdapter.setData(AppInitHelper.AREA.mProList);
                break;
            case CITY_INDEX:
                if (mCityAdapter == null) {
                    mCityAdapter = new CityAdapter(mActivity);
                    mCityAdapter.setOnClickListener(mOnCityClickListener);
                }
                mLvAddress.setAdapter(mCityAdapter);
                mCityAdapter.setData(AppInitHelper.AREA.mSelectPro.mCityList);
                break;
            case DISTRICT_INDEX:
                if (mDistrictAdapter == null) {
                    mDistrictAdapter = new DistrictAdapter(mActivity);
                    mDistrictAdapter.setOnClicklistener(mOnDisClickListener);
                }
                mLvAddress.setAdapter(mDistrictAdapter);
                mDistrictAdapter.setData(AppInitHelper.AREA.mSelectCity.mDistList);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.image_back, R.id.text_province, R.id.text_city, R.id.text_district})
    public void onViewClicked(View view) {
        // Tab taps only change mIndex, and the back arrow calls finish. After the switch, every
        // path redraws with handleState and bindView using mIndex as it now stands.
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_province:
                mIndex = PROVINC_INDEX;
                break;
            case R.id.text_city:
                mIndex = CITY_INDEX;
                break;
            case R.id.text_district:
                mIndex = DISTRICT_INDEX;
                break;
            default:
                break;
        }
        handleState(mIndex);
        bindView(mIndex);
    }


    /**
     * Shows the active tab in red text on gray and the other two in gray text on white. Tabs are
     * clickable only up to the active level, so a later tab cannot be opened before its parent is
     * chosen; at CITY_INDEX, for example, province and city are clickable and district is not.
     */
    private void handleState(int index) {
        switch (index) {
            case PROVINC_INDEX:
                mTextProvince.setClickable(true);
                mTextCity.setClickable(false);
                mTextDistrict.setClickable(false);
                mTextProvince.setTextColor(getResources().getColor(R.color.comm_red_e8));
                mTextCity.setTextColor(getResources().getColor(R.color.gray_66));
                mTextDistrict.setTextColor(getResources().getColor(R.color.gray_66));
                mTextProvince.setBackgroundColor(getResources().getColor(R.color.gray_f3));
                mTextCity.setBackgroundColor(getResources().getColor(R.color.white));
                mTextDistrict.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case CITY_INDEX:
                mTextProvince.setClickable(true);
                mTextCity.setClickable(true);
                mTextDistrict.setClickable(false);
                mTextProvince.setTextColor(getResources().getColor(R.color.gray_66));
                mTextCity.setTextColor(getResources().getColor(R.color.comm_red_e8));
                mTextDistrict.setTextColor(getResources().getColor(R.color.gray_66));
                mTextProvince.setBackgroundColor(getResources().getColor(R.color.white));
                mTextCity.setBackgroundColor(getResources().getColor(R.color.gray_f3));
                mTextDistrict.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case DISTRICT_INDEX:
                mTextProvince.setClickable(true);
                mTextCity.setClickable(true);
                mTextDistrict.setClickable(true);
                mTextProvince.setTextColor(getResources().getColor(R.color.gray_66));
                mTextCity.setTextColor(getResources().getColor(R.color.gray_66));
                mTextDistrict.setTextColor(getResources().getColor(R.color.comm_red_e8));
                mTextProvince.setBackgroundColor(getResources().getColor(R.color.white));
                mTextCity.setBackgroundColor(getResources().getColor(R.color.white));
                mTextDistrict.setBackgroundColor(getResources().getColor(R.color.gray_f3));
                break;
            default:
                break;
        }
    }

}
