/*
 * Binds published demand items to item_my_publish rows: demand number, area name, status name,
 * warehouse type, demand area with its unit, and end time.
 */
package com.selnolio.client.adapter;

import android.content.Context;

import com.selnolio.api.result.MyPublishResult;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.base.CommonBaseAdapter;
import com.selnolio.ui.R;

/**
 * 我的发布
 */
public class MyPublishHolder extends CommonBaseAdapter<MyPublishResult.PublishItem> {
    private Context mContext;

    public MyPublishHolder(Context context) {
        super(context, null, true);
        mContext = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_publish;
    }

    @Override
    protected void convert(ViewHolder holder, MyPublishResult.PublishItem item) {
        holder.setText(R.id.text_demand_num, "需求编号：" + item.mUrsNum);
        holder.setText(R.id.text_demand_address, item.mAreaName);
        // The status text is green by default and turns red only when mUrsStatus is "2".
        int color = R.color.offer_state_green;
        if ("2".equals(item.mUrsStatus)) color = R.color.offer_state_red;
        holder.setText(mContext, R.id.text_audit_state, item.mUrsStatusName, color);
        holder.setText(R.id.text_platform, item.mWarehouseTypeName);
        holder.setText(R.id.text_area, item.mUrsArea + mContext.getString(R.string.unit_area));
        // The end time is written into the text_bid view.
        holder.setText(R.id.text_bid, item.mEndTime);
    }
}
