/*
 * Binds the footer holder's single offer button by id from the source view, and unbind sets it
 * back to null. Because unbind clears the stored target first, a second call throws
 * IllegalStateException.
 */
package com.selnolio.client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolio.ui.R;

public class GoOfferAdapter$FootViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as already released.
   */
  private GoOfferAdapter.FootViewHolder target;

  @UiThread
  public GoOfferAdapter$FootViewHolder_ViewBinding(GoOfferAdapter.FootViewHolder target,
      View source) {
    this.target = target;

    target.mBtnOfferImmediately = Utils.findRequiredViewAsType(source, R.id.btn_offer_immediately, "field 'mBtnOfferImmediately'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoOfferAdapter.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOfferImmediately = null;
  }
}
