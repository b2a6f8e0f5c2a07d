/*
 * Lists demand entries in the item_find_demand layout, one row per DemandListResult.DemandItem
 * supplied through setData. getView inflates a row once and caches its views in a ViewHolder kept
 * as the view's tag. On every bind it then fills the texts and attaches click listeners for the
 * current item. Both the row container and the offer button open the same detail screen through
 * ActivityCenter with the item's mUrsId.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolio.api.result.DemandListResult;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.ui.R;

import java.util.List;

public class DemandListAdapter extends BaseAdapter {
    private Context mContext;
    private List<DemandListResult.DemandItem> mDemandItems;

    public DemandListAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list, before setData, reports zero rows.
        return mDemandItems == null ? 0 : mDemandItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mDemandItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            // Inflating with a null root means the XML root's layout attributes have no parent to
            // apply them to.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_demand, null);
            viewHolder = new ViewHolder();
            viewHolder.text_demand_name = (TextView) convertView.findViewById(R.id.text_demand_name);
            viewHolder.text_receive_offer = (TextView) convertView.findViewById(R.id.text_receive_offer);
            viewHolder.text_demand_address = (TextView) convertView.findViewById(R.id.text_demand_address);
            viewHolder.text_demand_house_type = (TextView) convertView.findViewById(R.id.text_demand_house_type);
            viewHolder.text_demand_area = (TextView) convertView.findViewById(R.id.text_demand_area);
            viewHolder.text_cut_off_date = (TextView) convertView.findViewById(R.id.text_cut_off_date);
            viewHolder.btn_part_in_offer = (Button) convertView.findViewById(R.id.btn_part_in_offer);
            viewHolder.linear_demand_item = (LinearLayout) convertView.findViewById(R.id.linear_demand_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below can capture the item for this bind.
        final DemandListResult.DemandItem demandItem = mDemandItems.get(position);
        viewHolder.text_demand_name.setText(demandItem.mUrsNum);
        // The text reads "received N quotes"; for example, mOfferCount 3 gives 已收到3份报价.
        viewHolder.text_receive_offer.setText("已收到" + demandItem.mOfferCount  +"份报价");
        viewHolder.text_demand_address.setText(demandItem.mAreaName);
        viewHolder.text_demand_house_type.setText(demandItem.mWarehouseTypeName);
        // The area is the raw mUrsArea followed by the unit_area string.
        viewHolder.text_demand_area.setText(demandItem.mUrsArea + mContext.getString(R.string.unit_area));
        viewHolder.text_cut_off_date.setText(demandItem.mEndTime);
        // Listeners are replaced on every bind, so a recycled row opens the item it currently
        // shows rather than the one it was created for.
        viewHolder.linear_demand_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCenter.gotoDemandDetailActivity(mContext, demandItem.mUrsId);
            }
        });
        viewHolder.btn_part_in_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target as the row click; the button has no separate action.
                ActivityCenter.gotoDemandDetailActivity(mContext, demandItem.mUrsId);
            }
        });
        return convertView;
    }

    /**
     * Stores the caller's list as is and redraws; passing null shows an empty list.
     */
    public void setData(List<DemandListResult.DemandItem> list){
        mDemandItems = list;
        notifyDataSetChanged();
    }

    class ViewHolder{
        TextView text_demand_name;
        TextView text_receive_offer;
        TextView text_demand_address;
        TextView text_demand_house_type;
        TextView text_demand_area;
        TextView text_cut_off_date;
        Button btn_part_in_offer;
        LinearLayout linear_demand_item;
    }
}
