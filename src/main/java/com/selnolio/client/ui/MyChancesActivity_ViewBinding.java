/*
 * Connects the activity's four view fields to views in its layout and routes clicks on the back
 * image to onViewClicked, then undoes both on unbind. The back view is also kept in its own field
 * so its listener can still be removed after the target is cleared.
 */
package com.selnolio.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.ui.R;

public class MyChancesActivity_ViewBinding implements Unbinder {
  private MyChancesActivity target;

  private View view2131755220;

  @UiThread
  public MyChancesActivity_ViewBinding(MyChancesActivity target) {
    // The single-argument form searches the window's decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChancesActivity_ViewBinding(final MyChancesActivity target, View source) {
    this.target = target;

    View view;
    target.listChances = Utils.findRequiredViewAsType(source, R.id.list_chances, "field 'listChances'", ListView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // Looks the view up without casting first, so one view serves both the imageBack field and the
    // click listener. A missing view throws.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    view2131755220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
  }

  /**
   * Clearing target first makes a second call throw. Removing the click listener stops the back
   * view from calling into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyChancesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listChances = null;
    target.textTitle = null;
    target.imageBack = null;
    target.linearContainer = null;

    view2131755220.setOnClickListener(null);
    view2131755220 = null;
  }
}
