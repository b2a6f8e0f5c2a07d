/*
 * Connects a DemandDetailFragment to its inflated layout. The constructor looks up each view by
 * id, stores it in the matching fragment field, and attaches click listeners to the offer button
 * and the same-demand text; unbind reverses all of it. The two clickable views are also kept here,
 * because unbind needs them to detach their listeners after the fragment's fields are cleared. One
 * instance serves one binding, and calling unbind twice throws.
 */
package com.selnolio.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.client.widget.ClearEditText;
import com.selnolio.client.widget.FullListView;
import com.selnolio.ui.R;

public class DemandDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DemandDetailFragment target;

  private View btnOfferView;
  private View textSameDemandView;

  /**
   * Must run on the UI thread. Each lookup throws if the id is absent from source or the view is
   * not of the requested class; the quoted description names the field in that error.
   */
  @UiThread
  public DemandDetailFragment_ViewBinding(final DemandDetailFragment target, View source) {
    this.target = target;

    // Plain fields are looked up and cast in one step; their order here depends on nothing.
    target.mTextStoreGoods = Utils.findRequiredViewAsType(source, R.id.text_store_goods, "field 'mTextStoreGoods'", TextView.class);
    target.mLinearBtnContainer = Utils.findRequiredViewAsType(source, R.id.linear_btn_container, "field 'mLinearBtnContainer'", LinearLayout.class);
    target.mTextStoreDetail = Utils.findRequiredViewAsType(source, R.id.text_store_detail, "field 'mTextStoreDetail'", TextView.class);
    // Shared local reused for the two views that need both a field and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_offer, "field 'mBtnOffer' and method 'onViewClicked'");
    target.mBtnOffer = Utils.castView(view, R.id.btn_offer, "field 'mBtnOffer'", Button.class);
    btnOfferView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before its posted re-enable
    // runs, then forwards the clicked view to onViewClicked, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'mImageShare'", ImageView.class);
    target.mTextDemandNum = Utils.findRequiredViewAsType(source, R.id.text_demand_num, "field 'mTextDemandNum'", TextView.class);
    target.mTextRentPeriod = Utils.findRequiredViewAsType(source, R.id.text_rent_period, "field 'mTextRentPeriod'", TextView.class);
    target.linearOwnerContainer = Utils.findRequiredViewAsType(source, R.id.linear_owner_container, "field 'linearOwnerContainer'", LinearLayout.class);
    target.linearUserContainer = Utils.findRequiredViewAsType(source, R.id.linear_user_container, "field 'linearUserContainer'", LinearLayout.class);
    target.mLinearRecommend = Utils.findRequiredViewAsType(source, R.id.linear_recommend, "field 'mLinearRecommend'", LinearLayout.class);
    target.mTextOtherRequire = Utils.findRequiredViewAsType(source, R.id.text_other_require, "field 'mTextOtherRequire'", TextView.class);
    target.textChanceStatus = Utils.findRequiredViewAsType(source, R.id.text_chance_status, "field 'textChanceStatus'", TextView.class);
    target.mTextDemandAddress = Utils.findRequiredViewAsType(source, R.id.text_demand_address, "field 'mTextDemandAddress'", TextView.class);
    target.mFlRecommendDemand = Utils.findRequiredViewAsType(source, R.id.fl_recommend_demand, "field 'mFlRecommendDemand'", FullListView.class);
    target.mTextHouseModel = Utils.findRequiredViewAsType(source, R.id.text_house_model, "field 'mTextHouseModel'", TextView.class);
    target.mTextHouseType = Utils.findRequiredViewAsType(source, R.id.text_house_type, "field 'mTextHouseType'", TextView.class);
    target.textExpirationDate = Utils.findRequiredViewAsType(source, R.id.text_expiration_date, "field 'textExpirationDate'", TextView.class);
    target.textCutOffDateRed = Utils.findRequiredViewAsType(source, R.id.text_cut_off_date_red, "field 'textCutOffDateRed'", TextView.class);
    target.mTextHouseHigh = Utils.findRequiredViewAsType(source, R.id.text_house_high, "field 'mTextHouseHigh'", TextView.class);
    target.mEditOtherRequire = Utils.findRequiredViewAsType(source, R.id.edit_other_require, "field 'mEditOtherRequire'", ClearEditText.class);
    target.mTextCheckState = Utils.findRequiredViewAsType(source, R.id.text_check_state, "field 'mTextCheckState'", TextView.class);
    target.mTextSurplusTime = Utils.findRequiredViewAsType(source, R.id.text_surplus_time, "field 'mTextSurplusTime'", TextView.class);
    target.mTextHouseGround = Utils.findRequiredViewAsType(source, R.id.text_house_ground, "field 'mTextHouseGround'", TextView.class);
    target.mTextDemandArea = Utils.findRequiredViewAsType(source, R.id.text_demand_area, "field 'mTextDemandArea'", TextView.class);
    target.textSurplusTimeRed = Utils.findRequiredViewAsType(source, R.id.text_surplus_time_red, "field 'textSurplusTimeRed'", TextView.class);
    target.mTextFireApparatus = Utils.findRequiredViewAsType(source, R.id.text_fire_apparatus, "field 'mTextFireApparatus'", TextView.class);
    // Second clickable view, wired the same way and sharing onViewClicked with the offer button.
    view = Utils.findRequiredView(source, R.id.text_same_demand, "field 'mTextSameDemand' and method 'onViewClicked'");
    target.mTextSameDemand = Utils.castView(view, R.id.text_same_demand, "field 'mTextSameDemand'", TextView.class);
    textSameDemandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandDetailFragment target = this.target;
    // Guards against a second call; target is cleared right after, so this guard fires the next
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields means the fragment no longer references the old view tree.
    target.mTextStoreGoods = null;
    target.mLinearBtnContainer = null;
    target.mTextStoreDetail = null;
    target.mBtnOffer = null;
    target.mImageShare = null;
    target.mTextDemandNum = null;
    target.mTextRentPeriod = null;
    target.linearOwnerContainer = null;
    target.linearUserContainer = null;
    target.mLinearRecommend = null;
    target.mTextOtherRequire = null;
    target.textChanceStatus = null;
    target.mTextDemandAddress = null;
    target.mFlRecommendDemand = null;
    target.mTextHouseModel = null;
    target.mTextHouseType = null;
    target.textExpirationDate = null;
    target.textCutOffDateRed = null;
    target.mTextHouseHigh = null;
    target.mEditOtherRequire = null;
    target.mTextCheckState = null;
    target.mTextSurplusTime = null;
    target.mTextHouseGround = null;
    target.mTextDemandArea = null;
    target.textSurplusTimeRed = null;
    target.mTextFireApparatus = null;
    target.mTextSameDemand = null;

    // Removing the listeners drops their captured reference to the fragment, so a view that
    // outlives the binding does not keep the fragment reachable through them.
    btnOfferView.setOnClickListener(null);
    btnOfferView = null;
    textSameDemandView.setOnClickListener(null);
    textSameDemandView = null;
  }
}
