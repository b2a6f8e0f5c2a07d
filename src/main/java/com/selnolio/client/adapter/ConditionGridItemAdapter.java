/*
 * Renders one filter group's options as grid cells and handles their selection in place by
 * flipping mIsCheck on the shared FiltrateItem objects. Items whose mParentType is "papers" toggle
 * independently. Every other group acts as a single choice that can also be cleared. Each click
 * changes the list and then calls notifyDataSetChanged, so getView redraws every cell's background
 * from the flags.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolio.api.result.FiltrateResult;
import com.selnolio.ui.R;

import java.util.List;

public class ConditionGridItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    public List<FiltrateResult.FiltrateItem> mFiltrateItems;

    public ConditionGridItemAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mFiltrateItems == null ? 0 : mFiltrateItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mFiltrateItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_condition_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextConditionGridItem = (TextView) convertView.findViewById(R.id.text_condition_grid_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item and position are captured as finals for the listener, which is attached again
        // on each bind so a recycled cell always acts on its current position.
        final FiltrateResult.FiltrateItem filtrateItem = mFiltrateItems.get(position);
        viewHolder.mTextConditionGridItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("papers".equals(filtrateItem.mParentType)){
                    // 证件类型可以不限, 可以多选
                    if (filtrateItem.mIsCheck){
                        filtrateItem.mIsCheck = false;
                    }else{
                        filtrateItem.mIsCheck = true;
                    }
                }else{
                    // 其余条件只可以选一个，不能多选
                    if (!filtrateItem.mIsCheck){
                        // Checking one cell unchecks all the others; for example, with cells 0, 1
                        // and 2 and cell 1 checked, a click on cell 2 leaves only cell 2 checked.
                        for (int i = 0; i < mFiltrateItems.size(); i++){
                            if (i == position){
                                mFiltrateItems.get(i).mIsCheck = true;
                            }else{
                                mFiltrateItems.get(i).mIsCheck = false;
                            }
                        }
                    }else{
                        // Clicking the checked cell clears it, so the group may end with nothing
                        // selected.
                        filtrateItem.mIsCheck = false;
                    }
                }
                notifyDataSetChanged();
            }
        });
        if (filtrateItem != null){
            // The background follows mIsCheck: the red-filled drawable when checked, the white one
            // otherwise.
            if (filtrateItem.mIsCheck){
                viewHolder.mTextConditionGridItem.setBackgroundResource(R.drawable.bg_round_stroke_e8_solid_redee);
            }else{
                viewHolder.mTextConditionGridItem.setBackgroundResource(R.drawable.bg_round_stroke_c5_solid_white);
            }
            if (!TextUtils.isEmpty(filtrateItem.mValue)){
                viewHolder.mTextConditionGridItem.setText(filtrateItem.mValue);
            }
        }
        return convertView;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so flag changes are visible to whoever
     * holds the same list.
     */
    public void setData(List<FiltrateResult.FiltrateItem> list){
        mFiltrateItems = list;
        notifyDataSetChanged();
    }

    class ViewHolder{
        TextView mTextConditionGridItem;
    }
}
