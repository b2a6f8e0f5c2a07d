/*
 * Popup that lists the options of one dimension of a ConditionList. setData takes the entry stored
 * in mConditionMap under mCurrentDimens and gives it, along with the condition list itself, to a
 * new ConditionListAdapter. Taps that reach the parent layout dismiss the popup.
 */
package com.selnolio.client.widget.popmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnolio.api.result.ConditionList;
import com.selnolio.client.adapter.ConditionListAdapter;
import com.selnolio.client.widget.MaxListView;
import com.selnolio.ui.R;

public class PopConditionList extends BasePopupWindow {
	private Context mContext;
	private LinearLayout mLinearParent;
	private MaxListView mListCondition;
	private ConditionListAdapter mAdapter;
	private ConditionList mConditionList;

	public PopConditionList(Context context, int height) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.pop_find_list, null);
		mLinearParent = (LinearLayout) view.findViewById(R.id.linear_parent);
		mListCondition = (MaxListView) view.findViewById(R.id.list_condition);
		setContentView(view);
		mLinearParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(height);
		setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
	}

	/**
	 * conditionList must not be null, because its fields are read directly; each call replaces the
	 * adapter.
	 */
	public void setData(ConditionList conditionList) {
		mConditionList = conditionList;
		mAdapter = new ConditionListAdapter(mContext, mConditionList);
		mAdapter.setData(mConditionList.mConditionMap
				.get(conditionList.mCurrentDimens));
		mListCondition.setAdapter(mAdapter);
	}
}
