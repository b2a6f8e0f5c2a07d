/*
 * Shows the parks a user intends to view, one row each with a check icon, picture, name, address,
 * area, price, rent mode, a stopped-rent marker and a row of type tags. Tapping the check icon
 * flips mChecked on the item, redraws and tells the outside listener, which can read both the item
 * and the row's ViewHolder from the icon's tags. Tapping the rest of the row opens that park's
 * detail screen through ActivityCenter. Data arrives through setData or the public mIntentionItems
 * field. Rows are recycled, so getView resets each view it fills.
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

import com.selnolio.api.result.LookListResult;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.client.comm.TagHelper;
import com.selnolio.ui.R;

import java.util.List;

public class WillSeeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;

    /**
     * Public so callers can read the checked items back; getCount treats null as empty.
     */
    public List<LookListResult.IntentionItem> mIntentionItems;

    public WillSeeAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mIntentionItems == null ? 0 : mIntentionItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mIntentionItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_see, null);
            holder = new ViewHolder();
            holder.mImageCheckState = (ImageView) convertView.findViewById(R.id.image_check_state);
            holder.mImageStopRent = (TextView) convertView.findViewById(R.id.image_stop_rent);
            holder.mItemHouseImage = (ImageView) convertView.findViewById(R.id.item_house_image);
            holder.mItemHouseName = (TextView) convertView.findViewById(R.id.item_house_name);
            holder.mItemHouseAddress = (TextView) convertView.findViewById(R.id.item_house_address);
            holder.mItemHouseArea = (TextView) convertView.findViewById(R.id.item_house_area);
            holder.mLinearTagContainer = (LinearLayout) convertView.findViewById(R.id.linear_tag_container);
            holder.mItemHousePrice = (TextView) convertView.findViewById(R.id.item_house_price);
            holder.mItemHousePriceUnit = (TextView) convertView.findViewById(R.id.item_house_price_unit);
            holder.mLinearParkItem = (LinearLayout) convertView.findViewById(R.id.linear_park_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LookListResult.IntentionItem intentionItem = mIntentionItems.get(position);
        holder.mImageCheckState.setTag(R.id.item_data, intentionItem);
        // The holder is tagged on the icon too, so the outside listener can reach the row's other
        // views.
        holder.mImageCheckState.setTag(R.id.item_data_one, holder);
        holder.mImageCheckState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the flag both ways; there is no limit on how many rows may be checked.
                if (!intentionItem.mChecked) {
                    intentionItem.mChecked = true;
                } else {
                    intentionItem.mChecked = false;
                }
                notifyDataSetChanged();
                // Called on every tap, so the listener must be set before rows can be tapped.
                mOnClickListener.onClick(view);
            }
        });
        if (intentionItem.mChecked) {
            holder.mImageCheckState.setImageResource(R.drawable.icon_checked);
        } else {
            holder.mImageCheckState.setImageResource(R.drawable.icon_uncheck);
        }
        // A new listener is attached on each bind, so a recycled row always opens the park it now
        // shows.
        holder.mLinearParkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCenter.gotoParkDetailActivity(mContext, intentionItem.mParkId);
            }
        });

        // Comparing from the constant side keeps a null mRentState from throwing; only the exact
        // string "1" shows the marker.
        if ("1".equals(intentionItem.mRentState)) {
            holder.mImageStopRent.setVisibility(View.VISIBLE);
        } else {
            holder.mImageStopRent.setVisibility(View.GONE);
        }

        // Empty name, address or rent mode clears the old text on a recycled row.
        holder.mItemHouseName.setText(intentionItem.mParkName);
        holder.mItemHouseAddress.setText(intentionItem.mAddress);

        holder.mItemHousePrice.setText(String.valueOf(intentionItem.mUnitCost));

        holder.mItemHousePriceUnit.setText(intentionItem.mRentMode);

        holder.mItemHouseArea.setText(String.valueOf(intentionItem.mArea));

        ImageLoaderUtils.displayImage(holder.mItemHouseImage, intentionItem.mParkPicUrl);

        // Tags from the previous binding are removed first; otherwise a recycled row would keep
        // piling up tag views.
        holder.mLinearTagContainer.removeAllViews();
        if (intentionItem.mParkType != null && intentionItem.mParkType.size() > 0) {
            holder.mLinearTagContainer.setVisibility(View.VISIBLE);
            for (int index = 0; index < intentionItem.mParkType.size(); index++) {
                // Each tag gets a freshly inflated view on every bind; none is reused from earlier
                // binds.
                View itemView = mInflater.inflate(R.layout.layout_type_tag, null);
                TextView mItemType = (TextView) itemView.findViewById(R.id.text_type);
                // An empty tag string still adds a tag view, but it keeps the layout's default
                // text and style.
                if (!TextUtils.isEmpty(intentionItem.mParkType.get(index))) {
                    mItemType.setText(intentionItem.mParkType.get(index));
                    // TagHelper's values are used as resource ids, and only those above zero are
                    // applied, so an unknown tag keeps the layout's background and text color.
                    if (TagHelper.getTag(intentionItem.mParkType.get(index)) > 0) {
                        mItemType.setBackgroundResource(TagHelper.getTag(intentionItem.mParkType.get(index)));
                    }
                    if (TagHelper.getColor(intentionItem.mParkType.get(index)) > 0) {
                        mItemType.setTextColor(mItemType.getResources().getColor(TagHelper.getColor(intentionItem.mParkType.get(index))));
                    }
                }
                holder.mLinearTagContainer.addView(itemView);
            }
        } else {
            // INVISIBLE rather than GONE keeps the container's space in the layout when there are
            // no tags.
            holder.mLinearTagContainer.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView mImageStopRent;
        ImageView mImageCheckState;
        LinearLayout mLinearParkItem;
        ImageView mItemHouseImage;
        TextView mItemHouseName;
        TextView mItemHouseAddress;
        LinearLayout mLinearTagContainer;
        TextView mItemHouseArea;
        TextView mItemHousePrice;
        TextView mItemHousePriceUnit;
    }

    public void setData(List<LookListResult.IntentionItem> list) {
        mIntentionItems = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
