/*
 * Supplies rows for a ListView of recommended chance cards, each inside a swipeable
 * SwipeListLayout with a delete button. setData replaces the list and refreshes. getView reuses a
 * row through the holder stored in its tag, fills name, duration, area, city, county and deal
 * status, and installs listeners. Those listeners forward swipe events and delete clicks to the
 * single listeners set on the adapter. The adapter fields are read when an event fires, so they
 * can be set before or after the rows are drawn.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolio.api.result.RecommendCardList;
import com.selnolio.client.widget.SwipeListLayout;
import com.selnolio.ui.R;

import java.util.List;

public class ChanceSlipAdapter extends BaseAdapter {
    /**
     * Used for resources when choosing status colors; the inflater is built from it once in the
     * constructor.
     */
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Null until setData; getCount then reports zero, which keeps getView from being called.
     */
    private List<RecommendCardList.CardItem> cardItems;
    /**
     * Adapter-wide targets for row events; either may stay null, in which case the forwarding
     * listeners do nothing.
     */
    private SwipeListLayout.OnSwipeStatusListener mOnSwipeStatusListener;
    private View.OnClickListener mOnClickListener;

    public ChanceSlipAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return cardItems == null ? 0 : cardItems.size();
    }

    @Override
    public RecommendCardList.CardItem getItem(int position) {
        // Valid only after setData and only for positions below getCount.
        return cardItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means a fresh row: inflate it, bind a holder and keep the holder in
        // the tag so later reuse skips the view lookups.
        if (convertView == null) {
            // With a null parent, the root layout attributes of item_chance_slip are not turned
            // into layout parameters for the list.
            convertView = mInflater.inflate(R.layout.item_chance_slip, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RecommendCardList.CardItem item = cardItems.get(position);
        viewHolder.textChanceName.setText(item.chanceName);
        viewHolder.textDemandDuration.setText(item.leaseTimeName);
        viewHolder.textDemandArea.setText(item.leaseArea);

        viewHolder.textCity.setText(item.cityName);
        viewHolder.textRegion.setText(item.countyName);

        // Visibility depends only on whether isDeal is null or empty; text and color are then set
        // only for "1" and "0". For example, "1" shows the status in green_53, "0" shows it in
        // comm_red_e8, and null hides it.
        if (TextUtils.isEmpty(item.isDeal)) {
            viewHolder.textDemandStatus.setVisibility(View.GONE);
        } else {
            viewHolder.textDemandStatus.setVisibility(View.VISIBLE);
        }

        if ("1".equals(item.isDeal)) {
            viewHolder.textDemandStatus.setText("已成交");
            viewHolder.textDemandStatus.setTextColor(mContext.getResources().getColor(R.color.green_53));
        }
        if ("0".equals(item.isDeal)) {
            viewHolder.textDemandStatus.setText("未成交");
            viewHolder.textDemandStatus.setTextColor(mContext.getResources().getColor(R.color.comm_red_e8));
        }

        // Each bind installs a new forwarding listener that replaces the one from the row's
        // previous position, so a recycled row never reports to an old target. The forwarded
        // events carry no position.
        viewHolder.sllContainer.setOnSwipeStatusListener(new SwipeListLayout.OnSwipeStatusListener() {
            @Override
            public void onStatusChanged(SwipeListLayout.Status status) {
                if (mOnSwipeStatusListener != null) {
                    mOnSwipeStatusListener.onStatusChanged(status);
                }
            }

            @Override
            public void onStartOpenAnimation() {
                if (mOnSwipeStatusListener != null) {
                    mOnSwipeStatusListener.onStartOpenAnimation();
                }
            }

            @Override
            public void onStartCloseAnimation() {
                if (mOnSwipeStatusListener != null) {
                    mOnSwipeStatusListener.onStartCloseAnimation();
                }
            }
        });
        // Forwards the delete view itself; nothing here attaches the item or its position to that
        // view.
        viewHolder.textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });

        return convertView;
    }

    public void setData(List<RecommendCardList.CardItem> cardItems) {
        this.cardItems = cardItems;
        // Stores the caller's list reference and redraws all rows.
        notifyDataSetChanged();
    }

    public void setOnSwipeStatusListener(SwipeListLayout.OnSwipeStatusListener listener) {
        this.mOnSwipeStatusListener = listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    static class ViewHolder {
        @BindView(R.id.text_chance_name)
        TextView textChanceName;
        @BindView(R.id.text_city)
        TextView textCity;
        @BindView(R.id.text_region)
        TextView textRegion;
        @BindView(R.id.text_demand_duration)
        TextView textDemandDuration;
        @BindView(R.id.text_demand_area)
        TextView textDemandArea;
        @BindView(R.id.text_relation_client)
        TextView textRelationClient;
        @BindView(R.id.text_demand_status)
        TextView textDemandStatus;
        @BindView(R.id.text_delete)
        TextView textDelete;
        @BindView(R.id.sll_container)
        SwipeListLayout sllContainer;

        /**
         * This holder is a plain object rather than a RecyclerView holder; bind fills its fields
         * through ChanceSlipAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
