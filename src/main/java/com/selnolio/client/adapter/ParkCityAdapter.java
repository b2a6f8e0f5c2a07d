/*
 * Lists park cities as single text rows and forwards row taps to one listener set from outside.
 * Data comes in through setData or the public mParkCityItems field. Each row's text view carries
 * its ParkCityItem under the item_data tag, so the shared listener can tell which city was tapped.
 * Rows are recycled through a ViewHolder stored in the row's tag.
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
import com.selnolio.ui.R;

import java.util.List;

public class ParkCityAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;

    /**
     * Public, so callers can read the current list; getCount treats null as empty.
     */
    public List<ParkCityResult.ParkCityItem> mParkCityItems;

    public ParkCityAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mParkCityItems == null ? 0 : mParkCityItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mParkCityItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_city_text, null);
            holder = new ViewHolder();
            holder.mTextCity = (TextView) convertView.findViewById(R.id.text_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ParkCityResult.ParkCityItem item = mParkCityItems.get(position);
        holder.mTextCity.setTag(R.id.item_data, item);
        // Text is set only for a non-null item with a non-empty name; otherwise the view keeps
        // whatever text it already had.
        if (item != null && !TextUtils.isEmpty(item.mName)) {
            holder.mTextCity.setText(item.mName);
        }
        holder.mTextCity.setTag(R.id.item_data, item);
        // One listener is shared by all rows and is read at bind time, so it reaches only rows
        // bound after setOnClickListener.
        holder.mTextCity.setOnClickListener(mOnClickListener);
        return convertView;
    }

    class ViewHolder {
        TextView mTextCity;
    }

    public void setData(List<ParkCityResult.ParkCityItem> list) {
        mParkCityItems = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
