/*
 * List adapter that binds MyHouseResult.HouseItem entries to item_offer_add_house rows. It picks a
 * checkbox icon from the item's offer, added and checked state, and fills the text fields using
 * unit strings from resources.
 */
package com.selnolio.client.adapter;

import android.content.Context;

import com.selnolio.api.result.MyHouseResult;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.base.CommonBaseAdapter;
import com.selnolio.ui.R;

public class AddOfferHouseHolder extends CommonBaseAdapter<MyHouseResult.HouseItem> {
    private Context mContext;

    public AddOfferHouseHolder(Context context) {
        super(context, null, false);
        mContext = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_offer_add_house;
    }

    @Override
    protected void convert(ViewHolder holder, MyHouseResult.HouseItem item) {
        // An item whose mIsOffer is "2", or that has mAdded set, shows the unclickable icon; only
        // other items show checked or unchecked by mCheck. For example, mIsOffer "1", mAdded false
        // and mCheck true gives icon_checked. Calling equals on the literal also treats a null
        // mIsOffer as not offered.
        if (!"2".equals(item.mIsOffer)) {
            if (!item.mAdded) {
                if ("2".equals(item.mIsOffer)) {
                    holder.setImageRes(R.id.image_check_state,
                            R.drawable.icon_checkbox_unclickable);
                } else {
                    if (item.mCheck)
                        holder.setImageRes(R.id.image_check_state,
                                R.drawable.icon_checked);
                    else {
                        holder.setImageRes(R.id.image_check_state,
                                R.drawable.icon_uncheck);
                    }

                }
            } else {
                holder.setImageRes(R.id.image_check_state,
                        R.drawable.icon_checkbox_unclickable);
            }

        } else {
            holder.setImageRes(R.id.image_check_state,
                    R.drawable.icon_checkbox_unclickable);
        }

        holder.setViewVisibility(R.id.image_state_offered,
                "2".equals(item.mIsOffer));
        holder.setViewVisibility(R.id.image_state_added, item.mAdded);
        holder.setImage(R.id.item_house_image, item.mParkCoverPicUrl);
        holder.setText(R.id.item_house_name, item.mParkName);
        holder.setText(R.id.item_house_address, item.mAddress);
        // The area number is followed by the unit_area string, and the price unit line is
        // unit_price followed by mRentMode.
        holder.setText(R.id.item_house_area,
                item.mArea + mContext.getString(R.string.unit_area));
        holder.setText(R.id.item_house_price, item.mUnitCost);
        holder.setText(R.id.item_house_price_unit,
                mContext.getString(R.string.unit_price) + item.mRentMode);
        holder.setText(R.id.text_house_num, item.mParkNum);
    }

}
