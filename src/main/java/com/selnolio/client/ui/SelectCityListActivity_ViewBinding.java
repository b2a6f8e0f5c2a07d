/*
 * Connects SelectCityListActivity's annotated fields to views found under a root view, by default
 * the window's decor view. Each lookup names the field so a missing view or a view of the wrong
 * type fails with a clear message. The back and search-clear icons get debounced click listeners,
 * and both forward to onViewClicked. unbind reverses all of it: it nulls each field and detaches
 * the two listeners.
 */
package com.selnolio.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.client.widget.SideLetterBar;
import com.selnolio.ui.R;

public class SelectCityListActivity_ViewBinding implements Unbinder {
  private SelectCityListActivity target;

  /**
   * Kept so unbind can remove the click listener it set here.
   */
  private View imageBackView;

  private View ivSearchClearView;

  @UiThread
  public SelectCityListActivity_ViewBinding(SelectCityListActivity target) {
    // Binds against the decor view, so it needs the activity's content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityListActivity_ViewBinding(final SelectCityListActivity target, View source) {
    this.target = target;

    View view;
    target.sideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'sideLetterBar'", SideLetterBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.listviewAllCity = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'listviewAllCity'", ListView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // The debounced listener drops repeated taps that arrive too close together, then passes the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'tvLetterOverlay'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.listviewSearchResult = Utils.findRequiredViewAsType(source, R.id.listview_search_result, "field 'listviewSearchResult'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    ivSearchClearView = view;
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
    SelectCityListActivity target = this.target;
    // target is the only marker of the bound state, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sideLetterBar = null;
    target.etSearch = null;
    target.listviewAllCity = null;
    target.imageBack = null;
    target.tvLetterOverlay = null;
    target.emptyView = null;
    target.textTitle = null;
    target.listviewSearchResult = null;
    target.ivSearchClear = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    ivSearchClearView.setOnClickListener(null);
    ivSearchClearView = null;
  }
}
