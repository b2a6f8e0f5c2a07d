/*
 * Binds the fragment's recycler, add-house row and empty view from the inflated layout, and sends
 * debounced clicks on the add row to onViewClicked. unbind reverses this and nulls the fragment's
 * view fields.
 */
package com.selnolio.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.ui.R;

public class GoOfferFragment_ViewBinding implements Unbinder {
  private GoOfferFragment target;

  private View linearAddHosueView;

  @UiThread
  public GoOfferFragment_ViewBinding(final GoOfferFragment target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout throws here, naming the field it was meant
    // for.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.linear_add_hosue, "field 'mLinearAddHosue' and method 'onViewClicked'");
    target.mLinearAddHosue = Utils.castView(view, R.id.linear_add_hosue, "field 'mLinearAddHosue'", LinearLayout.class);
    linearAddHosueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mLinearEmpty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'mLinearEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoOfferFragment target = this.target;
    // Unbinding a second time throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mLinearAddHosue = null;
    target.mLinearEmpty = null;

    // Clearing the listener stops the row from keeping a reference to the fragment.
    linearAddHosueView.setOnClickListener(null);
    linearAddHosueView = null;
  }
}
