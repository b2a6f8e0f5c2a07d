/*
 * The constructor finds each bound view under the given root and stores it in the activity's
 * package-visible fields. It also routes the back button's clicks into onViewClicked. unbind
 * undoes all of this and may run only once. The binding has to be created after the activity's
 * content view is set, or the lookups fail.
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

/**
 * Binds OfferRecordActivity's annotated fields and its back-button click to the views in its
 * window.
 */
public class OfferRecordActivity_ViewBinding implements Unbinder {
  private OfferRecordActivity target;

  /**
   * Keeps the back button so unbind can take off the listener installed here.
   */
  private View view2131755220;

  @UiThread
  public OfferRecordActivity_ViewBinding(OfferRecordActivity target) {
    // Searches the whole window, so the ids can be anywhere in the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferRecordActivity_ViewBinding(final OfferRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, with a message naming both the field and the click method bound
    // to it.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    view2131755220 = view;
    // Clicks arriving in quick succession are debounced before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mLinearSelectArea = Utils.findRequiredViewAsType(source, R.id.linear_select_area, "field 'mLinearSelectArea'", LinearLayout.class);
    // Stored as a plain View, so no type check is needed.
    target.mPupDepend = Utils.findRequiredView(source, R.id.pup_depend, "field 'mPupDepend'");
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mXlistWillList = Utils.findRequiredViewAsType(source, R.id.xlist_will_list, "field 'mXlistWillList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferRecordActivity target = this.target;
    // The cleared target marks the binding as spent, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mTextTitle = null;
    target.mLinearSelectArea = null;
    target.mPupDepend = null;
    target.mRefresh = null;
    target.mXlistWillList = null;

    // Detaching the listener stops the button from keeping a reference to the activity.
    view2131755220.setOnClickListener(null);
    view2131755220 = null;
  }
}
