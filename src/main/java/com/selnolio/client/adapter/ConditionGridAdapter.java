/*
 * Shows a list of filter groups, one row per FiltrateResult.FiltrateInfo, where each row holds its
 * group name and a FullGridView of that group's options. setData swaps the list and refreshes.
 * getView recycles the row views through a ViewHolder kept as the tag, and hands the group's
 * mFiltrateItems to a fresh ConditionGridItemAdapter, which handles the selection clicks for those
 * options.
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
import com.selnolio.client.widget.FullGridView;
import com.selnolio.ui.R;

import java.util.List;

public class ConditionGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Public and shared by reference, so the check flags toggled in the inner grids are written
     * into these same objects.
     */
    public List<FiltrateResult.FiltrateInfo> mFiltrateInfos;

    public ConditionGridAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list, before setData, counts as empty.
        return mFiltrateInfos == null ? 0 : mFiltrateInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mFiltrateInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        FiltrateResult.FiltrateInfo filtrateInfo = mFiltrateInfos.get(position);
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_condition_grid, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextConditionDimens = (TextView) convertView.findViewById(R.id.text_condition_dimens);
            viewHolder.mFullGridCon = (FullGridView) convertView.findViewById(R.id.full_grid_con);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new inner adapter is made on every bind, so a recycled row never keeps the previous
        // group's options; the check state survives because it lives on the items, not on the
        // adapter.
        ConditionGridItemAdapter gridItemAdapter = new ConditionGridItemAdapter(mContext);
        viewHolder.mFullGridCon.setAdapter(gridItemAdapter);
        gridItemAdapter.setData(filtrateInfo.mFiltrateItems);
        if (!TextUtils.isEmpty(filtrateInfo.mName)){
            viewHolder.mTextConditionDimens.setText(filtrateInfo.mName);
        }
        return convertView;
    }

    public void setData(List<FiltrateResult.FiltrateInfo> list){
        mFiltrateInfos = list;
        notifyDataSetChanged();
    }

    class ViewHolder{
        TextView mTextConditionDimens;
        FullGridView mFullGridCon;
        ConditionGridItemAdapter mAdapter;
    }
}
