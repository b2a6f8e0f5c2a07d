/*
 * Fills a list with one row per intention item of a look list, showing park name, address, price
 * with rent mode, area, cover image and a row of type tags. setData swaps in the list and asks for
 * a redraw. getView then inflates item_house_info only when no recycled row is given, caches its
 * child views in a ViewHolder stored as the row's tag, and rebinds them to the item at the
 * requested position. Tapping a row opens the park detail screen for that item's park id.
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

public class HouseLookFullAdapter extends BaseAdapter {

    /**
     * Holds the list passed to setData; it stays null until then, and getCount reports null as
     * zero rows.
     */
    private List<LookListResult.IntentionItem> mIntentionItems;
    private Context mContext;
    private LayoutInflater mInflater;

    public HouseLookFullAdapter(Context context) {
        this.mContext = context;
        // The inflater is built once from the context and reused for every row and every tag chip.
        mInflater = LayoutInflater.from(mContext);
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
        // The row id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be reused, so the layout is inflated and its
        // children are looked up once and cached in the holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house_info, null);
            holder = new ViewHolder();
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
        // A new listener is attached on every bind so it captures this position's item rather than
        // the item the recycled row showed before.
        holder.mLinearParkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCenter.gotoParkDetailActivity(mContext, intentionItem.mParkId);
            }
        });
        if (!TextUtils.isEmpty(intentionItem.mParkName)) {
            holder.mItemHouseName.setText(intentionItem.mParkName);
        }
        if (!TextUtils.isEmpty(intentionItem.mAddress)) {
            holder.mItemHouseAddress.setText(intentionItem.mAddress);
        }
        // String.valueOf turns mUnitCost into text whatever its value, so the price field is
        // always written.
        holder.mItemHousePrice.setText(String.valueOf(intentionItem.mUnitCost));
        if (!TextUtils.isEmpty(intentionItem.mRentMode)) {
            // The unit label is the unit_price string with the rent mode appended directly, with
            // no separator added here.
            holder.mItemHousePriceUnit.setText(mContext.getString(R.string.unit_price) + intentionItem.mRentMode);
        }
        holder.mItemHouseArea.setText(intentionItem.mArea + mContext.getString(R.string.unit_area));
        ImageLoaderUtils.displayImage(holder.mItemHouseImage, intentionItem.mParkPicUrl);

        // Recycled rows still hold the tag chips of their earlier item, so the container must be
        // cleared before new chips are added.
        holder.mLinearTagContainer.removeAllViews();
        if (intentionItem.mParkType != null && intentionItem.mParkType.size() > 0) {

            holder.mLinearTagContainer.setVisibility(View.VISIBLE);
            // One layout_type_tag chip is added per entry, so an empty entry still adds a chip,
            // just with no text or styling.
            for (int j = 0; j < intentionItem.mParkType.size(); j++) {
                View tagView = mInflater.inflate(R.layout.layout_type_tag, null);
                TextView tagText = (TextView) tagView.findViewById(R.id.text_type);
                if (!TextUtils.isEmpty(intentionItem.mParkType.get(j))) {
                    tagText.setText(intentionItem.mParkType.get(j));
                    // TagHelper gives a resource id, and only a positive id is applied, so a type
                    // it does not match keeps the layout's default background and text color.
                    if (TagHelper.getTag(intentionItem.mParkType.get(j)) > 0) {
                        tagText.setBackgroundResource(TagHelper.getTag(intentionItem.mParkType.get(j)));
                    }
                    if (TagHelper.getColor(intentionItem.mParkType.get(j)) > 0) {
                        tagText.setTextColor(tagText.getResources().getColor(TagHelper.getColor(intentionItem.mParkType.get(j))));
                    }
                }
                holder.mLinearTagContainer.addView(tagView);
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the container's space in the layout when the item has
            // no types.
            holder.mLinearTagContainer.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Stores the given list reference and notifies, so the list view calls getCount and getView
     * again.
     */
    public void setData(List<LookListResult.IntentionItem> list) {
        mIntentionItems = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so a rebind does no findViewById lookups.
     */
    class ViewHolder {
        ImageView mItemHouseImage;
        TextView mItemHouseName;
        TextView mItemHouseAddress;
        TextView mItemHouseArea;
        TextView mItemHousePrice;
        TextView mItemHousePriceUnit;
        LinearLayout mLinearParkItem;
        LinearLayout mLinearTagContainer;
    }
}
