/*
 * Binds look records to item_look_house rows through CommonBaseAdapter: broker name, date, and a
 * nested list of the record's intention items, with three parts of the row shown or hidden
 * according to the record's state.
 */
package com.selnolio.client.adapter;

import android.content.Context;

import com.selnolio.api.result.LookListResult;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.base.CommonBaseAdapter;
import com.selnolio.ui.R;

public class HouseLookHolder extends CommonBaseAdapter<LookListResult.LookedItem> {

    private Context mContext;

    public HouseLookHolder(Context context) {
        super(context, null, true);
        mContext = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_look_house;
    }

    @Override
    protected void convert(ViewHolder holder, LookListResult.LookedItem item) {
        holder.setText(R.id.text_broker_name, item.mAppointmentName);
        holder.setText(R.id.text_take_date, item.mDate);
        // mState must not be null, since equals is called on it. "1" shows the in-arrangement text
        // and hides the broker block, and only "0" shows the take-time row. Any other value shows
        // the broker block and neither of the other two parts.
        holder.setViewVisibility(R.id.relative_broker, !item.mState.equals("1"));
        holder.setViewVisibility(R.id.text_in_arrangement, item.mState.equals("1"));
        holder.setViewVisibility(R.id.linear_take_time, item.mState.equals("0"));
        holder.setLookList(mContext, R.id.fl_look_house, item.mIntentionItems);
    }
}
