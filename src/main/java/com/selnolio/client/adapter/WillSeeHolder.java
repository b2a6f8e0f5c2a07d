/*
 * Binds intended-visit park items to the same item_wait_see layout as WillSeeAdapter, but through
 * CommonBaseAdapter's ViewHolder helpers instead of manual view lookups. convert sets the check
 * icon, stopped-rent marker, picture, text fields and type tags. Unlike WillSeeAdapter, it
 * attaches no click handlers and adds unit strings to the area and price unit.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.selnolio.api.result.LookListResult;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.base.CommonBaseAdapter;
import com.selnolio.ui.R;

public class WillSeeHolder extends CommonBaseAdapter<LookListResult.IntentionItem> {

    private Context mContext;
    private LayoutInflater mInflater;

    public WillSeeHolder(Context context) {
        super(context, null, true);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_wait_see;
    }

    @Override
    protected void convert(ViewHolder holder, LookListResult.IntentionItem item) {
        if (item.mChecked) {
            holder.setImageRes(R.id.image_check_state, R.drawable.icon_checked);
        } else {
            holder.setImageRes(R.id.image_check_state, R.drawable.icon_uncheck);
        }

        // Uses the null-tolerant "1".equals check, as in
        // WillSeeAdapter.
        holder.setViewVisibility(R.id.image_stop_rent, "1".equals(item.mRentState));
        holder.setImage(R.id.item_house_image, item.mParkPicUrl);
        holder.setText(R.id.item_house_name, item.mParkName);
        holder.setText(R.id.item_house_address, item.mAddress);
        // The area value is followed directly by the unit_area string with no space, while the
        // price unit line puts unit_price before the rent mode.
        holder.setText(R.id.item_house_area, item.mArea + mContext.getString(R.string.unit_area));
        holder.setText(R.id.item_house_price, item.mUnitCost);
        holder.setText(R.id.item_house_price_unit, mContext.getString(R.string.unit_price) + item.mRentMode);
        // The inflater kept by the constructor lets setTags build the views for the mParkType
        // list.
        holder.setTags(R.id.linear_tag_container, item.mParkType, mInflater);

    }
}
