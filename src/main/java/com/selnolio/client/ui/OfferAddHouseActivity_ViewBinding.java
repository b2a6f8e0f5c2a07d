/*
 * Butter Knife view binding for OfferAddHouseActivity. It finds each bound view under a root view,
 * stores it in the activity's field, and routes the back image and the save text to onViewClicked.
 * The one-argument constructor takes the window's decor view as root. unbind nulls the fields and
 * removes both click listeners, and throws if called twice.
 */
package com.selnolio.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.ui.R;

public class OfferAddHouseActivity_ViewBinding implements Unbinder {
  private OfferAddHouseActivity target;

  /**
   * Kept so unbind can detach the back image's listener; the next field does the same for the save
   * text.
   */
  private View view2131755150;

  private View view2131755377;

  @UiThread
  public OfferAddHouseActivity_ViewBinding(OfferAddHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferAddHouseActivity_ViewBinding(final OfferAddHouseActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup feeds both the field and the click hook; a missing view fails here, and
    // the quoted text names the field.
    view = Utils.findRequiredView(source, R.id.titile_left_imageview, "field 'mTitileLeftImageview' and method 'onViewClicked'");
    target.mTitileLeftImageview = Utils.castView(view, R.id.titile_left_imageview, "field 'mTitileLeftImageview'", ImageView.class);
    view2131755150 = view;
    // A debouncing listener, so of taps in quick succession only the first reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mXlistWillList = Utils.findRequiredViewAsType(source, R.id.xlist_will_list, "field 'mXlistWillList'", RecyclerView.class);
    // The title layout and title text are bound only as fields, with no click hook.
    target.mContentLayoutTitle = Utils.findRequiredViewAsType(source, R.id.content_layout_title, "field 'mContentLayoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.titile_right_text, "field 'mTitileRightText' and method 'onViewClicked'");
    target.mTitileRightText = Utils.castView(view, R.id.titile_right_text, "field 'mTitileRightText'", TextView.class);
    view2131755377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitileText = Utils.findRequiredViewAsType(source, R.id.titile_text, "field 'mTitileText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferAddHouseActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitileLeftImageview = null;
    target.mXlistWillList = null;
    target.mContentLayoutTitle = null;
    target.mTitileRightText = null;
    target.mTitileText = null;

    // Dropping the listeners releases the anonymous classes that hold a reference to the activity.
    view2131755150.setOnClickListener(null);
    view2131755150 = null;
    view2131755377.setOnClickListener(null);
    view2131755377 = null;
  }
}
