/*
 * Attaches a DiscoverCardAdapter.ViewHolder to the views of one inflated card and later releases
 * them. The constructor finds each of the fourteen required views by id inside the source view and
 * stores it in the matching holder field. unbind() sets those fields back to null. The holder is
 * kept in a field between the two calls, so each binding can be released only once.
 */
package com.selnolio.client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolio.ui.R;

public class DiscoverCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled here. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private DiscoverCardAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws when an id is missing from the card layout or its view is
   * not of the requested class, and the message names the field. So a layout that lacks one of
   * these views fails as soon as a holder is created, not later when getView sets text.
   */
  @UiThread
  public DiscoverCardAdapter$ViewHolder_ViewBinding(DiscoverCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textGoodsDetail = Utils.findRequiredViewAsType(source, R.id.text_goods_detail, "field 'textGoodsDetail'", TextView.class);
    target.textCertificateDemand = Utils.findRequiredViewAsType(source, R.id.text_certificate_demand, "field 'textCertificateDemand'", TextView.class);
    target.textArea = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'textArea'", TextView.class);
    target.textHouseType = Utils.findRequiredViewAsType(source, R.id.text_house_type, "field 'textHouseType'", TextView.class);
    target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.text_company_name, "field 'textCompanyName'", TextView.class);
    target.textRentDuration = Utils.findRequiredViewAsType(source, R.id.text_rent_duration, "field 'textRentDuration'", TextView.class);
    target.textGoodsClassify = Utils.findRequiredViewAsType(source, R.id.text_goods_classify, "field 'textGoodsClassify'", TextView.class);
    target.textChanceName = Utils.findRequiredViewAsType(source, R.id.text_chance_name, "field 'textChanceName'", TextView.class);
    target.textDistrict = Utils.findRequiredViewAsType(source, R.id.text_district, "field 'textDistrict'", TextView.class);
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
    target.textRemarks = Utils.findRequiredViewAsType(source, R.id.text_remarks, "field 'textRemarks'", TextView.class);
    target.textFireControlLevel = Utils.findRequiredViewAsType(source, R.id.text_fire_control_level, "field 'textFireControlLevel'", TextView.class);
    target.textAcceptPrice = Utils.findRequiredViewAsType(source, R.id.text_accept_price, "field 'textAcceptPrice'", TextView.class);
    target.textUrgencyDegree = Utils.findRequiredViewAsType(source, R.id.text_urgency_degree, "field 'textUrgencyDegree'", TextView.class);
  }

  /**
   * The target is read and cleared before any field is touched, so a repeated call finds null and
   * throws IllegalStateException. After that, every bound field is set to null so the holder no
   * longer refers to the card's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiscoverCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textGoodsDetail = null;
    target.textCertificateDemand = null;
    target.textArea = null;
    target.textHouseType = null;
    target.textCompanyName = null;
    target.textRentDuration = null;
    target.textGoodsClassify = null;
    target.textChanceName = null;
    target.textDistrict = null;
    target.linearContainer = null;
    target.textRemarks = null;
    target.textFireControlLevel = null;
    target.textAcceptPrice = null;
    target.textUrgencyDegree = null;
  }
}
