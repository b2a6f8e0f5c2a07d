/*
 * Binds owner house profile items to the item_owner_house layout by supplying a layout id and a
 * convert hook to CommonBaseAdapter. The convert body sets nothing on the row.
 */
package com.selnolio.client.adapter;

import android.content.Context;

import com.selnolio.api.result.DemandResult;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.base.CommonBaseAdapter;
import com.selnolio.ui.R;

import java.util.List;

public class OwnerHouseHolder extends CommonBaseAdapter<DemandResult.ProfileItem> {


    public OwnerHouseHolder(Context context) {
        // Starts with no data list and passes true for the flag that the other constructor takes
        // as isopen.
        super(context, null, true);
    }

    public OwnerHouseHolder(Context context, List<DemandResult.ProfileItem> data, boolean isopen) {
        super(context, data, isopen);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_owner_house;
    }

    @Override
    protected void convert(ViewHolder holder, DemandResult.ProfileItem item) {

    }
}
