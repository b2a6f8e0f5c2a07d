/*
 * Butter Knife view binding for MyPublishActivity. The constructor looks up each bound view under
 * a root view, stores it in the activity's field, and hooks the back image and the filter area to
 * onViewClicked. The one-argument constructor uses the window's decor view as that root. unbind
 * clears the fields and both click listeners, and may run only once per binding.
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

public class MyPublishActivity_ViewBinding implements Unbinder {
  private MyPublishActivity target;

  /**
   * Kept so unbind can remove the listener from the back image; the next field does the same for
   * the filter area.
   */
  private View view2131755220;

  private View view2131755254;

  @UiThread
  public MyPublishActivity_ViewBinding(MyPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPublishActivity_ViewBinding(final MyPublishActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a view that is missing or of another type fails here, and the quoted text
    // names the field in that error.
    target.mTextSelectedCon = Utils.findRequiredViewAsType(source, R.id.text_selected_con, "field 'mTextSelectedCon'", TextView.class);
    // One lookup serves both the field and the click hook.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    view2131755220 = view;
    // A debouncing listener, so of taps arriving right after one another only the first reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mXlistWillList = Utils.findRequiredViewAsType(source, R.id.xlist_will_list, "field 'mXlistWillList'", RecyclerView.class);
    target.mPupDepend = Utils.findRequiredView(source, R.id.pup_depend, "field 'mPupDepend'");
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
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

  @Override
  @CallSuper
  public void unbind() {
    MyPublishActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the check above.
    this.target = null;

    target.mTextSelectedCon = null;
    target.mImageBack = null;
    target.mXlistWillList = null;
    target.mPupDepend = null;
    target.mTextTitle = null;
    target.mRefresh = null;
    target.mLinearSelectArea = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    view2131755220.setOnClickListener(null);
    view2131755220 = null;
    view2131755254.setOnClickListener(null);
    view2131755254 = null;
  }
}
