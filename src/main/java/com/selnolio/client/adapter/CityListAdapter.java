/*
 * Feeds a ListView of cities whose first row is a location entry showing the current locating
 * state, followed by cities grouped under pinyin first-letter headers. setData inserts a location
 * item at index 0 and reads the present city to set the initial state. It also builds a map from
 * each letter to the index where its group starts, which getLetterPosition serves for jumping to a
 * letter. getView picks the layout by position, and updateLocationState rewrites the location row
 * after a relocation. Clicks on the relocate text and on city names go to OnCityClickListener, and
 * a click on the present city text goes to a plain View.OnClickListener.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolio.api.result.ParkCityResult;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市列表，首项为定位
 */
public class CityListAdapter extends BaseAdapter {
    /**
     * Used as the first character of the location item, so that item forms its own group and maps
     * to index 0 in letterIndexes.
     */
    private static final String LOCATION_LETTER = "-1";  // 定位

    private static final int VIEW_TYPE_COUNT = 2;
    private static final int VIEW_TYPE_LOCATION = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    /**
     * Starts equal to LocateState.SUCCESS; setData and updateLocationState overwrite it.
     */
    private int locateState = 888;  // 取值见 LocateState
    private String locatedCity;

    /**
     * The location row's text is chosen by switching on these three values.
     */
    public static class LocateState {
        public static final int FAILED = 666;
        public static final int LOCATING = 111;
        public static final int SUCCESS = 888;
    }

    private List<ParkCityResult.ParkCityItem> mCities;

    private Context mContext;
    private LayoutInflater inflater;

    private HashMap<String, Integer> letterIndexes;//每个字母索引值
    private String[] sections;//存放存在的汉语拼音首字母
    private OnCityClickListener onCityClickListener;
    private View.OnClickListener mOnClickListener;

    public CityListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public ParkCityResult.ParkCityItem getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two view types, so the ListView keeps separate recycle pools and never hands
        // a city row to the location position.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only index 0 is the location row; this relies on setData having put the location item
        // there.
        return position == 0 ? VIEW_TYPE_LOCATION : VIEW_TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder locationViewHolder;

        switch (getItemViewType(position)) {
            case VIEW_TYPE_LOCATION:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.layout_city_list_location, null);
                    locationViewHolder = new LocationViewHolder();
                    locationViewHolder.textPresentCity = (TextView) convertView.findViewById(R.id.text_present_city);
                    locationViewHolder.textReLocation = (TextView) convertView.findViewById(R.id.text_re_location);
                    convertView.setTag(locationViewHolder);
                } else {
                    locationViewHolder = (LocationViewHolder) convertView.getTag();
                }
                // Any value other than the three states leaves the text as it was.
                switch (locateState) {
                    case LocateState.LOCATING:
                        locationViewHolder.textPresentCity.setText("定位中..");
                        break;
                    case LocateState.SUCCESS:
                        locationViewHolder.textPresentCity.setText(locatedCity);
                        break;
                    case LocateState.FAILED:
                        locationViewHolder.textPresentCity.setText(R.string.located_failed);
                        break;
                }

                // Listeners are set on every bind and read the adapter's listener fields at click
                // time, so those fields may be set later.
                locationViewHolder.textReLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCityClickListener != null) {
                            onCityClickListener.onLocateClick();
                        }
                    }
                });

                locationViewHolder.textPresentCity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(v);
                        }
                    }
                });
                break;

            case VIEW_TYPE_NORMAL:
                CityViewHolder cityViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_city_listview, null);
                    cityViewHolder = new CityViewHolder();
                    cityViewHolder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
                    cityViewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
                    convertView.setTag(cityViewHolder);

                } else {
                    cityViewHolder = (CityViewHolder) convertView.getTag();
                }

                // Always true here because position 0 takes the location branch; it also keeps the
                // lookup of position - 1 in range.
                if (position >= 1) {
                    // 设置内容
                    cityViewHolder.name.setText(mCities.get(position).mName);
                    // The letter is set on every bind but shown only on the first city of a run.
                    // With items [location, A, A, B], positions 1 and 3 show their letter and
                    // position 2 hides it. Position 1 always shows, because the location item's
                    // letter differs.
                    cityViewHolder.letter.setText(mCities.get(position).mFirstChar);
                    //显示字母，实现字母的分类功能
                    if (!TextUtils.equals(mCities.get(position).mFirstChar, mCities.get(position - 1).mFirstChar)) {
                        //相邻两个item的拼音首字母不相等时将字母显示在界面
                        cityViewHolder.letter.setVisibility(View.VISIBLE);
                    } else {
                        cityViewHolder.letter.setVisibility(View.GONE);
                    }

                    // The click reports the item at this position to onCityClick; clicks on the
                    // letter header are not handled here.
                    cityViewHolder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCityClickListener != null) {
                                onCityClickListener.onCityClick(mCities.get(position));
                            }
                        }
                    });
                }
                break;
        }

        return convertView;
    }

    public void setData(List<ParkCityResult.ParkCityItem> cities) {
        mCities = cities;
        // A null input becomes an empty list, so the location row still appears on its own.
        if (mCities == null) {
            mCities = new ArrayList<>();
        }

        ParkCityResult.ParkCityItem item = new ParkCityResult.ParkCityItem();
        item.mName = "定位";
        // TextUtils.isEmpty treats null as empty, so having no present city gives FAILED.
        if (TextUtils.isEmpty(UserDataHelper.getPresentCity())) {
            locateState = LocateState.FAILED;
        } else {
            locateState = LocateState.SUCCESS;
            locatedCity = UserDataHelper.getPresentCity();
        }
        item.mFirstChar = LOCATION_LETTER;
        // The insertion goes into the caller's list itself, shifting every real city up by one
        // index.
        mCities.add(0, item);

        // One pass records the index where each run of equal letters starts. For example, the
        // letters -1, A, A, B give letterIndexes {-1: 0, A: 1, B: 3} and sections [-1, A, null,
        // B]. Cities are expected in letter order; a letter that appears again after another
        // letter maps to its later run.
        int length = mCities.size();
        letterIndexes = new HashMap<>();
        sections = new String[length];
        for (int i = 0; i < length; i++) {
            String currentStr = mCities.get(i).mFirstChar;
            // The empty string for index 0 makes the location item always start a run.
            String previewStr = i >= 1 ? mCities.get(i - 1).mFirstChar : "";
            if (!TextUtils.equals(currentStr, previewStr)) {
                letterIndexes.put(currentStr, i);
                sections[i] = currentStr;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * state is expected to be one of the LocateState values; location is displayed only when state
     * is SUCCESS.
     */
    public void updateLocationState(int state, String location) {
        locateState = state;
        locatedCity = location;
        notifyDataSetChanged();
    }

    public static class LocationViewHolder {
        TextView textPresentCity;
        TextView textReLocation;
    }

    public static class CityViewHolder {
        TextView letter;
        TextView name;
    }

    /**
     * Returns the first index of the letter's group, or -1 when no city has that letter. It needs
     * setData to have run, since letterIndexes is created there.
     */
    public int getLetterPosition(String letter) {
        Integer pos = letterIndexes.get(letter);
        return pos == null ? -1 : pos;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * onCityClick receives the tapped city item. onLocateClick fires from the relocate text in the
     * location row, and updateLocationState is how the resulting state reaches that row.
     */
    public interface OnCityClickListener {
        void onCityClick(ParkCityResult.ParkCityItem item);

        void onLocateClick();
    }
}
