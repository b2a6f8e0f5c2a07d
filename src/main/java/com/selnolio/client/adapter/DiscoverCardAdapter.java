/*
 * Shows a list of recommendation items as cards in an AdapterView. setData stores the list and
 * refreshes the view. getView inflates item_card only when no recycled view is given and caches a
 * ButterKnife-bound ViewHolder in the view's tag. It then copies thirteen fields of the item into
 * the card's text views. remove deletes one position from the stored list and refreshes. The
 * adapter keeps the caller's list object itself, so remove also shrinks that caller's list.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolio.api.result.DiscoverListResult;
import com.selnolio.ui.R;

import java.util.List;

/**
 * 类描述: 发现界面卡片式adapter
 */

public class DiscoverCardAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Null until setData runs. While it is null, getCount reports 0, so no rows are requested.
     */
    private List<DiscoverListResult.RecommendItem> mRecommendList;


    public DiscoverCardAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mRecommendList == null ? 0 : mRecommendList.size();
    }

    @Override
    public DiscoverListResult.RecommendItem getItem(int position) {
        return mRecommendList.get(position);
    }

    /**
     * The position doubles as the id, so after remove drops an earlier item, later cards report
     * new ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled convertView already carries its holder in the tag, so only new views are inflated
     * and bound. The parent is passed for layout params, but the view is not attached to it,
     * because the AdapterView adds it itself.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiscoverListResult.RecommendItem item = mRecommendList.get(position);
        // When the item is null, no text is set, and a recycled card keeps whatever the previous
        // row wrote into it.
        if (item != null) {
            // 需求名称
            holder.textChanceName.setText(item.chanceName);
            // 企业名称
            holder.textCompanyName.setText(item.customerName);
            // 需要面积
            holder.textArea.setText(item.leaseArea);
            // 所在区域
            holder.textDistrict.setText(item.district);
            // 存储货物分类
            holder.textGoodsClassify.setText(item.storageGoodsTypeName);
            // 存储货物明细
            holder.textGoodsDetail.setText(item.storageGoodsDetails);
            // 租赁时长
            holder.textRentDuration.setText(item.leaseTimeName);
            // 价格承受度
            holder.textAcceptPrice.setText(item.agreePriceName);
            // 需求紧急度
            holder.textUrgencyDegree.setText(item.chanceLevelName);
            // 房屋类型
            holder.textHouseType.setText(item.storeTypeName);
            // 消防等级
            holder.textFireControlLevel.setText(item.fireLevelName);
            // 证件需求
            holder.textCertificateDemand.setText(item.credentialsName);
            // 备注:
            holder.textRemarks.setText(item.remark);
        }
        return convertView;
    }


    /**
     * Holds one card's views. ButterKnife.bind in the constructor fills every annotated field from
     * the given view by its id.
     */
    static class ViewHolder {

        @BindView(R.id.text_chance_name)
        TextView textChanceName;
        @BindView(R.id.text_company_name)
        TextView textCompanyName;
        @BindView(R.id.text_area)
        TextView textArea;
        @BindView(R.id.text_district)
        TextView textDistrict;
        @BindView(R.id.text_goods_classify)
        TextView textGoodsClassify;
        @BindView(R.id.text_goods_detail)
        TextView textGoodsDetail;
        @BindView(R.id.text_rent_duration)
        TextView textRentDuration;

        @BindView(R.id.text_accept_price)
        TextView textAcceptPrice;
        @BindView(R.id.text_urgency_degree)
        TextView textUrgencyDegree;
        @BindView(R.id.text_house_type)
        TextView textHouseType;
        @BindView(R.id.text_fire_control_level)
        TextView textFireControlLevel;
        @BindView(R.id.text_certificate_demand)
        TextView textCertificateDemand;

        @BindView(R.id.text_remarks)
        TextView textRemarks;
        @BindView(R.id.linear_container)
        LinearLayout linearContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }

    /**
     * Positions outside the list, including -1, are ignored. For example, with 3 items, remove(3)
     * does nothing, while remove(2) drops the last card and refreshes.
     */
    public void remove(int position) {
        if (position > -1 && position < mRecommendList.size()) {
            mRecommendList.remove(position);
            notifyDataSetChanged();
        }
    }


    /**
     * Stores the given list object rather than a copy, so later changes the caller makes show up
     * after the next refresh.
     */
    public void setData(List<DiscoverListResult.RecommendItem> recommendList) {
        mRecommendList = recommendList;
        notifyDataSetChanged();
    }
}
