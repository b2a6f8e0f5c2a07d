/*
 * Shows demand states as rows with a name and a selection mark, and after a tap on an unchecked
 * row leaves only that row checked. Each tap sets the check flags directly in the State objects.
 * It then redraws and passes the tapped container, tagged with its State, to the listener set by
 * setOnClickListener. setData replaces the list, which getCount treats as empty while it is null.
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

import com.selnolio.client.bean.DemandState;
import com.selnolio.ui.R;

import java.util.List;

/**
 * Description: 需求实现adapter
 */
public class PopDemandAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Public and shared with the click handlers, which write check flags straight into these State
     * objects.
     */
    public List<DemandState.State> states;

    private View.OnClickListener mOnClickListener;

    public PopDemandAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return states == null ? 0 : states.size();
    }

    @Override
    public DemandState.State getItem(int position) {
        return states.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_demand, null);
            holder = new ViewHolder();
            holder.image_selected = (ImageView) convertView.findViewById(R.id.image_selected);
            holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
            holder.linear_item = (LinearLayout) convertView.findViewById(R.id.linear_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DemandState.State state = states.get(position);

        // INVISIBLE keeps the mark's space in the layout, so names stay in place whether or not a
        // row is selected.
        if (state.isCheck()) {
            holder.image_selected.setVisibility(View.VISIBLE);
        } else {
            holder.image_selected.setVisibility(View.INVISIBLE);
        }

        holder.text_name.setText(state.name);
        holder.linear_item.setTag(R.id.item_data, state);
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with rows 0 to 2 and row 0 checked, tapping row 2 sets rows 0 and 1 to
                // false and row 2 to true. Tapping row 0 again changes nothing but still redraws
                // and calls the listener.
                if (!state.check) {
                    for (int i = 0; i < states.size(); i++) {
                        if (i == position) {
                            states.get(i).check = true;
                        } else {
                            states.get(i).check = false;
                        }
                    }
                }
                notifyDataSetChanged();
                // The listener is called on every tap, so setOnClickListener has to be called
                // before rows can be tapped.
                mOnClickListener.onClick(view);
            }
        });
        return convertView;
    }

    public void setData(List<DemandState.State> result) {
        states = result;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    class ViewHolder {
        ImageView image_selected;//是否选择
        TextView text_name;//名称
        LinearLayout linear_item;
    }
}
