/*
 * Binds offer records to item_offer rows: owner mobile, area name, date, status name in green,
 * types, area and price per day. It then picks which of three buttons (subscribe, subscribed,
 * edit) to show. The choice depends on the stored user type read from UserInfoHelper, the mySelf
 * flag given to the constructor, and the item's own offer fields.
 */
package com.selnolio.client.adapter;

import android.content.Context;

import com.selnolio.api.result.OfferRecodeResult;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.base.CommonBaseAdapter;
import com.selnolio.ui.R;
import com.selnolio.util.Util;

/**
 * 报价纪录
 */
public class OfferRecodeHolder extends CommonBaseAdapter<OfferRecodeResult.UrsOfferItem> {

    private Context mContext;
    /**
     * Read only when the stored user type is "1"; for other user types it has no effect.
     */
    private boolean mMySelf = false;

    public OfferRecodeHolder(Context context, boolean mySelf) {
        super(context, null, true);
        mContext = context;
        mMySelf = mySelf;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_offer;
    }

    @Override
    protected void convert(ViewHolder holder, OfferRecodeResult.UrsOfferItem item) {
        holder.setText(R.id.text_demand_num, "业主：" + item.mUserMobile);
        holder.setText(R.id.text_demand_address, item.mAreaName);
        holder.setText(R.id.text_offer_date, item.mCreateTime);
        holder.setText(mContext, R.id.text_audit_state, item.mOfferStatusName, R.color.offer_state_green);
        holder.setText(R.id.text_platform, Util.arrayToString(item.mParkType, "/"));
        holder.setText(R.id.text_area, item.mArea + mContext.getString(R.string.unit_area));
        holder.setText(R.id.text_bid, item.mPrice + mContext.getString(R.string.unit_price_day));
        // For user type "1" with mySelf set, subscribed shows for offer status "2", subscribe
        // shows for "1", and edit never shows. Without mySelf, all three are hidden.
        if ("1".equals(UserInfoHelper.getUserType())) {
            if (mMySelf) {
                holder.setViewVisibility(R.id.btn_subscribed, "2".equals(item.mOfferStatus));
                holder.setViewVisibility(R.id.btn_subscribe, "1".equals(item.mOfferStatus));
                holder.setViewVisibility(R.id.btn_edit, false);
            } else {
                holder.setViewVisibility(R.id.btn_subscribe, false);
                holder.setViewVisibility(R.id.btn_edit, false);
                holder.setViewVisibility(R.id.btn_subscribed, false);
            }
        } else {
            // For other user types, the buttons depend on mIsMyUrsOffer being "2": offer status
            // "1" shows only edit, and "2" shows only subscribed.
            if ("2".equals(item.mIsMyUrsOffer)) {
                if ("1".equals(item.mOfferStatus)) {
                    holder.setViewVisibility(R.id.btn_subscribe, false);
                    holder.setViewVisibility(R.id.btn_subscribed, false);
                    holder.setViewVisibility(R.id.btn_edit, true);
                } else if ("2".equals(item.mOfferStatus)) {
                    holder.setViewVisibility(R.id.btn_subscribed, true);
                    holder.setViewVisibility(R.id.btn_subscribe, false);
                    holder.setViewVisibility(R.id.btn_edit, false);
                }
            } else {
                // When mIsMyUrsOffer is not "2", all three buttons are hidden.
                holder.setViewVisibility(R.id.btn_subscribe, false);
                holder.setViewVisibility(R.id.btn_edit, false);
                holder.setViewVisibility(R.id.btn_subscribed, false);
            }
        }
    }
}
