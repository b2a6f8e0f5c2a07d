/*
 * Binds house items to item_offer_house rows through the sherlockadapter BaseAdapter. convert
 * fills in the cover image, name, address, area, price with rent mode, house number and offer
 * price. The delete and edit buttons each carry the item under the item_data tag and share the one
 * listener from setOnClickListener, so the listener tells the item and the button apart from the
 * view it gets. Every position uses the same layout.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.view.View;

import com.selnolio.api.result.MyHouseResult;
import com.selnolio.client.adapter.sherlockadapter.BaseAdapter;
import com.selnolio.client.adapter.sherlockadapter.BaseViewHolder;
import com.selnolio.ui.R;

public class OfferHouseHolder extends BaseAdapter<MyHouseResult.HouseItem> {

    private Context mContext;
    private View.OnClickListener mOnClickListener;

    public OfferHouseHolder(Context context) {
        mContext = context;
    }

    /**
     * Left empty; all row binding is done in convert.
     */
    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_offer_house;
    }

    @Override
    public void convert(BaseViewHolder holder, MyHouseResult.HouseItem item, int position) {
        holder.setImage(R.id.item_house_image, item.mParkCoverPicUrl);
        holder.setText(R.id.item_house_name, item.mParkName);
        holder.setText(R.id.item_house_address, item.mAddress);
        holder.setText(R.id.item_house_area, item.mArea + mContext.getString(R.string.unit_area));
        holder.setText(R.id.item_house_price, item.mUnitCost);
        holder.setText(R.id.item_house_price_unit, mContext.getString(R.string.unit_price) + item.mRentMode);
        holder.setText(R.id.text_house_num, item.mParkNum);
        holder.setText(R.id.text_offer_price, item.mUnitCost);
        // Delete shows only for status "4" and edit only for "5", so at most one of the two is
        // visible at a time.
        holder.setViewVisibility(R.id.btn_offer_house_del, "4".equals(item.mParkStatus));
        holder.setViewVisibility(R.id.btn_offer_house_edit, "5".equals(item.mParkStatus));
        holder.find(R.id.btn_offer_house_del).setTag(R.id.item_data, item);
        // The listener is read at bind time, so setOnClickListener affects only rows bound after
        // it is called.
        holder.find(R.id.btn_offer_house_del).setOnClickListener(mOnClickListener);
        holder.find(R.id.btn_offer_house_edit).setTag(R.id.item_data, item);
        holder.find(R.id.btn_offer_house_edit).setOnClickListener(mOnClickListener);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }
}
