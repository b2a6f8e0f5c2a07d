/*
 * Shows a single-column list of choices for one filter dimension and turns each tap into an update
 * of the shared ConditionList. A click rewrites the mIsCheck flags on the ConditionInfo items.
 * handleCurrentCondition then stores the chosen item, or null, in the ConditionList field picked
 * by mCurrentDimens. Finally notifyCondition broadcasts a ConditionChange through ObserverManager.
 * Because the update runs before the broadcast, listeners see the ConditionList already changed.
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

import com.selnolio.api.result.ConditionList;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.ConditionChange;
import com.selnolio.client.observer.bean.FiltrateDimens;
import com.selnolio.ui.R;

import java.util.List;

public class ConditionListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ConditionList.ConditionInfo> mConditionInfos;
    /**
     * Shared selection holder passed in by the caller; when it is null, clicks only change the
     * check marks and still broadcast.
     */
    private ConditionList mConditionList;

    public ConditionListAdapter(Context context, ConditionList conditionList){
        this.mContext = context;
        this.mConditionList = conditionList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mConditionInfos == null ? 0 : mConditionInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mConditionInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_condition_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageSelected = (ImageView) convertView.findViewById(R.id.image_selected);
            viewHolder.mTextCondition = (TextView) convertView.findViewById(R.id.text_condition);
            viewHolder.mLinearConContainer = (LinearLayout) convertView.findViewById(R.id.linear_con_container);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ConditionList.ConditionInfo conditionInfo = mConditionInfos.get(position);
        // Stores the row position under the item_data key on the clickable container.
        viewHolder.mLinearConContainer.setTag(R.id.item_data, position);
        viewHolder.mLinearConContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a row that is already checked unchecks it only for the SORT dimension;
                // for the others the row stays checked and its selection is applied again.
                if (conditionInfo.mIsCheck){
                    // 如果维度是排序，那么可以所有项都取消
                    if (conditionInfo.mDimens == FiltrateDimens.SORT){
                        conditionInfo.mIsCheck = false;
                    }
                    handleCurrentCondition(conditionInfo);
                }else{
                    // Single choice: the tapped row becomes the only checked one in the list.
                    for (int i = 0; i < mConditionInfos.size(); i++){
                        if (i == position){
                            mConditionInfos.get(i).mIsCheck = true;
                        }else{
                            mConditionInfos.get(i).mIsCheck = false;
                        }
                    }
                    handleCurrentCondition(conditionInfo);
                }
                notifyDataSetChanged();
                notifyCondition();
            }
        });

        if (!TextUtils.isEmpty(conditionInfo.mName)){
            viewHolder.mTextCondition.setText(conditionInfo.mName);
        }
        if (conditionInfo.mIsCheck){
            viewHolder.mImageSelected.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the row's layout space the same whether or not it
            // is checked.
            viewHolder.mImageSelected.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    // 处理当前的 dimens
    private void handleCurrentCondition(ConditionList.ConditionInfo conditionInfo){
        // Each guard returns silently; the mCurrentDimens check is also required because a switch
        // on a null enum throws NullPointerException.
        if (mConditionList == null){
            return;
        }
        if (conditionInfo == null){
            return;
        }
        if (mConditionList.mCurrentDimens == null){
            return;
        }
        // The branch follows the list's current dimension, not the item's own mDimens, and any
        // dimension other than AREA, DISTRICT and SORT changes nothing.
        switch (mConditionList.mCurrentDimens){
            case AREA:
                // 选中“全部”或取消选中时清空
                if (conditionInfo.mIsCheck){
                    // For example, checking the item with mId 0 clears mCurrentArea, while
                    // checking mId 5 stores that item.
                    if (conditionInfo.mId == 0){
                        mConditionList.mCurrentArea = null;
                    }else{
                        mConditionList.mCurrentArea = conditionInfo;
                    }
                }else{
                    mConditionList.mCurrentArea = null;
                }
                break;
            case DISTRICT:
                // 选中“全部”或取消选中时清空
                if (conditionInfo.mIsCheck){
                    // Same rule, keyed on mDistrictId instead of mId.
                    if (conditionInfo.mDistrictId == 0){
                        mConditionList.mCurrentDistrict = null;
                    }else{
                        mConditionList.mCurrentDistrict = conditionInfo;
                    }
                }else{
                    mConditionList.mCurrentDistrict = null;
                }
                break;
            case SORT:
                // SORT has no zero-id case, so any checked item is stored.
                if (conditionInfo.mIsCheck){
                    mConditionList.mCurrentSort = conditionInfo;
                }else{
                    mConditionList.mCurrentSort = null;
                }
                break;
        }
    }

    // 通知监听者
    private void notifyCondition(){
        // The event carries only mChanged set to true, not the chosen item.
        ConditionChange conditionChange = new ConditionChange();
        conditionChange.mChanged = true;
        ObserverManager.notify(conditionChange);
    }

    public void setData(List<ConditionList.ConditionInfo> conditionInfos){
        // Keeps the given list by reference; click handling rewrites mIsCheck on these same
        // objects.
        this.mConditionInfos = conditionInfos;
        notifyDataSetChanged();
    }

    class ViewHolder{
        ImageView mImageSelected;
        TextView mTextCondition;
        LinearLayout mLinearConContainer;
    }
}
