/*
 * Binds each PackListResult.ParkInfoVo to the single item_house_info row layout through the
 * project's BaseAdapter, which asks getLayoutRes for the layout and then calls convert to fill the
 * holder, while bind adds nothing.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.selnolio.api.result.PackListResult;
import com.selnolio.client.adapter.sherlockadapter.BaseAdapter;
import com.selnolio.client.adapter.sherlockadapter.BaseViewHolder;
import com.selnolio.ui.R;

public class CollectAdapter extends BaseAdapter<PackListResult.ParkInfoVo> {
    private LayoutInflater mInflater;
    private Context mContext;

    public CollectAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_house_info;
    }

    @Override
    public void convert(BaseViewHolder holder, PackListResult.ParkInfoVo item, int position) {
        holder.setImage(R.id.item_house_image, item.mParkPicUrl);
        holder.setText(R.id.item_house_name, item.mParkName);
        holder.setText(R.id.item_house_address, item.mAddress);
        // The area text is the raw mArea value followed by the unit_area string, for example 120
        // plus the unit.
        holder.setText(R.id.item_house_area, item.mArea  + mContext.getString(R.string.unit_area));
        holder.setText(R.id.item_house_price, String.valueOf(item.mUnitCost));
        // The price unit is the unit_price string with the item's mRentMode appended.
        holder.setText(R.id.item_house_price_unit, mContext.getString(R.string.unit_price) + item.mRentMode);
        // Tag views for mParkType are built with the inflater kept from the constructor.
        holder.setTags(R.id.linear_tag_container, item.mParkType, mInflater);
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {
    }
}
