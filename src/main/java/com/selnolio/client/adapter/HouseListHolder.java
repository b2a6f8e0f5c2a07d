/*
 * Binds park listings through the generic CommonBaseAdapter, which holds the items and supplies
 * ViewHolder setters. convert fills one item's picture, name, address, area and price text with
 * unit strings, type tags and a level badge. onCreateViewHolder builds common items from
 * item_house_info through ViewHolder.create and passes every other view type to the base class.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selnolio.api.result.PackListResult;
import com.selnolio.client.util.ViewUtil;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.base.CommonBaseAdapter;
import com.selnolio.ui.R;

public class HouseListHolder extends CommonBaseAdapter<PackListResult.ParkInfoVo> {

    private Context mContext;
    private LayoutInflater mInflater;

    public HouseListHolder(Context context){
        // No initial list is passed; items reach convert later through the base class.
        super(context,null,true);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void convert(ViewHolder viewHolder, PackListResult.ParkInfoVo item) {

        viewHolder.setImage(R.id.item_house_image,item.mParkPicUrl);
        viewHolder.setText(R.id.item_house_name,item.mParkName);
        viewHolder.setText(R.id.item_house_address, item.mAddress);
        // Area text is built by concatenation. For example, an area of 120 followed by the
        // unit_area string gives "120" plus that unit. The price unit line puts unit_price before
        // mRentMode in the same way.
        viewHolder.setText(R.id.item_house_area, item.mArea + mContext.getString(R.string.unit_area));

        viewHolder.setText(R.id.item_house_price, String.valueOf(item.mUnitCost));
        viewHolder.setText(R.id.item_house_price_unit,mContext.getString(R.string.unit_price)+ item.mRentMode ) ;

        // setTags builds the tag strip inside linear_tag_container from the type list, using this
        // adapter's inflater.
        viewHolder.setTags(R.id.linear_tag_container,item.mParkType,mInflater);

        // The level badge shows only when a rank score exists and ViewUtil maps its composite
        // level to a positive image id. Every other case hides it explicitly, so a reused holder
        // never keeps an old badge.
        if(item.mRankScore != null){
            if(ViewUtil.getTagImage(item.mRankScore.mCompositeLevel) > 0){
                viewHolder.setViewVisibility(R.id.image_level,true);
                viewHolder.setImageRes(R.id.image_level,ViewUtil.getTagImage(item.mRankScore.mCompositeLevel));
            }else{
                viewHolder.setViewVisibility(R.id.image_level,false);
            }
        }else{
            viewHolder.setViewVisibility(R.id.image_level,false);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_house_info;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Common item views are created with this adapter's own context and getItemLayoutId.
        // Header or other types fall through to the base class.
        if (isCommonItemView(viewType))
        {
            return ViewHolder.create(mContext,getItemLayoutId(), parent);
        }

        return super.onCreateViewHolder(parent, viewType);
    }
}
