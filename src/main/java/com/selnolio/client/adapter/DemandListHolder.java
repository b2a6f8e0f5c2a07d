/*
 * Binds DemandListResult.DemandItem rows to item_find_demand through CommonBaseAdapter, which
 * takes the layout from getItemLayoutId and fills each row in convert.
 */
package com.selnolio.client.adapter;

import android.content.Context;

import com.selnolio.api.result.DemandListResult;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.base.CommonBaseAdapter;
import com.selnolio.ui.R;

public class DemandListHolder extends CommonBaseAdapter<DemandListResult.DemandItem>{
    private Context mContext;

    public DemandListHolder(Context context){
        super(context, null, true);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, DemandListResult.DemandItem demandItem) {
        // Unlike DemandListAdapter, the number is shown with the 需求编号 label in front.
        holder.setText(R.id.text_demand_name, "需求编号：" + demandItem.mUrsNum);
        holder.setText(R.id.text_receive_offer, "已收到" + demandItem.mOfferCount  +"份报价");
        holder.setText(R.id.text_demand_address, demandItem.mAreaName);
        holder.setText(R.id.text_demand_house_type, demandItem.mWarehouseTypeName);
        holder.setText(R.id.text_demand_area, demandItem.mUrsArea + mContext.getString(R.string.unit_area));
        holder.setText(R.id.text_cut_off_date, demandItem.mEndTime);
        // The offer button shows for every user type except "1". The type is read from
        // UserInfoHelper on each bind, so a change in user type applies the next time rows are
        // drawn.
        holder.setViewVisibility(R.id.btn_part_in_offer, !"1".equals(UserInfoHelper.getUserType()));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_find_demand;
    }
}
