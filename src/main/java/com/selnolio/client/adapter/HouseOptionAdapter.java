/*
 * Shows a list of options, each a name with a check mark, and changes their checked flags on tap.
 * The someSelect flag chooses the mode: true toggles each option on its own, false keeps the
 * tapped option as the only checked one. The checked state lives on the HouseOptions.Item objects
 * in the list given to setData, so the caller reads choices straight from those objects. After
 * each tap the adapter redraws, then calls the listener from setOnClickListener with the tapped
 * view.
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

import com.selnolio.client.bean.HouseOptions;
import com.selnolio.ui.R;

import java.util.List;

public class HouseOptionAdapter extends BaseAdapter {

    public static final int TYPE_MANY_SELECT = 1;
    public static final int TYPE_SINGLE_SELECT = 2;
    private Context mContext;
    private List<HouseOptions.Item> items;
    /**
     * True lets each option toggle independently; false gives single choice.
     */
    private boolean mSomeSelect;
    private View.OnClickListener mOnClickListener;

    public HouseOptionAdapter(Context context, boolean someSelect) {
        this.mContext = context;
        this.mSomeSelect = someSelect;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_options, null);
            holder = new ViewHolder();
            holder.image_selected = (ImageView) convertView.findViewById(R.id.image_selected);
            holder.text_condition = (TextView) convertView.findViewById(R.id.text_condition);
            holder.linear_con_container = (LinearLayout) convertView.findViewById(R.id.linear_con_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HouseOptions.Item item = items.get(position);
        holder.text_condition.setText(item.name);
        if (item.isCheck()) {
            holder.image_selected.setVisibility(View.VISIBLE);
        } else {
            holder.image_selected.setVisibility(View.GONE);
        }
        // The item is stored on the container under item_data, so the outer listener can find the
        // tapped option from the view it receives.
        holder.linear_con_container.setTag(R.id.item_data, item);
        holder.linear_con_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSomeSelect) {
                    if (item.isCheck()) {
                        item.setCheck(false);
                    } else {
                        item.setCheck(true);
                    }
                } else {
                    // In single mode, tapping an option that is already checked changes nothing,
                    // so the choice cannot be cleared by tapping it again. Otherwise the loop
                    // checks the tapped position and unchecks all others: tapping index 2 of 4
                    // leaves only index 2 checked.
                    if (!item.isCheck()) {
                        for (int i = 0; i < getCount(); i++) {
                            if (i == position) {
                                items.get(i).setCheck(true);
                            } else {
                                items.get(i).setCheck(false);
                            }
                        }
                    }
                }

                // The redraw comes before the outer listener runs, and the flags are already
                // updated when the listener reads them.
                notifyDataSetChanged();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }

            }
        });
        return convertView;
    }

    public void setData(List<HouseOptions.Item> list) {
        items = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    class ViewHolder {
        ImageView image_selected;
        TextView text_condition;
        LinearLayout linear_con_container;
    }
}
