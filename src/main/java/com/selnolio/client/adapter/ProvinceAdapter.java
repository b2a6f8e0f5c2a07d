/*
 * Lists provinces for a city picker, marking the chosen one with an icon and the comm_red_e8 text
 * color and the rest with comm_text_3a. Selection is single: tapping an unchecked province sets
 * mCheck on it and clears it on all others. It then redraws and hands the tapped container, tagged
 * with its ProItem, to the outside listener. The check flags live in the ProItem objects
 * themselves, so they stay with those objects when setData is called again with the same items.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolio.client.bean.Area;
import com.selnolio.ui.R;

import java.util.List;

/**
 * Description: 省份实现适配器.
 */
public class ProvinceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference: the click handler writes mCheck into the caller's own items.
     */
    private List<Area.ProItem> mProList;
    private View.OnClickListener mOnClickListener;

    public ProvinceAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mProList == null ? 0 : mProList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_city, null);
            holder = new ViewHolder();
            holder.image_city_selected = (ImageView) convertView.findViewById(R.id.image_city_selected);
            holder.linear_item = (LinearLayout) convertView.findViewById(R.id.linear_item);
            holder.text_city = (TextView) convertView.findViewById(R.id.text_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Area.ProItem proItem = mProList.get(position);
        holder.text_city.setText(proItem.mName);

        // Both branches set the icon and the color, since a recycled row may still show the
        // previous province's state.
        if (proItem.mCheck) {
            holder.image_city_selected.setVisibility(View.VISIBLE);
            holder.text_city.setTextColor(mContext.getResources().getColor(R.color.comm_red_e8));
        } else {
            holder.image_city_selected.setVisibility(View.GONE);
            holder.text_city.setTextColor(mContext.getResources().getColor(R.color.comm_text_3a));
        }

        holder.linear_item.setTag(R.id.item_data, proItem);
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the checked province leaves every flag as it is, but the list still
                // redraws and the listener still runs.
                if (!proItem.mCheck) {
                    for (int i = 0; i < getCount(); i++) {
                        if (i == position) {
                            mProList.get(i).mCheck = true;
                        } else {
                            mProList.get(i).mCheck = false;
                        }
                    }
                }
                notifyDataSetChanged();
                // The listener is invoked on every tap, so setOnClickListener has to be called
                // before any tap.
                mOnClickListener.onClick(view);
            }
        });
        return convertView;
    }

    public void setData(List<Area.ProItem> proItems) {
        mProList = proItems;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    class ViewHolder {
        ImageView image_city_selected;
        LinearLayout linear_item;
        TextView text_city;
    }
}
