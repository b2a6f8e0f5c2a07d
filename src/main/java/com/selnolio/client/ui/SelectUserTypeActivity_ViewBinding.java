/*
 * Binds SelectUserTypeActivity's views from a root view into the activity's fields and sends
 * clicks on three of them to the activity's onViewClicked. unbind undoes this. It clears the
 * target, nulls every bound field and detaches the three click listeners. Butter Knife's lookup
 * helpers throw when a required id is missing from the root, so the layout must already be
 * inflated when this binding is constructed.
 */
package com.selnolio.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.ui.R;

public class SelectUserTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings were already released.
   */
  private SelectUserTypeActivity target;

  /**
   * The three clickable views are kept here so unbind can still reach them and remove their
   * listeners after the target's fields are nulled.
   */
  private View rentHouseClickView;
  private View findHouseClickView;
  private View leftImageClickView;

  @UiThread
  public SelectUserTypeActivity_ViewBinding(SelectUserTypeActivity target) {
    // The window's decor view is used as the search root, so the activity must have called
    // setContentView before this runs, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectUserTypeActivity_ViewBinding(final SelectUserTypeActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is not found in the
    // source view.
    view = Utils.findRequiredView(source, R.id.linear_rent_house, "field 'linearRentHouse' and method 'onViewClicked'");
    target.linearRentHouse = Utils.castView(view, R.id.linear_rent_house, "field 'linearRentHouse'", LinearLayout.class);
    rentHouseClickView = view;
    // A debouncing listener ignores rapid repeated taps, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this one handler, so the activity must tell them apart
        // by the id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.titileText = Utils.findRequiredViewAsType(source, R.id.titile_text, "field 'titileText'", TextView.class);
    target.textSelectTip = Utils.findRequiredViewAsType(source, R.id.text_select_tip, "field 'textSelectTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_find_house, "field 'linearFindHouse' and method 'onViewClicked'");
    target.linearFindHouse = Utils.castView(view, R.id.linear_find_house, "field 'linearFindHouse'", LinearLayout.class);
    findHouseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentLayoutTitle = Utils.findRequiredViewAsType(source, R.id.content_layout_title, "field 'contentLayoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.titile_left_imageview, "field 'titileLeftImageview' and method 'onViewClicked'");
    target.titileLeftImageview = Utils.castView(view, R.id.titile_left_imageview, "field 'titileLeftImageview'", ImageView.class);
    leftImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titileRightText = Utils.findRequiredViewAsType(source, R.id.titile_right_text, "field 'titileRightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUserTypeActivity target = this.target;
    // Calling unbind a second time fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearRentHouse = null;
    target.titileText = null;
    target.textSelectTip = null;
    target.linearFindHouse = null;
    target.contentLayoutTitle = null;
    target.titileLeftImageview = null;
    target.titileRightText = null;

    // The anonymous listeners capture the final target, so they are removed to stop the views from
    // keeping the activity reachable.
    rentHouseClickView.setOnClickListener(null);
    rentHouseClickView = null;
    findHouseClickView.setOnClickListener(null);
    findHouseClickView = null;
    leftImageClickView.setOnClickListener(null);
    leftImageClickView = null;
  }
}
