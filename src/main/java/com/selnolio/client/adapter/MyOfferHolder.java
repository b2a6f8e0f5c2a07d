/*
 * Binds the user's offer items to item_my_offer rows: demand number, address, offer date, status
 * name, types joined with "/", area, bid price per day and the number again. The edit-price button
 * is shown only when mOfferStatus is "1".
 */
package com.selnolio.client.adapter;

import android.content.Context;

import com.selnolio.api.result.OfferRecodeResult;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.base.CommonBaseAdapter;
import com.selnolio.ui.R;
import com.selnolio.util.Util;

/**
 * 我的报价
 */
public class MyOfferHolder extends CommonBaseAdapter<OfferRecodeResult.UrsOfferItem> {
    private Context mContext;

    public MyOfferHolder(Context context) {
        super(context, null, true);
        mContext = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_offer;
    }

    @Override
    protected void convert(ViewHolder holder, OfferRecodeResult.UrsOfferItem item) {


        holder.setText(R.id.text_demand_num, "需求编号：" + item.mUrsNum);
        holder.setText(R.id.text_demand_address, item.mAddress);
        holder.setText(R.id.text_offer_date, item.mCreateTime);
        // The status name is always shown in green, whatever the offer status is.
        holder.setText(mContext, R.id.text_audit_state, item.mOfferStatusName, R.color.offer_state_green);
        holder.setText(R.id.text_platform, Util.arrayToString(item.mParkType, "/"));
        holder.setText(R.id.text_area, item.mArea + mContext.getString(R.string.unit_area));
        // The bid is the price with the unit_price_day string appended directly.
        holder.setText(R.id.text_bid, item.mPrice + mContext.getString(R.string.unit_price_day));
        holder.setText(R.id.text_house_num, item.mUrsNum);
        holder.setViewVisibility(R.id.btn_edit_price, "1".equals(item.mOfferStatus));
    }
}
