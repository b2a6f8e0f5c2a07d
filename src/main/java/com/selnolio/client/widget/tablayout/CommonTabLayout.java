/*
 * setTabData rebuilds one TextView child per entry, each with equal weight, and mCurrentTab is the
 * only selection state. Clicks, setCurrentTab and setTabData all end in updateTabs, which
 * recolours the titles and invalidates, so dispatchDraw repaints the bar under the current title.
 * setWillNotDraw(false) is needed for the layout to draw the bar itself.
 */
package com.selnolio.client.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolio.client.widget.tablayout.listener.CustomTabEntity;
import com.selnolio.client.widget.tablayout.listener.OnTabSelectListener;
import com.selnolio.util.Util;

import java.util.ArrayList;

/**
 * A row of equally wide text tabs; the current one is drawn in red with a red bar under its
 * title. A tap selects the tab and reports it; setCurrentTab only moves the selection and does
 * not call the listener, so a pager can drive the tabs without a loop.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#E8433A");
    private static final int COLOR_UNSELECTED = Color.parseColor("#3A3A3A");

    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorHeight;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(COLOR_SELECTED);
        mIndicatorHeight = Util.dp2px(context, 2);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current tab reports onTabReselect and keeps the selection. A
                    // tap on any other tab moves the selection before onTabSelect, so the listener
                    // already sees the new state.
                    if (position == mCurrentTab) {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            // Width 0 with weight 1 shares the row evenly; for example, 4 tabs in 1080px get 270px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The old index is kept while it is still valid; a shorter list, or an empty one, resets
        // it to 0.
        if (mCurrentTab >= tabs.size()) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    /**
     * An index outside the tabs is ignored.
     */
    public void setCurrentTab(int position) {
        // Checked against the children already built, so a call made before setTabData is ignored.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        mCurrentTab = position;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == mCurrentTab ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no tabs, mCurrentTab 0 is not below the child count of 0, so no bar is drawn.
        if (mCurrentTab >= getChildCount()) {
            return;
        }
        TextView tab = (TextView) getChildAt(mCurrentTab);
        // The bar is as wide as the title text, not the whole tab, and is centred on the tab; for
        // example, a 60px title in a tab spanning 270..540 gives a bar from 375 to 435.
        float width = tab.getPaint().measureText(tab.getText().toString());
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        // The bar covers the bottom mIndicatorHeight pixels of the whole layout and is drawn after
        // the children, so it sits over them.
        canvas.drawRect(center - width / 2, getHeight() - mIndicatorHeight, center + width / 2, getHeight(),
                mIndicatorPaint);
    }
}
