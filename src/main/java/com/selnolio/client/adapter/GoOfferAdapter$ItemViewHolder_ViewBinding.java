/*
 * Attaches the sixteen views of a GoOfferAdapter house row to its ItemViewHolder. The constructor
 * finds each required view by id inside the source view and stores it in the matching field.
 * unbind later sets all of them to null. The holder is kept only until unbind, and unbind can
 * succeed once.
 */
package com.selnolio.client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolio.ui.R;

public class GoOfferAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the binding has already been
   * released.
   */
  private GoOfferAdapter.ItemViewHolder target;

  /**
   * findRequiredViewAsType throws when an id is missing from the row layout or its view is not of
   * the requested class, and the message names the field. So a layout change that drops one of
   * these views fails when a row holder is first created.
   */
  @UiThread
  public GoOfferAdapter$ItemViewHolder_ViewBinding(GoOfferAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mBtnOfferHouseDel = Utils.findRequiredViewAsType(source, R.id.btn_offer_house_del, "field 'mBtnOfferHouseDel'", Button.class);
    target.mLinearOfferState = Utils.findRequiredViewAsType(source, R.id.linear_offer_state, "field 'mLinearOfferState'", LinearLayout.class);
    target.mImageStateSubscribed = Utils.findRequiredViewAsType(source, R.id.image_state_subscribed, "field 'mImageStateSubscribed'", ImageView.class);
    target.mBtnOfferHouseEdit = Utils.findRequiredViewAsType(source, R.id.btn_offer_house_edit, "field 'mBtnOfferHouseEdit'", Button.class);
    target.mTextHouseNum = Utils.findRequiredViewAsType(source, R.id.text_house_num, "field 'mTextHouseNum'", TextView.class);
    target.mTextOfferState = Utils.findRequiredViewAsType(source, R.id.text_offer_state, "field 'mTextOfferState'", TextView.class);
    target.mImageStateAdded = Utils.findRequiredViewAsType(source, R.id.image_state_added, "field 'mImageStateAdded'", ImageView.class);
    target.mTextOfferPrice = Utils.findRequiredViewAsType(source, R.id.text_offer_price, "field 'mTextOfferPrice'", TextView.class);
    target.mItemHousePriceUnit = Utils.findRequiredViewAsType(source, R.id.item_house_price_unit, "field 'mItemHousePriceUnit'", TextView.class);
    target.mEditOfferPrice = Utils.findRequiredViewAsType(source, R.id.edit_offer_price, "field 'mEditOfferPrice'", EditText.class);
    target.mImageStateOffered = Utils.findRequiredViewAsType(source, R.id.image_state_offered, "field 'mImageStateOffered'", ImageView.class);
    target.mItemHouseArea = Utils.findRequiredViewAsType(source, R.id.item_house_area, "field 'mItemHouseArea'", TextView.class);
    target.mItemHousePrice = Utils.findRequiredViewAsType(source, R.id.item_house_price, "field 'mItemHousePrice'", TextView.class);
    target.mItemHouseImage = Utils.findRequiredViewAsType(source, R.id.item_house_image, "field 'mItemHouseImage'", ImageView.class);
    target.mItemHouseName = Utils.findRequiredViewAsType(source, R.id.item_house_name, "field 'mItemHouseName'", TextView.class);
    target.mItemHouseAddress = Utils.findRequiredViewAsType(source, R.id.item_house_address, "field 'mItemHouseAddress'", TextView.class);
  }

  /**
   * The stored target is read and cleared before the fields, so a repeat call hits the null check
   * and throws instead of clearing a released holder. mPriceWatcher is not among the bound fields
   * and stays on the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoOfferAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOfferHouseDel = null;
    target.mLinearOfferState = null;
    target.mImageStateSubscribed = null;
    target.mBtnOfferHouseEdit = null;
    target.mTextHouseNum = null;
    target.mTextOfferState = null;
    target.mImageStateAdded = null;
    target.mTextOfferPrice = null;
    target.mItemHousePriceUnit = null;
    target.mEditOfferPrice = null;
    target.mImageStateOffered = null;
    target.mItemHouseArea = null;
    target.mItemHousePrice = null;
    target.mItemHouseImage = null;
    target.mItemHouseName = null;
    target.mItemHouseAddress = null;
  }
}
