/*
 * Shows park listings in an AdapterView, filling each recycled row with name, address, price, rent
 * mode, area, picture and a strip of type tags. Tapping a row opens the park's detail screen
 * through ActivityCenter, using that item's mParkId. setData swaps in a new list and refreshes;
 * with no list the count is zero.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolio.api.result.PackListResult;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.client.comm.TagHelper;
import com.selnolio.ui.R;

import java.util.List;

public class HouseFindAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Null until setData is called. getCount treats null as an empty list.
     */
    public List<PackListResult.ParkInfoVo> mParkList ;

    public HouseFindAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        return mParkList == null ? 0 : mParkList.size() ;
    }

    @Override
    public Object getItem(int position) {
        return mParkList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A recycled row keeps its ViewHolder in the tag. This means the eight findViewById
        // lookups run only once per inflated row.
        if(convertView == null){
            convertView =  mInflater.inflate(R.layout.item_house_info,null);
            viewHolder = new ViewHolder();
                     viewHolder.mItemHouseImage = (ImageView) convertView.findViewById(R.id.item_house_image);
                     viewHolder.mItemHouseName = (TextView) convertView.findViewById(R.id.item_house_name);
                     viewHolder.mItemHouseAddress = (TextView)convertView.findViewById(R.id.item_house_address);
                     viewHolder.mItemHouseArea = (TextView) convertView.findViewById(R.id.item_house_area);
                     viewHolder.mLinearTagContainer = (LinearLayout)convertView.findViewById(R.id.linear_tag_container);
                     viewHolder.mItemHousePrice = (TextView)convertView.findViewById(R.id.item_house_price);
                     viewHolder.mItemHousePriceUnit = (TextView)convertView.findViewById(R.id.item_house_price_unit);
                     viewHolder.mLinearParkItem = (LinearLayout)convertView.findViewById(R.id.linear_park_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item is declared final so the anonymous listener can capture it. A new listener
        // replaces the old one on every bind, so a recycled row always opens the park it currently
        // shows.
        final PackListResult.ParkInfoVo intentionItem = mParkList.get(position);
        viewHolder.mLinearParkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCenter.gotoParkDetailActivity(mContext,intentionItem.mParkId);
            }
        });
        // Name, address and rent mode are written only when non-empty. An empty value leaves
        // whatever text the row's view held before.
        if(!TextUtils.isEmpty(intentionItem.mParkName)){
             viewHolder.mItemHouseName.setText(intentionItem.mParkName);
        }
        if(!TextUtils.isEmpty(intentionItem.mAddress)){
            viewHolder.mItemHouseAddress.setText(intentionItem.mAddress);
        }
        // String.valueOf makes the value text. This way a number is shown rather than being taken
        // as a resource id by TextView.setText(int).
        viewHolder.mItemHousePrice.setText(String.valueOf(intentionItem.mUnitCost));
        if(!TextUtils.isEmpty(intentionItem.mRentMode)){
            viewHolder.mItemHousePriceUnit.setText(intentionItem.mRentMode);
        }
        viewHolder.mItemHouseArea.setText(String.valueOf(intentionItem.mArea));

        ImageLoaderUtils.displayImage(viewHolder.mItemHouseImage,intentionItem.mParkPicUrl);



        // Cleared on every bind because a recycled row still holds the tag views of the item it
        // showed before.
        viewHolder.mLinearTagContainer.removeAllViews();

        // With no types the strip becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if(intentionItem.mParkType != null && intentionItem.mParkType.size()>0){
            viewHolder.mLinearTagContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < intentionItem.mParkType.size(); i++){
                View view = mInflater.inflate(R.layout.layout_type_tag,null);
                TextView text = (TextView) view.findViewById(R.id.text_type);
                // An empty type string still adds a tag view, but it keeps the layout's default
                // text and style.
                if(!TextUtils.isEmpty(intentionItem.mParkType.get(i))){
                    text.setText(intentionItem.mParkType.get(i));
                    // TagHelper returns resource ids. Only a positive id is applied, so a type
                    // with no mapping keeps the default background or text colour.
                    if(TagHelper.getTag(intentionItem.mParkType.get(i))>0){
                        text.setBackgroundResource(TagHelper.getTag(intentionItem.mParkType.get(i)));
                    }
                    if(TagHelper.getColor(intentionItem.mParkType.get(i))>0){
                        // The colour resource id is resolved to a colour value through Resources
                        // before being passed to setTextColor.
                        text.setTextColor(text.getResources().getColor(TagHelper.getColor(intentionItem.mParkType.get(i))));
                    }
                }

                 viewHolder.mLinearTagContainer.addView(view);
            }
        }else{
            viewHolder.mLinearTagContainer.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Keeps the caller's list reference and notifies observers so every visible row is redrawn
     * from it.
     */
    public void setData(List<PackListResult.ParkInfoVo> parkInfos){

         mParkList = parkInfos;
        notifyDataSetChanged();

    }

    class ViewHolder {
        ImageView mItemHouseImage ;
        TextView mItemHouseName ;
        TextView mItemHouseAddress ;
        TextView mItemHouseArea ;
        LinearLayout mLinearTagContainer;
        TextView mItemHousePrice ;
        TextView mItemHousePriceUnit ;
        LinearLayout mLinearParkItem ;
    }
}
