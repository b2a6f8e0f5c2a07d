/*
 * Fills DemandDetailActivity's view fields by id from a root view. It also hooks the left image
 * and the right title text to onViewClicked through debouncing click listeners. unbind clears the
 * fields and the listeners and may run only once.
 */
package com.selnolio.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.client.widget.tablayout.CommonTabLayout;
import com.selnolio.ui.R;

public class DemandDetailActivity_ViewBinding implements Unbinder {
  private DemandDetailActivity target;

  private View view2131755150;

  private View view2131755377;

  @UiThread
  public DemandDetailActivity_ViewBinding(DemandDetailActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandDetailActivity_ViewBinding(final DemandDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field name in the message if the id is missing or the view has another
    // type.
    target.mVpDemandDetail = Utils.findRequiredViewAsType(source, R.id.vp_demand_detail, "field 'mVpDemandDetail'", ViewPager.class);
    target.mTitileText = Utils.findRequiredViewAsType(source, R.id.titile_text, "field 'mTitileText'", TextView.class);
    target.mTlDemandDetail = Utils.findRequiredViewAsType(source, R.id.tl_demand_detail, "field 'mTlDemandDetail'", CommonTabLayout.class);
    // The view is looked up once, cast for the field, and kept so unbind can remove its click
    // listener.
    view = Utils.findRequiredView(source, R.id.titile_left_imageview, "field 'mTitileLeftImageview' and method 'onViewClicked'");
    target.mTitileLeftImageview = Utils.castView(view, R.id.titile_left_imageview, "field 'mTitileLeftImageview'", ImageView.class);
    view2131755150 = view;
    // Rapid repeat clicks are filtered out before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  /**
   * target is set to null first, so a second call hits the check and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DemandDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpDemandDetail = null;
    target.mTitileText = null;
    target.mTlDemandDetail = null;
    target.mTitileLeftImageview = null;
    target.mContentLayoutTitle = null;
    target.mTitileRightText = null;

    // Removing the listeners stops these views from calling back into the activity.
    view2131755150.setOnClickListener(null);
    view2131755150 = null;
    view2131755377.setOnClickListener(null);
    view2131755377 = null;
  }
}
