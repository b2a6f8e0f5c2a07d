/*
 * Wires the views of one card row into the fields of a CardListAdapter.ViewHolder and later
 * releases them. ButterKnife.bind in the holder's constructor finds this class by its name and
 * calls its constructor with the holder and the inflated row. That call fills all fourteen fields
 * at once. unbind reverses it and may run only once per binding.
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

public class CardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the binding as already cleared.
   */
  private CardListAdapter.ViewHolder target;

  @UiThread
  public CardListAdapter$ViewHolder_ViewBinding(CardListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. If the id is
    // absent, the lookup throws, and the quoted field name appears in that error. A layout missing
    // any of these ids therefore fails at bind time rather than at first use.
    target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.text_company_name, "field 'textCompanyName'", TextView.class);
    target.textChanceName = Utils.findRequiredViewAsType(source, R.id.text_chance_name, "field 'textChanceName'", TextView.class);
    target.textFireControlLevel = Utils.findRequiredViewAsType(source, R.id.text_fire_control_level, "field 'textFireControlLevel'", TextView.class);
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
    target.textRentDuration = Utils.findRequiredViewAsType(source, R.id.text_rent_duration, "field 'textRentDuration'", TextView.class);
    target.textRemarks = Utils.findRequiredViewAsType(source, R.id.text_remarks, "field 'textRemarks'", TextView.class);
    target.textUrgencyDegree = Utils.findRequiredViewAsType(source, R.id.text_urgency_degree, "field 'textUrgencyDegree'", TextView.class);
    target.textGoodsDetail = Utils.findRequiredViewAsType(source, R.id.text_goods_detail, "field 'textGoodsDetail'", TextView.class);
    target.textGoodsClassify = Utils.findRequiredViewAsType(source, R.id.text_goods_classify, "field 'textGoodsClassify'", TextView.class);
    target.textAcceptPrice = Utils.findRequiredViewAsType(source, R.id.text_accept_price, "field 'textAcceptPrice'", TextView.class);
    target.textHouseType = Utils.findRequiredViewAsType(source, R.id.text_house_type, "field 'textHouseType'", TextView.class);
    target.textArea = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'textArea'", TextView.class);
    target.textCertificateDemand = Utils.findRequiredViewAsType(source, R.id.text_certificate_demand, "field 'textCertificateDemand'", TextView.class);
    target.textDistrict = Utils.findRequiredViewAsType(source, R.id.text_district, "field 'textDistrict'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before the views are released, so a second call
    // sees null and throws instead of clearing twice.
    CardListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the holder outlive its row without keeping those views
    // reachable.
    target.textCompanyName = null;
    target.textChanceName = null;
    target.textFireControlLevel = null;
    target.linearContainer = null;
    target.textRentDuration = null;
    target.textRemarks = null;
    target.textUrgencyDegree = null;
    target.textGoodsDetail = null;
    target.textGoodsClassify = null;
    target.textAcceptPrice = null;
    target.textHouseType = null;
    target.textArea = null;
    target.textCertificateDemand = null;
    target.textDistrict = null;
  }
}
