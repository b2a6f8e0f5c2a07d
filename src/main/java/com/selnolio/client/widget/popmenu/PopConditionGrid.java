/*
 * Popup that lists the filter groups of a FiltrateResult and records in the shared ConditionList
 * whether any filter item is checked. setData must run before either button is used: it stores the
 * result and the condition list and binds a fresh adapter. Reset unchecks every item, redraws,
 * clears mHasFiltrate and notifies observers. Confirm derives mHasFiltrate from the checked items,
 * notifies observers and dismisses. Observers receive a ConditionChange with mChanged set to true
 * through ObserverManager.
 */
package com.selnolio.client.widget.popmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnolio.api.result.ConditionList;
import com.selnolio.api.result.FiltrateResult;
import com.selnolio.client.adapter.ConditionGridAdapter;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.ConditionChange;
import com.selnolio.client.widget.MaxListView;
import com.selnolio.ui.R;

public class PopConditionGrid extends BasePopupWindow {
	private Context mContext;
	private MaxListView mListConditionGrid;
	private Button mButtonReset;
	private Button mButtonConfirm;
	private LinearLayout mLinearParent;

	private ConditionGridAdapter mAdapter;
	private FiltrateResult mResult;
	private ConditionList mConditionList;
	/**
	 * Scratch counter used only by handleCondition, which resets it to 0 after each count.
	 */
	private int mCount;

	public PopConditionGrid(Context context, int height) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.pop_find_grid, null);
		mListConditionGrid = (MaxListView) view
				.findViewById(R.id.list_condition_grid);
		mButtonReset = (Button) view.findViewById(R.id.button_reset);
		mButtonConfirm = (Button) view.findViewById(R.id.button_confirm);
		mLinearParent = (LinearLayout) view.findViewById(R.id.linear_parent);
		mButtonReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Check flags are changed in place on the shared result, and the adapter is then
				// given the same list so it redraws unchecked.
				if ((mResult != null) && (mResult.mFiltrateInfos != null)
						&& (mResult.mFiltrateInfos.size() > 0)) {
					for (int i = 0; i < mResult.mFiltrateInfos.size(); i++) {
						FiltrateResult.FiltrateInfo info = mResult.mFiltrateInfos.get(i);
						if (info != null && info.mFiltrateItems != null
								&& (info.mFiltrateItems.size() > 0)) {
							for (int j = 0; j < info.mFiltrateItems.size(); j++) {
								info.mFiltrateItems.get(j).mIsCheck = false;
							}
						}
					}
					if (mAdapter != null) {
						mAdapter.setData(mResult.mFiltrateInfos);
					}
				}
				mConditionList.mHasFiltrate = false;
				nofityCondition();
			}
		});

		mLinearParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mButtonConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleCondition();
				nofityCondition();
				dismiss();
			}
		});

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(height);
		setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
	}

	/**
	 * Example: two groups with one checked item each give mCount 2, so mHasFiltrate becomes true;
	 * no checked items set it to false. With no filter groups, the flag keeps its previous value.
	 */
	private void handleCondition() {
		if ((mResult != null) && (mResult.mFiltrateInfos != null)
				&& (mResult.mFiltrateInfos.size() > 0)) {
			for (int i = 0; i < mResult.mFiltrateInfos.size(); i++) {
				FiltrateResult.FiltrateInfo info = mResult.mFiltrateInfos.get(i);
				if (info != null && info.mFiltrateItems != null
						&& (info.mFiltrateItems.size() > 0)) {
					for (int j = 0; j < info.mFiltrateItems.size(); j++) {
						if (info.mFiltrateItems.get(j).mIsCheck) {
							mCount++;
						}
					}
				}
			}
			if (mCount > 0) {
				mConditionList.mHasFiltrate = true;
			} else {
				mConditionList.mHasFiltrate = false;
			}
			mCount = 0;
		}
	}

	private void nofityCondition() {
		ConditionChange conditionChange = new ConditionChange();
		conditionChange.mChanged = true;
		ObserverManager.notify(conditionChange);
	}

	public void setData(FiltrateResult result, ConditionList conditionList) {
		mResult = result;
		mConditionList = conditionList;
		// A new adapter is created on each call, so nothing from an earlier result stays bound.
		mAdapter = new ConditionGridAdapter(mContext);
		mListConditionGrid.setAdapter(mAdapter);
		if ((mResult != null) && (mResult.mFiltrateInfos != null)
				&& (mResult.mFiltrateInfos.size() > 0)) {
			mAdapter.setData(result.mFiltrateInfos);
		}
	}
}
