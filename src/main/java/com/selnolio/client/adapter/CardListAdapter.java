/*
 * Shows recommendation items as cards in a RecyclerView. setData swaps in a new list and triggers
 * a full refresh. The RecyclerView then asks getItemCount for the size, onCreateViewHolder
 * inflates one card layout per holder, and onBindViewHolder copies thirteen text fields of an item
 * into that holder's views. The list is kept by reference from the caller.
 */
package com.selnolio.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolio.api.result.DiscoverListResult;
import com.selnolio.ui.R;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter {

    /**
     * Null until setData runs; a null list is reported as zero items, so no binding happens before
     * data arrives.
     */
    private List<DiscoverListResult.RecommendItem> mRecommendList;

    @Override
    public int getItemCount() {
        return mRecommendList == null ? 0 : mRecommendList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position comes from the RecyclerView and lies below getItemCount, so get stays in
        // range as long as the list only changes through setData.
        DiscoverListResult.RecommendItem item = mRecommendList.get(position);
        // The cast holds because onCreateViewHolder creates only this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry is skipped, so its card keeps whatever text the recycled holder last
        // showed.
        if (item != null) {
            viewHolder.textChanceName.setText(item.chanceName);
            viewHolder.textCompanyName.setText(item.customerName);
            viewHolder.textArea.setText(item.leaseArea);
            viewHolder.textDistrict.setText(item.district);
            viewHolder.textGoodsClassify.setText(item.storageGoodsTypeName);
            viewHolder.textGoodsDetail.setText(item.storageGoodsDetails);
            viewHolder.textRentDuration.setText(item.leaseTimeName);
            viewHolder.textAcceptPrice.setText(item.agreePriceName);
            viewHolder.textUrgencyDegree.setText(item.chanceLevelName);
            viewHolder.textHouseType.setText(item.storeTypeName);
            viewHolder.textFireControlLevel.setText(item.fireLevelName);
            viewHolder.textCertificateDemand.setText(item.credentialsName);
            viewHolder.textRemarks.setText(item.remark);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the card take layout parameters from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
        return new ViewHolder(view);
    }

    public void setData(List<DiscoverListResult.RecommendItem> mRecommendList) {
        this.mRecommendList = mRecommendList;
        // A full change notice rebinds every visible card, whatever actually changed.
        notifyDataSetChanged();
    }

    /**
     * Created once per card view and reused across positions as the RecyclerView recycles rows.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_company_name)
        TextView textCompanyName;
        @BindView(R.id.text_chance_name)
        TextView textChanceName;
        @BindView(R.id.text_fire_control_level)
        TextView textFireControlLevel;
        @BindView(R.id.linear_container)
        LinearLayout linearContainer;
        @BindView(R.id.text_rent_duration)
        TextView textRentDuration;
        @BindView(R.id.text_remarks)
        TextView textRemarks;
        @BindView(R.id.text_urgency_degree)
        TextView textUrgencyDegree;
        @BindView(R.id.text_goods_detail)
        TextView textGoodsDetail;
        @BindView(R.id.text_goods_classify)
        TextView textGoodsClassify;
        @BindView(R.id.text_accept_price)
        TextView textAcceptPrice;
        @BindView(R.id.text_house_type)
        TextView textHouseType;
        @BindView(R.id.text_area)
        TextView textArea;
        @BindView(R.id.text_certificate_demand)
        TextView textCertificateDemand;
        @BindView(R.id.text_district)
        TextView textDistrict;

        ViewHolder(View v) {
            super(v);
            // Fills the annotated fields from v through CardListAdapter$ViewHolder_ViewBinding, so
            // every id listed above must exist in item_card.
            ButterKnife.bind(this, v);
        }
    }
}
