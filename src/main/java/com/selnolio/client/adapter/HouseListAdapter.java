/*
 * Renders park listings in an AdapterView with name, address, price, rent mode, area, picture and
 * a strip of type tags per row. It does not open any screen itself. Instead, it tags each row with
 * its ParkInfoVo under R.id.item_data and attaches one caller-supplied click listener, so the
 * caller decides what a tap does. setOnClickListener and setData are separate: the listener is
 * read at each bind, and setData replaces the list and refreshes.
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
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.client.comm.TagHelper;
import com.selnolio.ui.R;

import java.util.List;

public class HouseListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Applied to each row at bind time. Setting it after rows are shown affects only rows bound
     * afterwards.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Null until setData is called. getCount treats null as an empty list.
     */
    public List<PackListResult.ParkInfoVo> mParkList ;

    public HouseListAdapter(Context context){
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
        // A recycled row keeps its ViewHolder in the tag, so the view lookups run only when a row
        // is first inflated.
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

        PackListResult.ParkInfoVo intentionItem = mParkList.get(position);
        // A null entry skips all binding, leaving a recycled row showing the content of the item
        // it held before.
        if(intentionItem != null){
            // The shared listener gets the row view, so it reads the park from this tag rather
            // than from the position.
            viewHolder.mLinearParkItem.setTag(R.id.item_data,intentionItem);
            viewHolder.mLinearParkItem.setOnClickListener(mOnClickListener);
            // Text fields are written only when non-empty. An empty name, address or rent mode
            // keeps the view's previous text.
            if(!TextUtils.isEmpty(intentionItem.mParkName)){
                viewHolder.mItemHouseName.setText(intentionItem.mParkName);
            }
            if(!TextUtils.isEmpty(intentionItem.mAddress)){
                viewHolder.mItemHouseAddress.setText(intentionItem.mAddress);
            }
            // String.valueOf makes the value text, so a number is displayed rather than treated as
            // a resource id by setText(int).
            viewHolder.mItemHousePrice.setText(String.valueOf(intentionItem.mUnitCost));
            if(!TextUtils.isEmpty(intentionItem.mRentMode)){
                viewHolder.mItemHousePriceUnit.setText(intentionItem.mRentMode);
            }
            viewHolder.mItemHouseArea.setText(String.valueOf(intentionItem.mArea));

            ImageLoaderUtils.displayImage(viewHolder.mItemHouseImage,intentionItem.mParkPicUrl);

            // Old tag views are removed first because a recycled row still holds the tags from its
            // previous item.
            viewHolder.mLinearTagContainer.removeAllViews();

            // INVISIBLE rather than GONE keeps the strip's space in the layout when a park has no
            // types.
            if(intentionItem.mParkType != null && intentionItem.mParkType.size()>0){
                viewHolder.mLinearTagContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < intentionItem.mParkType.size(); i++){
                    View view = mInflater.inflate(R.layout.layout_type_tag,null);
                    TextView text = (TextView) view.findViewById(R.id.text_type);
                    if(!TextUtils.isEmpty(intentionItem.mParkType.get(i))){
                        text.setText(intentionItem.mParkType.get(i));
                        // Only positive resource ids from TagHelper are applied. A type with no
                        // mapping keeps the layout's default background and text colour.
                        if(TagHelper.getTag(intentionItem.mParkType.get(i))>0){
                            text.setBackgroundResource(TagHelper.getTag(intentionItem.mParkType.get(i)));
                        }
                        if(TagHelper.getColor(intentionItem.mParkType.get(i))>0){
                            text.setTextColor(text.getResources().getColor(TagHelper.getColor(intentionItem.mParkType.get(i))));
                        }
                    }

                    viewHolder.mLinearTagContainer.addView(view);
                }
            }else{
                viewHolder.mLinearTagContainer.setVisibility(View.INVISIBLE);
            }
        }


        return convertView;
    }

    /**
     * Keeps the caller's list reference and notifies observers so the AdapterView redraws its
     * rows.
     */
    public void setData(List<PackListResult.ParkInfoVo> parkInfos){

         mParkList = parkInfos;
        notifyDataSetChanged();

    }

    public void setOnClickListener(View.OnClickListener listener){
       mOnClickListener = listener;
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
