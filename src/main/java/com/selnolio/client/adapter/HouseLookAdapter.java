/*
 * Lists viewing-appointment records. Each row shows the appointment name, the date, a status area
 * that depends on state, call and message buttons, and an embedded list of the houses involved.
 * Both buttons carry the record under R.id.item_data and share one caller-set listener, so the
 * caller tells call from message by the clicked view. Each bind gives the inner FullListView a new
 * HouseLookFullAdapter fed with the record's intention items.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolio.api.result.LookListResult;
import com.selnolio.client.widget.FullListView;
import com.selnolio.ui.R;

import java.util.List;

public class HouseLookAdapter extends BaseAdapter {

    private Context mContext;
    private List<LookListResult.LookedItem> mLookedItems ;
    private View.OnClickListener mOnClickListener;

    public HouseLookAdapter(Context context){
        this.mContext = context ;
    }
    @Override
    public int getCount() {
        return mLookedItems == null ? 0 :mLookedItems.size() ;
    }

    @Override
    public Object getItem(int position) {
        return mLookedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if(convertView == null){
            // Inflated without a parent. The cached holder lets recycled rows skip the
            // findViewById calls.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_look_house,null);
            viewHolder = new ViewHolder();
            viewHolder.mTextInArrangement = (TextView) convertView.findViewById(R.id.text_in_arrangement);
            viewHolder.mLinearTakeTime = (LinearLayout) convertView.findViewById(R.id.linear_take_time);
            viewHolder.mTextTakeDate = (TextView) convertView.findViewById(R.id.text_take_date);
            viewHolder.mTextBrokerName = (TextView) convertView.findViewById(R.id.text_broker_name);

            viewHolder.mImageTakeCall = (ImageView) convertView.findViewById(R.id.image_take_call);
            viewHolder.mImageTakeMsg = (ImageView) convertView.findViewById(R.id.image_take_msg);

            viewHolder.mFlLookHouse = (FullListView) convertView.findViewById(R.id.fl_look_house);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LookListResult.LookedItem lookedItem = mLookedItems.get(position);

        // Tags and listener are set before the null check. A null record therefore still gets the
        // listener, with a null tag that the listener has to handle.
        viewHolder.mImageTakeCall.setTag(R.id.item_data,lookedItem);
        viewHolder.mImageTakeMsg.setTag(R.id.item_data,lookedItem);

        viewHolder.mImageTakeCall.setOnClickListener(mOnClickListener);
        viewHolder.mImageTakeMsg.setOnClickListener(mOnClickListener);
if(lookedItem != null){
   viewHolder.mTextBrokerName.setText(lookedItem.mAppointmentName);

    // State "1" shows the arrangement text and hides the time row; "0" does the reverse. Any other
    // value changes neither, so a recycled row keeps the visibility from its last item.
    if("1".equals(lookedItem.mState)){
        //等待约见
        viewHolder.mTextInArrangement.setVisibility(View.VISIBLE);
        viewHolder.mLinearTakeTime.setVisibility(View.GONE);
    }
    if("0".equals(lookedItem.mState)){
        viewHolder.mLinearTakeTime.setVisibility(View.VISIBLE);
        viewHolder.mTextInArrangement.setVisibility(View.GONE);
    }

    // The date string is shown as given, with no formatting.
    viewHolder.mTextTakeDate.setText(lookedItem.mDate);

    // A new inner adapter is made on every bind, so the nested list never shows a previous
    // record's houses. When mIntentionItems is null, setData is skipped and the new adapter stays
    // in its initial state.
    HouseLookFullAdapter houseLookFullAdapter = new HouseLookFullAdapter(mContext);
    viewHolder.mFlLookHouse.setAdapter(houseLookFullAdapter);
    if(lookedItem.mIntentionItems != null){
        houseLookFullAdapter.setData(lookedItem.mIntentionItems);
    }
}



        return convertView;
    }

    /**
     * Keeps the caller's list reference and notifies observers so the rows are rebuilt.
     */
    public void setData(List<LookListResult.LookedItem> data){
        mLookedItems = data;
        notifyDataSetChanged();
    }

    /**
     * Read on every getView, so it should be set before rows are drawn. Rows already shown keep
     * the listener they were bound with until they are rebound.
     */
    public void setOnClickListener(View.OnClickListener listener){
        mOnClickListener = listener;
    }

    class ViewHolder{
         TextView mTextInArrangement ;//wating to arrange
         LinearLayout mLinearTakeTime;
         TextView mTextTakeDate ;
        TextView mTextBrokerName ;
         ImageView mImageTakeMsg;
         ImageView mImageTakeCall ;
        FullListView mFlLookHouse ;
    }
}
