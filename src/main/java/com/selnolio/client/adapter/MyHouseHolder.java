/*
 * Binds the user's house items to item_owner_house rows: park name after a prefix, address, status
 * name in a status color, types joined with "/", area with its unit, creation time, an image grid
 * and an edit block.
 */
package com.selnolio.client.adapter;

import android.content.Context;

import com.selnolio.api.result.MyHouseResult;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.base.CommonBaseAdapter;
import com.selnolio.ui.R;
import com.selnolio.util.Util;

/**
 * 我的房源
 */
public class MyHouseHolder extends CommonBaseAdapter<MyHouseResult.HouseItem> {
    private Context mContext;

    public MyHouseHolder(Context context) {
        super(context, null, true);
        mContext = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_owner_house;
    }

    @Override
    protected void convert(ViewHolder holder, MyHouseResult.HouseItem item) {
        holder.setText(R.id.text_demand_name, "仓库名称：" + item.mParkName);
        holder.setText(R.id.text_demand_address, item.mAddress);

        // Status "1", "3" or "4" picks green and "2" or "5" picks red. Any other status leaves
        // color at 0, and that 0 is passed to setText as it is.
        int color= 0;
        if ("1".equals(item.mParkStatus) || "3".equals(item.mParkStatus) || "4".equals(item.mParkStatus)) {
            color = R.color.offer_state_green;
        }
        if("2".equals(item.mParkStatus) || "5".equals(item.mParkStatus)){
            color = R.color.offer_state_red;
        }
        holder.setText(mContext, R.id.text_check_state, item.mParkStatusName, color);

        holder.setText(R.id.text_demand_house_type, Util.arrayToString(item.mParkType, "/"));
        holder.setText(R.id.text_demand_area, item.mArea + mContext.getString(R.string.unit_area));
        holder.setText(R.id.text_cut_off_date, item.mCreateTime);
        // A null or empty image list hides the grid. Otherwise the grid is filled first and then
        // shown.
        if (item.mImageList == null || item.mImageList.size() == 0) {
            holder.setViewVisibility(R.id.full_image, false);
        } else {
            holder.setGridImage(mContext, R.id.full_image, item.mImageList);
            holder.setViewVisibility(R.id.full_image, true);
        }
        // The edit block appears only when the park status is "1".
        holder.setViewVisibility(R.id.linear_edit, "1".equals(item.mParkStatus));

    }
}
