/*
 * Binds the views of a publish-detail screen into the fields of a PublishDetailActivity and routes
 * taps on five of those views to that activity's onViewClicked. The constructor looks up every
 * view by id under a root view, stores each one in the matching activity field, and keeps its own
 * references to the five clickable views. unbind() reverses all of this. The binding must be
 * created after the activity's layout is set, and unbind() may run only once.
 */
package com.selnolio.client.ui;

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

import com.selnolio.client.widget.ClearEditText;
import com.selnolio.ui.R;

public class PublishDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, and that null is how a second unbind() call is
   * detected.
   */
  private PublishDetailActivity target;

  /**
   * Only the five views that get click listeners are kept here, so unbind() can detach those
   * listeners after the activity fields are already cleared.
   */
  private View titileLeftImageviewView;
  private View linearEditView;
  private View textOfferRecodeView;
  private View linearDeleteView;
  private View titileRightTextView;

  @UiThread
  public PublishDetailActivity_ViewBinding(PublishDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    // The activity must already have called setContentView, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDetailActivity_ViewBinding(final PublishDetailActivity target, View source) {
    // Stored before any lookup, so unbind() has a non-null target to check against even though it
    // runs much later.
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing from the layout or the view is not of the given class. So a layout change that drops
    // or retypes one of these views crashes here at startup.
    target.mTextHouseType = Utils.findRequiredViewAsType(source, R.id.text_house_type, "field 'mTextHouseType'", TextView.class);
    target.mTextFireApparatus = Utils.findRequiredViewAsType(source, R.id.text_fire_apparatus, "field 'mTextFireApparatus'", TextView.class);
    target.mTextStoreDetail = Utils.findRequiredViewAsType(source, R.id.text_store_detail, "field 'mTextStoreDetail'", TextView.class);
    target.mTextDemandNum = Utils.findRequiredViewAsType(source, R.id.text_demand_num, "field 'mTextDemandNum'", TextView.class);
    // For clickable views the lookup and the cast are done as two steps. The lookup's description
    // names both the field and onViewClicked, so an error message points at both uses of the id.
    view = Utils.findRequiredView(source, R.id.titile_left_imageview, "field 'mTitileLeftImageview' and method 'onViewClicked'");
    target.mTitileLeftImageview = Utils.castView(view, R.id.titile_left_imageview, "field 'mTitileLeftImageview'", ImageView.class);
    titileLeftImageviewView = view;
    // A Butter Knife DebouncingOnClickListener drops further clicks that arrive before the main
    // thread re-enables clicking. A double tap on any of these views therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked with the tapped view. The activity must
        // tell the views apart by that argument, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'mImageShare'", ImageView.class);
    target.mTextCheckState = Utils.findRequiredViewAsType(source, R.id.text_check_state, "field 'mTextCheckState'", TextView.class);
    target.textSurplusTimeRed = Utils.findRequiredViewAsType(source, R.id.text_surplus_time_red, "field 'textSurplusTimeRed'", TextView.class);
    target.mTextHouseHigh = Utils.findRequiredViewAsType(source, R.id.text_house_high, "field 'mTextHouseHigh'", TextView.class);
    target.mTextSurplusTime = Utils.findRequiredViewAsType(source, R.id.text_surplus_time, "field 'mTextSurplusTime'", TextView.class);
    target.mTextHouseModel = Utils.findRequiredViewAsType(source, R.id.text_house_model, "field 'mTextHouseModel'", TextView.class);
    target.mTextDemandArea = Utils.findRequiredViewAsType(source, R.id.text_demand_area, "field 'mTextDemandArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_edit, "field 'mLinearEdit' and method 'onViewClicked'");
    target.mLinearEdit = Utils.castView(view, R.id.linear_edit, "field 'mLinearEdit'", LinearLayout.class);
    linearEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextOtherRequire = Utils.findRequiredViewAsType(source, R.id.text_other_require, "field 'mTextOtherRequire'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_offer_recode, "field 'mTextOfferRecode' and method 'onViewClicked'");
    target.mTextOfferRecode = Utils.castView(view, R.id.text_offer_recode, "field 'mTextOfferRecode'", TextView.class);
    textOfferRecodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextEdit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'mTextEdit'", TextView.class);
    target.mTextRentPeriod = Utils.findRequiredViewAsType(source, R.id.text_rent_period, "field 'mTextRentPeriod'", TextView.class);
    target.linearUserContainer = Utils.findRequiredViewAsType(source, R.id.linear_user_container, "field 'linearUserContainer'", LinearLayout.class);
    target.linearOwnerContainer = Utils.findRequiredViewAsType(source, R.id.linear_owner_container, "field 'linearOwnerContainer'", LinearLayout.class);
    target.mTitileText = Utils.findRequiredViewAsType(source, R.id.titile_text, "field 'mTitileText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_delete, "field 'mLinearDelete' and method 'onViewClicked'");
    target.mLinearDelete = Utils.castView(view, R.id.linear_delete, "field 'mLinearDelete'", LinearLayout.class);
    linearDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTontentLayoutTitle = Utils.findRequiredViewAsType(source, R.id.content_layout_title, "field 'mTontentLayoutTitle'", RelativeLayout.class);
    target.mTextHouseGround = Utils.findRequiredViewAsType(source, R.id.text_house_ground, "field 'mTextHouseGround'", TextView.class);
    target.textChanceStatus = Utils.findRequiredViewAsType(source, R.id.text_chance_status, "field 'textChanceStatus'", TextView.class);
    target.mTextStoreGoods = Utils.findRequiredViewAsType(source, R.id.text_store_goods, "field 'mTextStoreGoods'", TextView.class);
    target.mTextDelete = Utils.findRequiredViewAsType(source, R.id.text_delete, "field 'mTextDelete'", TextView.class);
    // Bound as the widget's own ClearEditText type, so the layout must declare that class for this
    // id and not a plain EditText.
    target.mEditOtherRequire = Utils.findRequiredViewAsType(source, R.id.edit_other_require, "field 'mEditOtherRequire'", ClearEditText.class);
    target.mTextDemandAddress = Utils.findRequiredViewAsType(source, R.id.text_demand_address, "field 'mTextDemandAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titile_right_text, "field 'mTitileRightText' and method 'onViewClicked'");
    target.mTitileRightText = Utils.castView(view, R.id.titile_right_text, "field 'mTitileRightText'", TextView.class);
    titileRightTextView = view;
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
    PublishDetailActivity target = this.target;
    // A second unbind() fails loudly here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the instance counts as unbound even if a later step
    // throws.
    this.target = null;

    // Nulling every bound field releases the activity's references to the view tree. After
    // unbind() the activity must not touch these fields.
    target.mTextHouseType = null;
    target.mTextFireApparatus = null;
    target.mTextStoreDetail = null;
    target.mTextDemandNum = null;
    target.mTitileLeftImageview = null;
    target.mImageShare = null;
    target.mTextCheckState = null;
    target.textSurplusTimeRed = null;
    target.mTextHouseHigh = null;
    target.mTextSurplusTime = null;
    target.mTextHouseModel = null;
    target.mTextDemandArea = null;
    target.mLinearEdit = null;
    target.mTextOtherRequire = null;
    target.mTextOfferRecode = null;
    target.mTextEdit = null;
    target.mTextRentPeriod = null;
    target.linearUserContainer = null;
    target.linearOwnerContainer = null;
    target.mTitileText = null;
    target.mLinearDelete = null;
    target.mTontentLayoutTitle = null;
    target.mTextHouseGround = null;
    target.textChanceStatus = null;
    target.mTextStoreGoods = null;
    target.mTextDelete = null;
    target.mEditOtherRequire = null;
    target.mTextDemandAddress = null;
    target.mTitileRightText = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity through the
    // captured target. Each saved view is then nulled.
    titileLeftImageviewView.setOnClickListener(null);
    titileLeftImageviewView = null;
    linearEditView.setOnClickListener(null);
    linearEditView = null;
    textOfferRecodeView.setOnClickListener(null);
    textOfferRecodeView = null;
    linearDeleteView.setOnClickListener(null);
    linearDeleteView = null;
    titileRightTextView.setOnClickListener(null);
    titileRightTextView = null;
  }
}
