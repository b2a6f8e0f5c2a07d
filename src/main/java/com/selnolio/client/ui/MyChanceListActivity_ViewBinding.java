/*
 * Connects MyChanceListActivity's annotated fields and back-button handler to the views in its
 * layout. The constructor looks up each required view, assigns it to the activity and installs a
 * debounced click listener that calls onViewClicked. unbind clears those fields and the listener.
 * unbind may run once, because a second call finds target null and throws.
 */
package com.selnolio.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.ui.R;

public class MyChanceListActivity_ViewBinding implements Unbinder {
  private MyChanceListActivity target;

  private View imageBackView;

  @UiThread
  public MyChanceListActivity_ViewBinding(MyChanceListActivity target) {
    // Without an explicit source view, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChanceListActivity_ViewBinding(final MyChanceListActivity target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    // Kept so that unbind can remove the click listener after the activity field is cleared.
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChanceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.imageBack = null;
    target.recycler = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
