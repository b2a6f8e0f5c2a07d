/*
 * Wires PublishActivity's view fields to views found by resource id, and routes clicks from
 * thirteen of them to the activity's single onViewClicked(View) handler. The constructor looks up
 * each required view, casts it to the field's type and stores it on the target. Views that also
 * get a click listener are kept in this class's own fields, so unbind() can detach them after the
 * target's fields are cleared. unbind() may run only once: it nulls the target's view fields,
 * removes every listener and throws on a second call.
 */
package com.selnolio.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.client.widget.ClearEditText;
import com.selnolio.ui.R;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets it to null, and that null is how a second
   * unbind is detected.
   */
  private PublishActivity target;

  /**
   * Clickable views are held here, apart from the target's fields, because unbind() nulls those
   * fields before it removes the listeners.
   */
  private View linearTypeView;
  private View linearDemandAreaView;
  private View linearCutOffDateView;
  private View linearLocationView;
  private View linearContainerView;
  private View linearRentPeriodView;
  private View linearHighView;
  private View linearTerraceView;
  private View linearStoreGoodsView;
  private View linearFireApparatusView;
  private View applyPublishView;
  private View linearModelView;
  private View imageBackView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Searches the window's decor view, so this overload must run after the activity's content
    // view is set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent from source. A layout that drops or renames one of these ids therefore fails here at
    // bind time, not later as a NullPointerException.
    target.mTextRentPeriodNo = Utils.findRequiredViewAsType(source, R.id.text_rent_period_no, "field 'mTextRentPeriodNo'", TextView.class);
    // Reused for every clickable view: it is found as a plain View, cast for the target field,
    // stored for unbind() and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.linear_type, "field 'mLinearType' and method 'onViewClicked'");
    // castView throws IllegalStateException with the quoted description if the view found under
    // this id is not a LinearLayout.
    target.mLinearType = Utils.castView(view, R.id.linear_type, "field 'mLinearType'", LinearLayout.class);
    linearTypeView = view;
    // Every listener forwards to the same target.onViewClicked(v), so the activity tells the
    // sources apart only by v.getId(). The debouncing base class ignores a further click, on this
    // or any other debounced view, until its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
    target.mTextCutOffDate = Utils.findRequiredViewAsType(source, R.id.text_cut_off_date, "field 'mTextCutOffDate'", TextView.class);
    // The type check is against ClearEditText, so the layout must declare that widget here; a
    // plain EditText under this id fails the bind.
    target.mTextDemandArea = Utils.findRequiredViewAsType(source, R.id.text_demand_area, "field 'mTextDemandArea'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.linear_demand_area, "field 'mLinearDemandArea' and method 'onViewClicked'");
    target.mLinearDemandArea = Utils.castView(view, R.id.linear_demand_area, "field 'mLinearDemandArea'", LinearLayout.class);
    linearDemandAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
    view = Utils.findRequiredView(source, R.id.linear_cut_off_date, "field 'mLinearCutOffDate' and method 'onViewClicked'");
    target.mLinearCutOffDate = Utils.castView(view, R.id.linear_cut_off_date, "field 'mLinearCutOffDate'", LinearLayout.class);
    linearCutOffDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
    target.mTextModel = Utils.findRequiredViewAsType(source, R.id.text_model, "field 'mTextModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_location, "field 'mLinearLocation' and method 'onViewClicked'");
    target.mLinearLocation = Utils.castView(view, R.id.linear_location, "field 'mLinearLocation'", LinearLayout.class);
    linearLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
    target.mTextHigh = Utils.findRequiredViewAsType(source, R.id.text_high, "field 'mTextHigh'", TextView.class);
    target.mEditOtherDemand = Utils.findRequiredViewAsType(source, R.id.edit_other_demand, "field 'mEditOtherDemand'", EditText.class);
    // The quoted description uses the field name linear_container as it stands, and that is the
    // name any bind error will show.
    view = Utils.findRequiredView(source, R.id.linear_container, "field 'linear_container' and method 'onViewClicked'");
    target.linear_container = Utils.castView(view, R.id.linear_container, "field 'linear_container'", LinearLayout.class);
    linearContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
    target.mTextLength = Utils.findRequiredViewAsType(source, R.id.text_length, "field 'mTextLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_rent_period, "field 'mLinearRentPeriod' and method 'onViewClicked'");
    target.mLinearRentPeriod = Utils.castView(view, R.id.linear_rent_period, "field 'mLinearRentPeriod'", LinearLayout.class);
    linearRentPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
    view = Utils.findRequiredView(source, R.id.linear_high, "field 'mLinearHigh' and method 'onViewClicked'");
    target.mLinearHigh = Utils.castView(view, R.id.linear_high, "field 'mLinearHigh'", LinearLayout.class);
    linearHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
    view = Utils.findRequiredView(source, R.id.linear_terrace, "field 'mLinearTerrace' and method 'onViewClicked'");
    target.mLinearTerrace = Utils.castView(view, R.id.linear_terrace, "field 'mLinearTerrace'", LinearLayout.class);
    linearTerraceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_store_goods, "field 'mLinearStoreGoods' and method 'onViewClicked'");
    target.mLinearStoreGoods = Utils.castView(view, R.id.linear_store_goods, "field 'mLinearStoreGoods'", LinearLayout.class);
    linearStoreGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
    view = Utils.findRequiredView(source, R.id.linear_fire_apparatus, "field 'mLinearFireApparatus' and method 'onViewClicked'");
    target.mLinearFireApparatus = Utils.castView(view, R.id.linear_fire_apparatus, "field 'mLinearFireApparatus'", LinearLayout.class);
    linearFireApparatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
    // The publish button uses the same shared handler as the layout rows, so its click handling is
    // also decided by id inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_apply_publish, "field 'mBtnApplyPublish' and method 'onViewClicked'");
    target.mBtnApplyPublish = Utils.castView(view, R.id.btn_apply_publish, "field 'mBtnApplyPublish'", Button.class);
    applyPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
    target.mTextTerrace = Utils.findRequiredViewAsType(source, R.id.text_terrace, "field 'mTextTerrace'", TextView.class);
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
    target.mTextStoreGoods = Utils.findRequiredViewAsType(source, R.id.text_store_goods, "field 'mTextStoreGoods'", TextView.class);
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'mTextLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_model, "field 'mLinearModel' and method 'onViewClicked'");
    target.mLinearModel = Utils.castView(view, R.id.linear_model, "field 'mLinearModel'", LinearLayout.class);
    linearModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
    target.mTextFireApparatus = Utils.findRequiredViewAsType(source, R.id.text_fire_apparatus, "field 'mTextFireApparatus'", TextView.class);
    // The back image is the last lookup, so a missing id here fails only after all earlier fields
    // have already been set on the target.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  @Override public void doClick(
    View v) {
      target.onViewClicked(v);
    }
  });
  }

  /**
   * Must run at most once per binding. Without the null check below, a second call would instead
   * fail with a NullPointerException on the already-cleared listener views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing anything means any later call stops at the check
    // above, even if a step below throws.
    this.target = null;

    // Nulls every view field set by the constructor, so code in the activity that touches these
    // fields after unbind() gets null.
    target.mTextRentPeriodNo = null;
    target.mLinearType = null;
    target.mTextCutOffDate = null;
    target.mTextDemandArea = null;
    target.mLinearDemandArea = null;
    target.mLinearCutOffDate = null;
    target.mTextModel = null;
    target.mLinearLocation = null;
    target.mTextHigh = null;
    target.mEditOtherDemand = null;
    target.linear_container = null;
    target.mTextLength = null;
    target.mLinearRentPeriod = null;
    target.mLinearHigh = null;
    target.mLinearTerrace = null;
    target.mTextTitle = null;
    target.mLinearStoreGoods = null;
    target.mLinearFireApparatus = null;
    target.mBtnApplyPublish = null;
    target.mTextTerrace = null;
    target.mTextType = null;
    target.mTextStoreGoods = null;
    target.mTextLocation = null;
    target.mLinearModel = null;
    target.mTextFireApparatus = null;
    target.mImageBack = null;

    // Listeners are removed through the stored views because the target's fields are already null
    // here. Each anonymous listener captures target, so a view left with its listener would keep
    // the activity reachable.
    linearTypeView.setOnClickListener(null);
    linearTypeView = null;
    linearDemandAreaView.setOnClickListener(null);
    linearDemandAreaView = null;
    linearCutOffDateView.setOnClickListener(null);
    linearCutOffDateView = null;
    linearLocationView.setOnClickListener(null);
    linearLocationView = null;
    linearContainerView.setOnClickListener(null);
    linearContainerView = null;
    linearRentPeriodView.setOnClickListener(null);
    linearRentPeriodView = null;
    linearHighView.setOnClickListener(null);
    linearHighView = null;
    linearTerraceView.setOnClickListener(null);
    linearTerraceView = null;
    linearStoreGoodsView.setOnClickListener(null);
    linearStoreGoodsView = null;
    linearFireApparatusView.setOnClickListener(null);
    linearFireApparatusView = null;
    applyPublishView.setOnClickListener(null);
    applyPublishView = null;
    linearModelView.setOnClickListener(null);
    linearModelView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
