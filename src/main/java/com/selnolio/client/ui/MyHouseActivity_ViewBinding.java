/*
 * Fills MyHouseActivity's annotated view fields with the views found by id, and sends clicks on
 * the back button and the filter area to onViewClicked. The constructor assigns the fields and
 * attaches the two listeners. unbind reverses this by clearing the fields and detaching both
 * listeners, and it may run only once.
 */
package com.selnolio.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.ui.R;

public class MyHouseActivity_ViewBinding implements Unbinder {
  private MyHouseActivity target;

  /**
   * Kept so that unbind can detach the back button's click listener.
   */
  private View view2131755220;

  /**
   * Kept so that unbind can detach the filter area's click listener.
   */
  private View view2131755254;

  @UiThread
  public MyHouseActivity_ViewBinding(MyHouseActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHouseActivity_ViewBinding(final MyHouseActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws an exception naming the field when the id is missing from
    // the layout, so every bound view must exist in the inflated layout.
    target.mXlistWillList = Utils.findRequiredViewAsType(source, R.id.xlist_will_list, "field 'mXlistWillList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    view2131755220 = view;
    // A debounced listener drops a tap that follows too quickly, instead of calling onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_select_area, "field 'mLinearSelectArea' and method 'onViewClicked'");
    target.mLinearSelectArea = Utils.castView(view, R.id.linear_select_area, "field 'mLinearSelectArea'", LinearLayout.class);
    view2131755254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPupDepend = Utils.findRequiredView(source, R.id.pup_depend, "field 'mPupDepend'");
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextSelectedCon = Utils.findRequiredViewAsType(source, R.id.text_selected_con, "field 'mTextSelectedCon'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHouseActivity target = this.target;
    // Nulling target first makes a second unbind fail here, rather than failing on the
    // already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXlistWillList = null;
    target.mImageBack = null;
    target.mLinearSelectArea = null;
    target.mPupDepend = null;
    target.mTextTitle = null;
    target.mTextSelectedCon = null;
    target.mRefresh = null;

    // Detaching the listeners stops these views from calling into the activity after unbinding.
    view2131755220.setOnClickListener(null);
    view2131755220 = null;
    view2131755254.setOnClickListener(null);
    view2131755254 = null;
  }
}
