/*
 * Shows a list of option items, each with a name and a selected mark, and lets the user toggle
 * them in one of two modes chosen at construction. In multi-select mode the counter mCount tracks
 * how many items are checked, and the click handler stops at three. In single-select mode a tap
 * checks the tapped item and clears every other one. Nothing is drawn until setData supplies a
 * list, because getCount reports zero while it is null. After a tap that changes state, the list
 * is redrawn and the optional outside listener is told.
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

import com.selnolio.client.bean.Options;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.ui.R;

import java.util.List;

public class OptionAdapter extends BaseAdapter {

    private Context mContext;

    private List<Options.Item> items;

    /**
     * True selects multi-select mode with the three-item cap; false selects single-select mode.
     */
    private boolean mSomeSelect;

    public static final int TYPE_MANY_SELECT = 1;
    public static final int TYPE_SINGLE_SELECT = 2;


    /**
     * Optional; it is called after a tap has updated the check flags and receives the tapped
     * container view, whose item_data tag holds the item.
     */
    private View.OnClickListener mOnClickListener;

    public OptionAdapter(Context context, boolean someSelect) {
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_options, null);
            holder = new ViewHolder();
            holder.image_selected = (ImageView) convertView.findViewById(R.id.image_selected);
            holder.text_condition = (TextView) convertView.findViewById(R.id.text_condition);
            holder.linear_con_container = (LinearLayout) convertView.findViewById(R.id.linear_con_container);
            // The holder is kept on the row so that a recycled view skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Options.Item item = items.get(position);
        holder.text_condition.setText(item.name);

        // Visibility is set in both branches because a recycled row may still show the previous
        // item's state.
        if (item.isCheck()) {
            holder.image_selected.setVisibility(View.VISIBLE);
        } else {
            holder.image_selected.setVisibility(View.GONE);
        }

        // Lets the outside listener read the tapped item back from the view it receives.
        holder.linear_con_container.setTag(R.id.item_data, item);

        holder.linear_con_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSomeSelect) {
                    if (item.isCheck()) {
                        // The guard keeps mCount from going below zero.
                        if (mCount > 0) {
                            mCount--;
                        }
                        item.setCheck(false);
                    } else {
                        // Example: with three items checked, tapping a fourth shows a toast and
                        // returns before notifyDataSetChanged and the outside listener run, so
                        // nothing changes.
                        if (mCount >= 3) {
                            ToastHelper.showShort("最多只能选择3个");
                            return;
                        }
                        mCount++;
                        item.setCheck(true);
                    }
                } else {
                    // Tapping the item that is already checked leaves the selection as it is, so a
                    // tap never clears the only selection.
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

                notifyDataSetChanged();
                if (mOnClickListener != null) mOnClickListener.onClick(view);
            }
        });

        return convertView;
    }

    /**
     * Count of checked items, used only in multi-select mode; setData and every row's click
     * handler share it.
     */
    int mCount;

    /**
     * Resets mCount to the number of checked items in the new list, so calling this twice with the
     * same list gives the same count.
     */
    public void setData(List<Options.Item> result) {
        items = result;
        mCount = 0;
        if (mSomeSelect && result != null) {
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).isCheck()) mCount++;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    class ViewHolder {
        ImageView image_selected;
        TextView text_condition;
        LinearLayout linear_con_container;
    }
}
