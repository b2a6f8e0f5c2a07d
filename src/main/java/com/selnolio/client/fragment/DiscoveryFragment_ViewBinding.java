/*
 * Connects DiscoveryFragment to its inflated layout. The constructor finds each view by id, casts
 * it to the field's type and stores it on the fragment. It also gives six clickable views a
 * listener that forwards to onViewClicked. unbind undoes all of this, clearing the fragment's view
 * fields and those listeners so that neither side keeps holding the other.
 */
package com.selnolio.client.fragment;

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

import com.selnolio.client.widget.swipecardlayout.CardRecyclerView;
import com.selnolio.ui.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private DiscoveryFragment target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener.
   */
  private View imageThirdTipClickView;
  private View swipeRightClickView;
  private View secondTipNextClickView;
  private View textMyChanceClickView;
  private View swipeLeftClickView;
  private View firstTipNextClickView;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    // The lookups below write straight into the fragment's package-visible fields, so the names
    // and types there must match this code.
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted field and method
    // names appear in the message. castView fails in the same way, with that text, when the view
    // has another type.
    view = Utils.findRequiredView(source, R.id.image_third_tip, "field 'imageThirdTip' and method 'onViewClicked'");
    target.imageThirdTip = Utils.castView(view, R.id.image_third_tip, "field 'imageThirdTip'", ImageView.class);
    imageThirdTipClickView = view;
    // DebouncingOnClickListener lets only the first click of a rapid burst through, so a fast
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view with no click handler is found and cast in one step.
    target.linearNoChance = Utils.findRequiredViewAsType(source, R.id.linear_no_chance, "field 'linearNoChance'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.swipeRight, "field 'swipeRight' and method 'onViewClicked'");
    target.swipeRight = Utils.castView(view, R.id.swipeRight, "field 'swipeRight'", ImageView.class);
    swipeRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearSecondTip = Utils.findRequiredViewAsType(source, R.id.linear_second_tip, "field 'linearSecondTip'", LinearLayout.class);
    target.relativeChanceTip = Utils.findRequiredViewAsType(source, R.id.relative_chance_tip, "field 'relativeChanceTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_second_tip_next, "field 'imageSecondTipNext' and method 'onViewClicked'");
    target.imageSecondTipNext = Utils.castView(view, R.id.image_second_tip_next, "field 'imageSecondTipNext'", ImageView.class);
    secondTipNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeThirdTip = Utils.findRequiredViewAsType(source, R.id.relative_third_tip, "field 'relativeThirdTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_my_chance, "field 'textMyChance' and method 'onViewClicked'");
    target.textMyChance = Utils.castView(view, R.id.text_my_chance, "field 'textMyChance'", TextView.class);
    textMyChanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearFirstTip = Utils.findRequiredViewAsType(source, R.id.linear_first_tip, "field 'linearFirstTip'", LinearLayout.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeView'", CardRecyclerView.class);
    target.relativeCard = Utils.findRequiredViewAsType(source, R.id.relative_card, "field 'relativeCard'", LinearLayout.class);
    target.linearNoCard = Utils.findRequiredViewAsType(source, R.id.linear_no_card, "field 'linearNoCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.swipeLeft, "field 'swipeLeft' and method 'onViewClicked'");
    target.swipeLeft = Utils.castView(view, R.id.swipeLeft, "field 'swipeLeft'", ImageView.class);
    swipeLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // anchor is declared as a plain View, so it needs no cast.
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
    view = Utils.findRequiredView(source, R.id.image_first_tip_next, "field 'imageFirstTipNext' and method 'onViewClicked'");
    target.imageFirstTipNext = Utils.castView(view, R.id.image_first_tip_next, "field 'imageFirstTipNext'", ImageView.class);
    firstTipNextClickView = view;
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
    DiscoveryFragment target = this.target;
    // A second call throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the fields below be cleared after the binding has dropped its own
    // reference to the fragment.
    this.target = null;

    target.imageThirdTip = null;
    target.linearNoChance = null;
    target.swipeRight = null;
    target.linearSecondTip = null;
    target.relativeChanceTip = null;
    target.imageSecondTipNext = null;
    target.relativeThirdTip = null;
    target.textMyChance = null;
    target.linearFirstTip = null;
    target.swipeView = null;
    target.relativeCard = null;
    target.linearNoCard = null;
    target.swipeLeft = null;
    target.anchor = null;
    target.imageFirstTipNext = null;

    // The listeners are removed as well: each one captures target, and would otherwise keep the
    // fragment reachable from its view.
    imageThirdTipClickView.setOnClickListener(null);
    imageThirdTipClickView = null;
    swipeRightClickView.setOnClickListener(null);
    swipeRightClickView = null;
    secondTipNextClickView.setOnClickListener(null);
    secondTipNextClickView = null;
    textMyChanceClickView.setOnClickListener(null);
    textMyChanceClickView = null;
    swipeLeftClickView.setOnClickListener(null);
    swipeLeftClickView = null;
    firstTipNextClickView.setOnClickListener(null);
    firstTipNextClickView = null;
  }
}
