/*
 * Lists cities with single selection for a city picker. Each row shows a name whose color and
 * check icon follow the item's mCheck flag. Clicking a row that is not yet checked moves the check
 * to that row by rewriting mCheck on every item. The click is then passed to the listener set
 * through setOnClickListener, with the row's CityItem in its R.id.item_data tag. The adapter does
 * not redraw itself after a click, so the new selection shows only after a later refresh such as
 * setData.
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

public class CityAdapter extends BaseAdapter {

    private Context mContext;
    private List<Area.CityItem> cityItemList;

    private View.OnClickListener mOnClickListener;

    public CityAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<Area.CityItem> cityItemList) {
        this.cityItemList = cityItemList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cityItemList == null ? 0 : cityItemList.size();
    }

    @Override
    public Area.CityItem getItem(int position) {
        return cityItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Views are looked up once per inflated row and kept in the tag, so recycled rows reuse
        // the holder.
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

        final Area.CityItem cityItem = cityItemList.get(position);
        holder.text_city.setText(cityItem.mName);

        // Both branches set color and visibility, so a recycled row never keeps the look of the
        // city it showed before.
        if (cityItem.mCheck) {
            holder.text_city.setTextColor(mContext.getResources().getColor(R.color.comm_red_e8));
            holder.image_city_selected.setVisibility(View.VISIBLE);
        } else {
            holder.text_city.setTextColor(mContext.getResources().getColor(R.color.comm_text_3a));
            holder.image_city_selected.setVisibility(View.GONE);
        }

        // The click listener can read the clicked city back with v.getTag(R.id.item_data).
        holder.linear_item.setTag(R.id.item_data, cityItem);
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with three cities and index 1 checked, clicking index 2 leaves the
                // flags false, false, true. Clicking index 1 while it is checked changes nothing.
                if(!cityItem.mCheck){
                    for(int i=0;i<getCount();i++){
                        if(i == position){
                            getItem(i).mCheck = true;
                        }else{
                            getItem(i).mCheck = false;
                        }
                    }
                }
                // Runs for every click, whether or not the selection changed.
                mOnClickListener.onClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView image_city_selected;
        LinearLayout linear_item;
        TextView text_city;
    }

    public void setOnClickListener(View.OnClickListener listener){this.mOnClickListener = listener;}
}
