/*
 * Lists districts for single selection. Each row shows a name, and the item's mCheck flag picks
 * the comm_red_e8 text colour with the selected image visible, or comm_text_3a with the image
 * gone. A click on a row sets mCheck on that item and clears it on every other item, refreshes the
 * list, and then forwards the click to the listener given to setOnClicklistener. The selection
 * lives in the items' own mCheck fields, which belong to the list passed to setData.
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
 * 类描述:    区县选择的adapter
 */

public class DistrictAdapter extends BaseAdapter {

    private Context mContext;
    private List<Area.DisItem> mDistList;
    /**
     * Receives each row click after the flags are updated. The view it gets is the row's
     * LinearLayout, whose item_data tag holds the clicked item.
     */
    private View.OnClickListener mOnClicklistener;


    public DistrictAdapter(Context context) {

        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDistList == null ? 0 : mDistList.size();
    }

    @Override
    public Area.DisItem getItem(int position) {
        return mDistList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the row's root element in XML are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_city, null);
            holder = new ViewHolder();
            holder.image_city_selected = (ImageView) convertView
                    .findViewById(R.id.image_city_selected);
            holder.linear_item = (LinearLayout) convertView.findViewById(R.id.linear_item);
            holder.text_city = (TextView) convertView.findViewById(R.id.text_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Area.DisItem disItem = mDistList.get(position);
        holder.text_city.setText(disItem.mName);

        if (disItem.mCheck) {
            holder.text_city.setTextColor(mContext.getResources().getColor(R.color.comm_red_e8));
            holder.image_city_selected.setVisibility(View.VISIBLE);
        } else {
            holder.text_city.setTextColor(mContext.getResources().getColor(R.color.comm_text_3a));
            holder.image_city_selected.setVisibility(View.GONE);
        }
        // Tagging the row with its item lets the outside listener tell which district was clicked
        // from the view alone.
        holder.linear_item.setTag(R.id.item_data, disItem);
        holder.linear_item
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on a row that is already checked changes no flags but still
                        // refreshes and notifies. For example, with A checked and B and C not,
                        // clicking C leaves only C checked.
                        if (!disItem.mCheck) {
                            for (int i = 0; i < getCount(); i++) {
                                if (i == position) {
                                    getItem(i).mCheck = true;
                                } else {
                                    getItem(i).mCheck = false;
                                }
                            }
                        }
                        notifyDataSetChanged();
                        mOnClicklistener.onClick(v);
                    }
                });
        return convertView;
    }


    class ViewHolder {
        TextView text_city;
        ImageView image_city_selected;
        LinearLayout linear_item;
    }


    public void setData(List<Area.DisItem> dists) {
        mDistList = dists;
        notifyDataSetChanged();
    }

    public void setOnClicklistener(View.OnClickListener onClicklistener) {
        this.mOnClicklistener = onClicklistener;
    }
}
