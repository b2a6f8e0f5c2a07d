/*
 * Fills DemandListActivity's view fields by id from a root view. It also hooks the back image and
 * the area selector to onViewClicked through debouncing click listeners. unbind clears the fields
 * and the listeners and may be called only once.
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

public class DemandListActivity_ViewBinding implements Unbinder {
  private DemandListActivity target;

  private View view2131755220;

  private View view2131755254;

  @UiThread
  public DemandListActivity_ViewBinding(DemandListActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandListActivity_ViewBinding(final DemandListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name in the message if the id is missing or the view
    // has the wrong type.
    target.mXlistWillList = Utils.findRequiredViewAsType(source, R.id.xlist_will_list, "field 'mXlistWillList'", RecyclerView.class);
    target.mTextSelectedCon = Utils.findRequiredViewAsType(source, R.id.text_selected_con, "field 'mTextSelectedCon'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    // mPupDepend is declared as a plain View, so no cast is needed.
    target.mPupDepend = Utils.findRequiredView(source, R.id.pup_depend, "field 'mPupDepend'");
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    view2131755220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view is kept so unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.linear_select_area, "field 'mLinearSelectArea' and method 'onViewClicked'");
    target.mLinearSelectArea = Utils.castView(view, R.id.linear_select_area, "field 'mLinearSelectArea'", LinearLayout.class);
    view2131755254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is set to null first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DemandListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXlistWillList = null;
    target.mTextSelectedCon = null;
    target.mRefresh = null;
    target.mPupDepend = null;
    target.mTextTitle = null;
    target.mImageBack = null;
    target.mLinearSelectArea = null;

    // Detaching the listeners stops these views from calling into the activity after it is
    // unbound.
    view2131755220.setOnClickListener(null);
    view2131755220 = null;
    view2131755254.setOnClickListener(null);
    view2131755254 = null;
  }
}
