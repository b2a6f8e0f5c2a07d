/*
 * Binds recommend card items to item_my_chance rows: chance name, lease duration and area, city
 * and county, plus a deal status label.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.selnolio.api.result.RecommendCardList;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.base.CommonBaseAdapter;
import com.selnolio.ui.R;

/**
 * 我的机会
 */
public class MyChanceHolder extends CommonBaseAdapter<RecommendCardList.CardItem> {

    private Context mContext;

    public MyChanceHolder(Context context) {
        super(context, null, false);
        mContext = context;
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_chance;
    }

    @Override
    protected void convert(ViewHolder holder, RecommendCardList.CardItem item) {
        holder.setText(R.id.text_chance_name, item.chanceName);
        holder.setText(R.id.text_demand_duration, item.leaseTimeName);
        holder.setText(R.id.text_demand_area, item.leaseArea);
        holder.setText(R.id.text_city, item.cityName);
        holder.setText(R.id.text_region, item.countyName);
        // The status label is shown only when isDeal is non-empty. "1" sets the closed-deal text
        // in green_53 and "0" sets the open-deal text in comm_red_e8.
        holder.setViewVisibility(R.id.text_demand_status, !TextUtils.isEmpty(item.isDeal));
        if ("1".equals(item.isDeal)) {
            holder.setText(mContext, R.id.text_demand_status, "已成交", R.color.green_53);
        }
        if ("0".equals(item.isDeal)) {
            holder.setText(mContext, R.id.text_demand_status, "未成交", R.color.comm_red_e8);
        }
    }
}
