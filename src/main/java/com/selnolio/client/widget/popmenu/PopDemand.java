/*
 * Inflates the list layout once, binds a PopDemandAdapter to the MaxListView and relays the
 * adapter's row clicks to the listener set with setOnClickListener. The popup fills the width and
 * takes the height given at construction. setData replaces the rows shown.
 */
package com.selnolio.client.widget.popmenu;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnolio.client.adapter.PopDemandAdapter;
import com.selnolio.client.bean.DemandState;
import com.selnolio.client.widget.MaxListView;
import com.selnolio.ui.R;

import java.util.List;

/**
 * Full-width drop-down of demand, offer or house states with one checked row. A tap on a row
 * closes the popup and then passes the row, tagged with its State under R.id.item_data, to the
 * listener; a tap on the dimmed area only closes it.
 */
public class PopDemand extends BasePopupWindow {
	private LinearLayout mLinearParent;
	private MaxListView mListDemand;
	private PopDemandAdapter mAdapter;
	private View.OnClickListener mOnClickListener;

	public PopDemand(Activity context, int height) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_find_list, null);
		mLinearParent = (LinearLayout) view.findViewById(R.id.linear_parent);
		mListDemand = (MaxListView) view.findViewById(R.id.list_condition);
		mAdapter = new PopDemandAdapter(context);
		mAdapter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing first means the listener runs with the popup already closed and can
				// open another popup or screen without this one on top.
				dismiss();
				if (mOnClickListener != null) {
					mOnClickListener.onClick(v);
				}
			}
		});
		mListDemand.setAdapter(mAdapter);
		setContentView(view);
		// A click on the outer linear_parent that no row consumes closes the popup without calling
		// the listener.
		mLinearParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(height);
		// A non-null background drawable, even an empty BitmapDrawable, is what lets
		// setOutsideTouchable close the popup on outside touches on many Android versions.
		setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
	}

	public void setData(List<DemandState.State> states) {
		mAdapter.setData(states);
	}

	public void setOnClickListener(View.OnClickListener listener) {
		mOnClickListener = listener;
	}
}
