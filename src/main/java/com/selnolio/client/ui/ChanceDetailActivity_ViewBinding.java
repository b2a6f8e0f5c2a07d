/*
 * Looks up each of ChanceDetailActivity's views in the source view and writes it into the
 * activity's field; a missing id or a wrong type fails with an exception that names the field. The
 * five clickable views are also kept in this object's own fields, so unbind can remove their
 * listeners after the activity's fields are nulled. Construction and unbinding run on the UI
 * thread, and the target reference serves as the bound or unbound flag.
 */
package com.selnolio.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.ui.R;

/**
 * Binds ChanceDetailActivity's annotated fields and wires its five clickable views (back, call,
 * message, deal, not dealt) to onViewClicked; unbind() reverses both and may run only once.
 */
public class ChanceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, so a second call throws.
   */
  private ChanceDetailActivity target;

  /**
   * Kept so unbind can clear the click listeners after the activity's fields are gone.
   */
  private View imageBackView;
  private View imageRedCallView;
  private View imageRedMsgView;
  private View textDealView;
  private View textUnDealView;

  @UiThread
  public ChanceDetailActivity_ViewBinding(ChanceDetailActivity target) {
    // The decor view is the root of the whole window, so ids are searched in everything the
    // activity set as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChanceDetailActivity_ViewBinding(final ChanceDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread resets
    // its shared flag, so a quick double tap runs onViewClicked once. All five views share one
    // handler method, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields: each is found and cast in one call and gets no listener.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textChanceName = Utils.findRequiredViewAsType(source, R.id.text_chance_name, "field 'textChanceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_red_call, "field 'imageRedCall' and method 'onViewClicked'");
    target.imageRedCall = Utils.castView(view, R.id.image_red_call, "field 'imageRedCall'", ImageView.class);
    imageRedCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_red_msg, "field 'imageRedMsg' and method 'onViewClicked'");
    target.imageRedMsg = Utils.castView(view, R.id.image_red_msg, "field 'imageRedMsg'", ImageView.class);
    imageRedMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.text_company_name, "field 'textCompanyName'", TextView.class);
    target.textArea = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'textArea'", TextView.class);
    target.textDistrict = Utils.findRequiredViewAsType(source, R.id.text_district, "field 'textDistrict'", TextView.class);
    target.textGoodsClassify = Utils.findRequiredViewAsType(source, R.id.text_goods_classify, "field 'textGoodsClassify'", TextView.class);
    target.textGoodsDetail = Utils.findRequiredViewAsType(source, R.id.text_goods_detail, "field 'textGoodsDetail'", TextView.class);
    target.textRentDuration = Utils.findRequiredViewAsType(source, R.id.text_rent_duration, "field 'textRentDuration'", TextView.class);
    target.textAcceptPrice = Utils.findRequiredViewAsType(source, R.id.text_accept_price, "field 'textAcceptPrice'", TextView.class);
    target.textUrgencyDegree = Utils.findRequiredViewAsType(source, R.id.text_urgency_degree, "field 'textUrgencyDegree'", TextView.class);
    target.textHouseType = Utils.findRequiredViewAsType(source, R.id.text_house_type, "field 'textHouseType'", TextView.class);
    target.textFireControlLevel = Utils.findRequiredViewAsType(source, R.id.text_fire_control_level, "field 'textFireControlLevel'", TextView.class);
    target.textCertificateDemand = Utils.findRequiredViewAsType(source, R.id.text_certificate_demand, "field 'textCertificateDemand'", TextView.class);
    target.textRemarks = Utils.findRequiredViewAsType(source, R.id.text_remarks, "field 'textRemarks'", TextView.class);
    // The deal and not-dealt views are wired to the same handler as the others.
    view = Utils.findRequiredView(source, R.id.text_deal, "field 'textDeal' and method 'onViewClicked'");
    target.textDeal = Utils.castView(view, R.id.text_deal, "field 'textDeal'", TextView.class);
    textDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_un_deal, "field 'textUnDeal' and method 'onViewClicked'");
    target.textUnDeal = Utils.castView(view, R.id.text_un_deal, "field 'textUnDeal'", TextView.class);
    textUnDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View, so any view type at that id is accepted.
    target.viewMidpoint = Utils.findRequiredView(source, R.id.view_midpoint, "field 'viewMidpoint'");
    target.linearUnDealContainer = Utils.findRequiredViewAsType(source, R.id.linear_un_deal_container, "field 'linearUnDealContainer'", LinearLayout.class);
    target.textDealPrice = Utils.findRequiredViewAsType(source, R.id.text_deal_price, "field 'textDealPrice'", TextView.class);
    target.linearDealContainer = Utils.findRequiredViewAsType(source, R.id.linear_deal_container, "field 'linearDealContainer'", LinearLayout.class);
    target.textFaultInfo = Utils.findRequiredViewAsType(source, R.id.text_fault_info, "field 'textFaultInfo'", TextView.class);
    target.textFaultDetail = Utils.findRequiredViewAsType(source, R.id.text_fault_detail, "field 'textFaultDetail'", TextView.class);
    target.linearFaultContainer = Utils.findRequiredViewAsType(source, R.id.linear_fault_container, "field 'linearFaultContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanceDetailActivity target = this.target;
    // A second call throws here; clearing target first marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be collected while the activity object still exists.
    target.imageBack = null;
    target.textTitle = null;
    target.textChanceName = null;
    target.imageRedCall = null;
    target.imageRedMsg = null;
    target.textCompanyName = null;
    target.textArea = null;
    target.textDistrict = null;
    target.textGoodsClassify = null;
    target.textGoodsDetail = null;
    target.textRentDuration = null;
    target.textAcceptPrice = null;
    target.textUrgencyDegree = null;
    target.textHouseType = null;
    target.textFireControlLevel = null;
    target.textCertificateDemand = null;
    target.textRemarks = null;
    target.textDeal = null;
    target.textUnDeal = null;
    target.viewMidpoint = null;
    target.linearUnDealContainer = null;
    target.textDealPrice = null;
    target.linearDealContainer = null;
    target.textFaultInfo = null;
    target.textFaultDetail = null;
    target.linearFaultContainer = null;

    // The listeners reach the activity through their target reference, so they are removed from
    // the views as well.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imageRedCallView.setOnClickListener(null);
    imageRedCallView = null;
    imageRedMsgView.setOnClickListener(null);
    imageRedMsgView = null;
    textDealView.setOnClickListener(null);
    textDealView = null;
    textUnDealView.setOnClickListener(null);
    textUnDealView = null;
  }
}
