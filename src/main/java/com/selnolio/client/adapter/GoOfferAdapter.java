/*
 * Drives a RecyclerView of houses to make offers on, plus a footer button. Each item's mViewType
 * chooses between a house row and the footer; onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills a house row from its item. In a house row, mIsOffer and mOfferStatus
 * decide which of the price box, the fixed price text, the delete and edit buttons, and the state
 * images are shown. Typing in the price box writes mInput and mInputPrice back into the item, so
 * the list given to setData also holds the entered prices.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolio.api.result.MyHouseResult;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.ui.R;

import java.util.List;

public class GoOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes carried in each item's mViewType. onCreateViewHolder treats 2 as the footer
     * and any other value as a house row.
     */
    public final static int ITEM_NORMAL = 1;
    public final static int ITEM_FOOTER = 2;
    private Context mContext;
    private List<MyHouseResult.HouseItem> mHouseItems;
    /**
     * Shared by every row's delete and edit buttons and read at bind time. Rows bound before
     * setOnClickListener is called keep no listener until they are bound again.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Attached to the footer's offer button each time the footer is bound.
     */
    private View.OnClickListener mOfferClickLisrener;


    public GoOfferAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mHouseItems == null ? 0 : mHouseItems.size();
    }

    /**
     * Each item decides its own row kind. For example, a list whose last item has mViewType 2
     * shows the offer button after the houses.
     */
    @Override
    public int getItemViewType(int position) {
        return mHouseItems.get(position).mViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the holder type is checked, so a footer row also needs an
        // item at its position.
        final MyHouseResult.HouseItem houseItem = mHouseItems.get(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder offerHolder = (ItemViewHolder) holder;
            //房源封面图片
            ImageLoaderUtils.displayImage(offerHolder.mItemHouseImage, houseItem.mParkCoverPicUrl);
            //房源名称
            offerHolder.mItemHouseName.setText(houseItem.mParkName);
            //面积和地址
            offerHolder.mItemHouseAddress.setText(houseItem.mAddress);
            // The area is only shown when non-empty; otherwise the area text is cleared.
            if (!TextUtils.isEmpty(houseItem.mArea)) {
                offerHolder.mItemHouseArea.setText(houseItem.mArea + mContext.getString(R.string.unit_area));
            } else {
                offerHolder.mItemHouseArea.setText("");
            }
            //价格和单位
            offerHolder.mItemHousePrice.setText(houseItem.mUnitCost);
            offerHolder.mItemHousePriceUnit.setText(mContext.getString(R.string.unit_price) + houseItem.mRentMode);
            //房源编号
            offerHolder.mTextHouseNum.setText(houseItem.mParkNum);
            //房源的当前报价
            offerHolder.mTextOfferPrice.setText(houseItem.mPrice);
            //输入框显示
            if (offerHolder.mPriceWatcher != null) {
                // The old watcher must come off before setText. Otherwise, setting the new item's
                // price would fire the previous item's watcher and overwrite that item's mInput
                // and mInputPrice.
                offerHolder.mEditOfferPrice.removeTextChangedListener(offerHolder.mPriceWatcher);
            }
            // Shows the item's current price, not any mInputPrice typed earlier. A rebound row
            // therefore shows mPrice even when the item still keeps unsaved input.
            offerHolder.mEditOfferPrice.setText(houseItem.mPrice);

            // When mIsOffer is "1" or empty, the row is editable: the delete button shows and
            // every state image is hidden. Otherwise, mOfferStatus picks the state.
            if ("1".equals(houseItem.mIsOffer) || TextUtils.isEmpty(houseItem.mIsOffer)) {
                offerHolder.mEditOfferPrice.setVisibility(View.VISIBLE);
                offerHolder.mTextOfferPrice.setVisibility(View.GONE);
                offerHolder.mBtnOfferHouseDel.setVisibility(View.VISIBLE);
                offerHolder.mBtnOfferHouseEdit.setVisibility(View.GONE);
                offerHolder.mImageStateAdded.setVisibility(View.GONE);
                offerHolder.mImageStateOffered.setVisibility(View.GONE);
                offerHolder.mImageStateSubscribed.setVisibility(View.GONE);
            } else {
                offerHolder.mImageStateAdded.setVisibility(View.GONE);
                // Status "1" shows the offered image and the edit button and keeps the price
                // editable. Status "2" shows the price as fixed text with the subscribed image.
                // Status "3" shows the fixed price with no state image and no buttons. Any other
                // status leaves these views as the recycled row had them; only mImageStateAdded is
                // hidden in every case.
                if ("1".equals(houseItem.mOfferStatus)) {
                    offerHolder.mImageStateOffered.setVisibility(View.VISIBLE);
                    offerHolder.mImageStateSubscribed.setVisibility(View.GONE);
                    offerHolder.mBtnOfferHouseDel.setVisibility(View.GONE);
                    offerHolder.mBtnOfferHouseEdit.setVisibility(View.VISIBLE);
                    offerHolder.mEditOfferPrice.setVisibility(View.VISIBLE);
                    offerHolder.mTextOfferPrice.setVisibility(View.GONE);
                } else if ("2".equals(houseItem.mOfferStatus)) {
                    offerHolder.mEditOfferPrice.setVisibility(View.GONE);
                    offerHolder.mTextOfferPrice.setVisibility(View.VISIBLE);
                    offerHolder.mBtnOfferHouseDel.setVisibility(View.GONE);
                    offerHolder.mBtnOfferHouseEdit.setVisibility(View.GONE);
                    offerHolder.mImageStateOffered.setVisibility(View.GONE);
                    offerHolder.mImageStateSubscribed.setVisibility(View.VISIBLE);
                } else if ("3".equals(houseItem.mOfferStatus)) {
                    offerHolder.mEditOfferPrice.setVisibility(View.GONE);
                    offerHolder.mTextOfferPrice.setVisibility(View.VISIBLE);
                    offerHolder.mBtnOfferHouseDel.setVisibility(View.GONE);
                    offerHolder.mBtnOfferHouseEdit.setVisibility(View.GONE);
                    offerHolder.mImageStateOffered.setVisibility(View.GONE);
                    offerHolder.mImageStateSubscribed.setVisibility(View.GONE);
                }

            }
            // A new watcher is added on every bind, replacing the row's previous one. Each
            // watcher writes to the item it was bound with.
            offerHolder.mPriceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any non-empty text sets mInput. For example, typing "12" gives mInput true
                    // and mInputPrice "12", and clearing the box gives false and "".
                    if (s.length() > 0) {
                        houseItem.mInput = true;
                    } else {
                        houseItem.mInput = false;
                    }
                    houseItem.mInputPrice = s.toString();
                }
            };
            // Added only after setText, so the programmatic price does not reach the item and only
            // the user's edits do.
            offerHolder.mEditOfferPrice.addTextChangedListener(offerHolder.mPriceWatcher);

            // The shared listener finds the row's item through the item_data tag on the clicked
            // button, which is how one listener serves every row.
            offerHolder.mBtnOfferHouseDel.setTag(R.id.item_data, houseItem);
            offerHolder.mBtnOfferHouseEdit.setTag(R.id.item_data, houseItem);
            offerHolder.mBtnOfferHouseDel.setOnClickListener(mOnClickListener);
            offerHolder.mBtnOfferHouseEdit.setOnClickListener(mOnClickListener);

        }

        if (holder instanceof FootViewHolder) {

            FootViewHolder offerFootHolder = (FootViewHolder) holder;
            offerFootHolder.mBtnOfferImmediately.setOnClickListener(mOfferClickLisrener);

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 gets the footer button layout; every other type gets the house row layout, so an
        // unknown mViewType renders as a house row.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (ITEM_FOOTER == viewType) {
            View view = inflater.inflate(R.layout.layout_offer_button_footer, parent, false);
            holder = new FootViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_offer_house, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_offer_house_del)
        Button mBtnOfferHouseDel;
        @BindView(R.id.linear_offer_state)
        LinearLayout mLinearOfferState;
        @BindView(R.id.image_state_subscribed)
        ImageView mImageStateSubscribed;
        @BindView(R.id.text_house_num)
        TextView mTextHouseNum;
        @BindView(R.id.text_offer_price)
        TextView mTextOfferPrice;
        @BindView(R.id.btn_offer_house_edit)
        Button mBtnOfferHouseEdit;
        @BindView(R.id.text_offer_state)
        TextView mTextOfferState;
        @BindView(R.id.image_state_added)
        ImageView mImageStateAdded;
        @BindView(R.id.image_state_offered)
        ImageView mImageStateOffered;
        @BindView(R.id.edit_offer_price)
        EditText mEditOfferPrice;
        @BindView(R.id.item_house_area)
        TextView mItemHouseArea;
        @BindView(R.id.item_house_price)
        TextView mItemHousePrice;
        @BindView(R.id.item_house_image)
        ImageView mItemHouseImage;
        @BindView(R.id.item_house_name)
        TextView mItemHouseName;
        @BindView(R.id.item_house_address)
        TextView mItemHouseAddress;
        @BindView(R.id.item_house_price_unit)
        TextView mItemHousePriceUnit;
        /**
         * The watcher now attached to mEditOfferPrice, kept so the next bind can detach it before
         * the row is reused.
         */
        TextWatcher mPriceWatcher;


        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_offer_immediately)
        Button mBtnOfferImmediately;

        FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Keeps the given list object itself, so later price edits are written into these same items
     * and the caller can read them there.
     */
    public void setData(List<MyHouseResult.HouseItem> collectionHouses) {
        mHouseItems = collectionHouses;
        notifyDataSetChanged();
    }

    public void setOfferClickLisrener(View.OnClickListener listener) {
        mOfferClickLisrener = listener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
