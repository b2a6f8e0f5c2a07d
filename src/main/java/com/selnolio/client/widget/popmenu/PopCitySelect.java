/*
 * Shows a three-step province, city and district picker in a popup. One list view is re-bound to a
 * separate adapter for each step, and three tab labels show the current step and let the user go
 * back to earlier steps. Selection state lives in the shared AppInitHelper.AREA object. Each item
 * click clears the mCheck flags of the deeper selections, stores the new item as mSelectPro,
 * mSelectCity or mSelectDisItem, and then advances mIndex through handleState and bindView.
 * Choosing a district puts the joined names and ids into an Intent, calls the listener given to
 * setOnClickListener, strips the temporary 不限 entry and dismisses.
 */
package com.selnolio.client.widget.popmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolio.client.adapter.CityAdapter;
import com.selnolio.client.adapter.DistrictAdapter;
import com.selnolio.client.adapter.ProvinceAdapter;
import com.selnolio.client.bean.Area;
import com.selnolio.client.comm.AppInitHelper;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.ui.R;

public class PopCitySelect extends BasePopupWindow implements View.OnClickListener {
	private Context mContext;
	private LinearLayout mLinearContainer;
	private LinearLayout mLinearLocation;
	private TextView mTextMyAddress;
	private TextView mTextProvince;
	private TextView mTextCity;
	private TextView mTextDistrict;
	private ListView mLvAddress;
	/**
	 * Receives the tapped district row once a district is chosen; it is called without a null
	 * check, so it must be set through setOnClickListener before that click.
	 */
	private View.OnClickListener mOnClickListener;

	/**
	 * Current step, one of PROVINC_INDEX, CITY_INDEX or DISTRICT_INDEX; it starts at 0, the
	 * province step, and is changed by item clicks and tab clicks.
	 */
	int mIndex;
	/**
	 * Each adapter is created the first time its step is shown and is reused afterwards, so it
	 * keeps its click listener across steps.
	 */
	ProvinceAdapter mProvinceAdapter;
	CityAdapter mCityAdapter;
	DistrictAdapter mDistrictAdapter;

	private static final int PROVINC_INDEX = 0;
	private static final int CITY_INDEX = 1;
	private static final int DISTRICT_INDEX = 2;

	/**
	 * height is the popup height in pixels; the width always matches the parent.
	 */
	public PopCitySelect(Context context, int height) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.pop_city_select, null);
		mLinearContainer = (LinearLayout) view
				.findViewById(R.id.linear_container);
		mLinearLocation = (LinearLayout) view
				.findViewById(R.id.linear_location);
		mTextMyAddress = (TextView) view.findViewById(R.id.text_my_address);

		mTextProvince = (TextView) view.findViewById(R.id.text_province);
		mTextCity = (TextView) view.findViewById(R.id.text_city);
		mTextDistrict = (TextView) view.findViewById(R.id.text_district);
		mLvAddress = (ListView) view.findViewById(R.id.lv_address);
		// Taps that reach the container itself, outside the list and tabs, close the popup.
		mLinearContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mTextProvince.setOnClickListener(this);
		mTextCity.setOnClickListener(this);
		mTextDistrict.setOnClickListener(this);

		// The saved-location row is shown only when a non-empty location string is stored.
		String locationAddress = UserDataHelper.getLocationInfo();
		if (!TextUtils.isEmpty(locationAddress)) {
			mTextMyAddress.setText(locationAddress);
			mLinearLocation.setVisibility(View.VISIBLE);
		} else {
			mLinearLocation.setVisibility(View.GONE);
		}

		// Opens on the province step, with the province list bound and only the province tab
		// highlighted.
		bindView(0);
		handleState(0);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(height);
		// The background drawable, together with focusable and outside-touchable, lets touches
		// outside the popup dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
	}

	/**
	 * Attaches the adapter for the given step to the shared list and gives it all provinces, the
	 * selected province's cities, or the selected city's districts. mSelectPro must be set before
	 * CITY_INDEX and mSelectCity before DISTRICT_INDEX, because both are dereferenced here. Any
	 * other index changes nothing.
	 */
	private void bindView(int index) {
		switch (index) {
		case PROVINC_INDEX:
			if (mProvinceAdapter == null) {
				mProvinceAdapter = new ProvinceAdapter(mContext);
				mProvinceAdapter.setOnClickListener(mOnProClickListener);
			}
			mLvAddress.setAdapter(mProvinceAdapter);
			mProvinceAdapter.setData(AppInitHelper.AREA.mProList);
			break;
		case CITY_INDEX:
			if (mCityAdapter == null) {
				mCityAdapter = new CityAdapter(mContext);
				mCityAdapter.setOnClickListener(mOnCityClickListener);
			}
			mLvAddress.setAdapter(mCityAdapter);
			mCityAdapter.setData(AppInitHelper.AREA.mSelectPro.mCityList);
			break;
		case DISTRICT_INDEX:
			if (mDistrictAdapter == null) {
				mDistrictAdapter = new DistrictAdapter(mContext);
				mDistrictAdapter.setOnClicklistener(mOnDisClickListener);
			}
			mLvAddress.setAdapter(mDistrictAdapter);
			// Adds the "不限" entry with id 0 at the head of the district list before it is shown.
			// Each call adds another entry; leaving this step through a tab takes it out again.
			handleDis();
			mDistrictAdapter.setData(AppInitHelper.AREA.mSelectCity.mDistList);
			break;
		}
	}

	private View.OnClickListener mOnProClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each row carries its ProItem as a tag under R.id.item_data; a row without one is
			// ignored.
			Area.ProItem proItem = (Area.ProItem) v.getTag(R.id.item_data);
			if (proItem != null) {
				// The previous province is unchecked only when a different one is picked. The city
				// and district selections are always unchecked, because they belonged to the
				// earlier choice.
				if ((AppInitHelper.AREA.mSelectPro != null)
						&& (AppInitHelper.AREA.mSelectPro != proItem)) {
					AppInitHelper.AREA.mSelectPro.mCheck = false;
				}
				if (AppInitHelper.AREA.mSelectCity != null) {
					AppInitHelper.AREA.mSelectCity.mCheck = false;
				}
				if (AppInitHelper.AREA.mSelectDisItem != null) {
					AppInitHelper.AREA.mSelectDisItem.mCheck = false;
				}
				AppInitHelper.AREA.mSelectPro = proItem;
				mIndex = CITY_INDEX;
				handleState(mIndex);
				bindView(mIndex);
			}
		}
	};

	private View.OnClickListener mOnCityClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Same pattern as the province step: a different city unchecks the old one, and any
			// chosen district is unchecked.
			Area.CityItem cityItem = (Area.CityItem) v.getTag(R.id.item_data);
			if (cityItem != null) {
				if ((AppInitHelper.AREA.mSelectCity != null)
						&& (AppInitHelper.AREA.mSelectCity != cityItem)) {
					AppInitHelper.AREA.mSelectCity.mCheck = false;
				}
				if (AppInitHelper.AREA.mSelectDisItem != null) {
					AppInitHelper.AREA.mSelectDisItem.mCheck = false;
				}
				AppInitHelper.AREA.mSelectCity = cityItem;
				mIndex = DISTRICT_INDEX;
				handleState(mIndex);
				bindView(mIndex);
			}
		}
	};

	private View.OnClickListener mOnDisClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Area.DisItem disItem = (Area.DisItem) v.getTag(R.id.item_data);
			if (disItem != null) {
				// Re-tapping the already selected district keeps its check flag; any other
				// district unchecks the previous one.
				if ((AppInitHelper.AREA.mSelectDisItem != null)
						&& (AppInitHelper.AREA.mSelectDisItem != disItem)) {
					AppInitHelper.AREA.mSelectDisItem.mCheck = false;
				}
				AppInitHelper.AREA.mSelectDisItem = disItem;
				StringBuilder builder = new StringBuilder();
				// Example: province A, city B and district C give "A B C". If the head entry was
				// picked, the last part is 不限 and disid is 0.
				builder.append(AppInitHelper.AREA.mSelectPro.mName).append(" ")
						.append(AppInitHelper.AREA.mSelectCity.mName)
						.append(" ")
						.append(AppInitHelper.AREA.mSelectDisItem.mName);
				Intent intent = new Intent();
				intent.putExtra("area", builder.toString());
				intent.putExtra("proid", AppInitHelper.AREA.mSelectPro.mId);
				intent.putExtra("cityid", AppInitHelper.AREA.mSelectCity.mId);
				intent.putExtra("disid",
						AppInitHelper.AREA.mSelectDisItem.mId);
				mOnClickListener.onClick(v);
				// removeDis runs before dismiss, so the selected city's list no longer holds the
				// 不限 entry when the picker is opened again.
				removeDis();
				dismiss();
			}
		}
	};

	/**
	 * Highlights the tab of the given step with red text on gray_f3 and shows the others in gray
	 * on white. Tabs for later steps are made unclickable, so onClick can only jump to the current
	 * or an earlier step. Example: CITY_INDEX leaves the province and city tabs clickable but not
	 * the district tab.
	 */
	private void handleState(int index) {
		switch (index) {
		case PROVINC_INDEX:
			mTextProvince.setClickable(true);
			mTextCity.setClickable(false);
			mTextDistrict.setClickable(false);
			mTextProvince.setTextColor(mContext.getResources().getColor(
					R.color.comm_red_e8));
			mTextCity.setTextColor(mContext.getResources().getColor(
					R.color.gray_66));
			mTextDistrict.setTextColor(mContext.getResources().getColor(
					R.color.gray_66));
			mTextProvince.setBackgroundColor(mContext.getResources().getColor(
					R.color.gray_f3));
			mTextCity.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			mTextDistrict.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			break;
		case CITY_INDEX:
			mTextProvince.setClickable(true);
			mTextCity.setClickable(true);
			mTextDistrict.setClickable(false);

			mTextProvince.setTextColor(mContext.getResources().getColor(
					R.color.gray_66));
			mTextCity.setTextColor(mContext.getResources().getColor(
					R.color.comm_red_e8));
			mTextDistrict.setTextColor(mContext.getResources().getColor(
					R.color.gray_66));
			mTextProvince.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			mTextCity.setBackgroundColor(mContext.getResources().getColor(
					R.color.gray_f3));
			mTextDistrict.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			break;
		case DISTRICT_INDEX:
			mTextProvince.setClickable(true);
			mTextCity.setClickable(true);
			mTextDistrict.setClickable(true);

			mTextProvince.setTextColor(mContext.getResources().getColor(
					R.color.gray_66));
			mTextCity.setTextColor(mContext.getResources().getColor(
					R.color.gray_66));
			mTextDistrict.setTextColor(mContext.getResources().getColor(
					R.color.comm_red_e8));
			mTextProvince.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			mTextCity.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			mTextDistrict.setBackgroundColor(mContext.getResources().getColor(
					R.color.gray_f3));
			break;
		}
	}

	/**
	 * Does nothing when no area data exists, no city is selected, or that city has no district
	 * list.
	 */
	public void handleDis() {
		if (AppInitHelper.AREA != null
				&& AppInitHelper.AREA.mSelectCity != null
				&& AppInitHelper.AREA.mSelectCity.mDistList != null) {
			Area.DisItem disItem = new Area.DisItem();
			disItem.mId = 0;
			disItem.mName = "不限";
			AppInitHelper.AREA.mSelectCity.mDistList.add(0, disItem);
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping a tab goes back to that step; only tabs made clickable by handleState reach
		// here. The selected city's "不限" entry goes first, so no list keeps one or gets two.
		removeDis();
		// Any other id keeps mIndex and just redraws the current step.
		switch (v.getId()) {
		case R.id.text_province:
			mIndex = PROVINC_INDEX;
			break;
		case R.id.text_city:
			mIndex = CITY_INDEX;
			break;
		case R.id.text_district:
			mIndex = DISTRICT_INDEX;
			break;
		}
		handleState(mIndex);
		bindView(mIndex);

	}

	/**
	 * Drops the head entry only when its id is 0, which is the id handleDis gives to 不限; a missing
	 * or empty list is left alone.
	 */
	public void removeDis() {
		if (AppInitHelper.AREA != null
				&& AppInitHelper.AREA.mSelectCity != null
				&& AppInitHelper.AREA.mSelectCity.mDistList != null
				&& (AppInitHelper.AREA.mSelectCity.mDistList.size() > 0)) {
			if (AppInitHelper.AREA.mSelectCity.mDistList.get(0).mId == 0) {
				AppInitHelper.AREA.mSelectCity.mDistList.remove(0);
			}
		}
	}

	/**
	 * The listener receives the tapped district row when a district is chosen.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}
}
