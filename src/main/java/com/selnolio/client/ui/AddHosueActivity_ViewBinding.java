/*
 * Connects the views of an AddHosueActivity layout to that activity's fields and sends their
 * clicks to its onViewClicked method. The constructor looks up each view by resource id under a
 * root view, checks it against the field's declared type and stores it on the target. For the 23
 * clickable views it also keeps its own reference and installs a debouncing click listener. unbind
 * reverses this: it clears every target field, removes each installed listener and drops its own
 * references, and the binding can't be used again after that. Binding must happen after the
 * activity's content view is set, and unbind may be called at most once.
 */
package com.selnolio.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolio.client.widget.ClearEditText;
import com.selnolio.ui.R;

/**
 * Each instance binds exactly one target, and the target reference also serves as the "still
 * bound" flag that unbind checks.
 */
public class AddHosueActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null so that a second unbind fails
   * instead of running twice.
   */
  private AddHosueActivity target;

  /**
   * Views that got a click listener are kept here, apart from the target's fields, so unbind can
   * still detach the listeners after it has nulled the target fields; views without listeners need
   * no such copy.
   */
  private View linearUnloadPlatformView;
  private View linearTypeView;
  private View linearAddPhotoView;
  private View linearElectrifyView;
  private View linearGroundBearingView;
  private View linearRainshedView;
  private View linearModelView;
  private View linearFireLevelView;
  private View linearFireControlView;
  private View textSendHouseView;
  private View linearHighView;
  private View linearSecondBearingView;
  private View linearRentPriceView;
  private View linearRentPeriodView;
  private View imageBackView;
  private View linearAptitudeView;
  private View linearLocationView;
  private View linearOtherView;
  private View linearMainLineWidthView;
  private View linearBuildingConstructionView;
  private View linearTerraceView;
  private View linearSafeguardView;
  private View linearElectrifyStandardView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window content; the activity's layout must already be inflated, or the first required lookup
   * throws.
   */
  @UiThread
  public AddHosueActivity_ViewBinding(AddHosueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every field and click handler found under the given root. Lookups run in a fixed
   * sequence, and the first missing id or wrong view type throws an IllegalStateException. The
   * fields assigned before it stay set and the rest stay untouched, leaving the target partly
   * bound.
   */
  @UiThread
  public AddHosueActivity_ViewBinding(final AddHosueActivity target, View source) {
    // Kept so that unbind can reach the fields assigned below.
    this.target = target;

    // Reused for every clickable view: it holds the untyped View so that the same object can be
    // cast into the target field, saved for unbind and given the listener.
    View view;
    // The description string appears only in the exception message when the id is absent, and
    // names both the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.linear_unload_platform, "field 'mLinearUnloadPlatform' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout, so a layout that uses another view type
    // under this id fails here rather than at a later use.
    target.mLinearUnloadPlatform = Utils.castView(view, R.id.linear_unload_platform, "field 'mLinearUnloadPlatform'", LinearLayout.class);
    // Saved as a plain View because unbind only needs it to call setOnClickListener(null), and by
    // then it has already cleared the typed field.
    linearUnloadPlatformView = view;
    // DebouncingOnClickListener ignores a click that comes before it has re-enabled itself after
    // the previous one, so a quick double tap on this row does not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same onViewClicked and passes the
        // clicked view, so the activity must tell the sources apart from the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_type, "field 'mLinearType' and method 'onViewClicked'");
    target.mLinearType = Utils.castView(view, R.id.linear_type, "field 'mLinearType'", LinearLayout.class);
    linearTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_add_photo, "field 'mLinearAddPhoto' and method 'onViewClicked'");
    target.mLinearAddPhoto = Utils.castView(view, R.id.linear_add_photo, "field 'mLinearAddPhoto'", LinearLayout.class);
    linearAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click method are bound in one step with findRequiredViewAsType, which
    // combines lookup and type check and keeps no local reference, since unbind has no listener to
    // remove from them.
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'mTextLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_electrify, "field 'mLinearElectrify' and method 'onViewClicked'");
    target.mLinearElectrify = Utils.castView(view, R.id.linear_electrify, "field 'mLinearElectrify'", LinearLayout.class);
    linearElectrifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_ground_bearing, "field 'mLinearGroundBearing' and method 'onViewClicked'");
    target.mLinearGroundBearing = Utils.castView(view, R.id.linear_ground_bearing, "field 'mLinearGroundBearing'", LinearLayout.class);
    linearGroundBearingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextElectrify = Utils.findRequiredViewAsType(source, R.id.text_electrify, "field 'mTextElectrify'", TextView.class);
    target.mTextUnloadPlatform = Utils.findRequiredViewAsType(source, R.id.text_unload_platform, "field 'mTextUnloadPlatform'", TextView.class);
    target.mTextBuildingConstruction = Utils.findRequiredViewAsType(source, R.id.text_building_construction, "field 'mTextBuildingConstruction'", TextView.class);
    // The lookup checks for ClearEditText, so the activity field has to accept that widget type,
    // as must every other edit field bound here.
    target.mEditStartRent = Utils.findRequiredViewAsType(source, R.id.edit_start_rent, "field 'mEditStartRent'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.linear_rainshed, "field 'mLinearRainshed' and method 'onViewClicked'");
    target.mLinearRainshed = Utils.castView(view, R.id.linear_rainshed, "field 'mLinearRainshed'", LinearLayout.class);
    linearRainshedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_model, "field 'mLinearModel' and method 'onViewClicked'");
    target.mLinearModel = Utils.castView(view, R.id.linear_model, "field 'mLinearModel'", LinearLayout.class);
    linearModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextTerrace = Utils.findRequiredViewAsType(source, R.id.text_terrace, "field 'mTextTerrace'", TextView.class);
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
    target.mEditHouseCount = Utils.findRequiredViewAsType(source, R.id.edit_house_count, "field 'mEditHouseCount'", ClearEditText.class);
    target.mTextFireControl = Utils.findRequiredViewAsType(source, R.id.text_fire_control, "field 'mTextFireControl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_fire_level, "field 'mLinearFireLevel' and method 'onViewClicked'");
    target.mLinearFireLevel = Utils.castView(view, R.id.linear_fire_level, "field 'mLinearFireLevel'", LinearLayout.class);
    linearFireLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_fire_control, "field 'mLinearFireControl' and method 'onViewClicked'");
    target.mLinearFireControl = Utils.castView(view, R.id.linear_fire_control, "field 'mLinearFireControl'", LinearLayout.class);
    linearFireControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextModel = Utils.findRequiredViewAsType(source, R.id.text_model, "field 'mTextModel'", TextView.class);
    target.mEditAddressDetail = Utils.findRequiredViewAsType(source, R.id.edit_address_detail, "field 'mEditAddressDetail'", ClearEditText.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEditDemandArea = Utils.findRequiredViewAsType(source, R.id.edit_demand_area, "field 'mEditDemandArea'", ClearEditText.class);
    target.mLinearSummarize = Utils.findRequiredViewAsType(source, R.id.linear_summarize, "field 'mLinearSummarize'", LinearLayout.class);
    target.linearAddressDetail = Utils.findRequiredViewAsType(source, R.id.linear_address_detail, "field 'linearAddressDetail'", LinearLayout.class);
    // Although named like the TextView fields, mTextSecondBearing is checked as a ClearEditText,
    // so the element under text_second_bearing must be that widget or binding throws;
    // mTextGroundBearing and mTextMainLineWidth at the end follow the same rule.
    target.mTextSecondBearing = Utils.findRequiredViewAsType(source, R.id.text_second_bearing, "field 'mTextSecondBearing'", ClearEditText.class);
    // The send control is a TextView rather than a LinearLayout, yet it goes through the same
    // onViewClicked handler as the rows.
    view = Utils.findRequiredView(source, R.id.text_send_house, "field 'textSendHouse' and method 'onViewClicked'");
    target.textSendHouse = Utils.castView(view, R.id.text_send_house, "field 'textSendHouse'", TextView.class);
    textSendHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_high, "field 'mLinearHigh' and method 'onViewClicked'");
    target.mLinearHigh = Utils.castView(view, R.id.linear_high, "field 'mLinearHigh'", LinearLayout.class);
    linearHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextRentPeriod = Utils.findRequiredViewAsType(source, R.id.text_rent_period, "field 'mTextRentPeriod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_second_bearing, "field 'mLinearSecondBearing' and method 'onViewClicked'");
    target.mLinearSecondBearing = Utils.castView(view, R.id.linear_second_bearing, "field 'mLinearSecondBearing'", LinearLayout.class);
    linearSecondBearingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextAptitude = Utils.findRequiredViewAsType(source, R.id.text_aptitude, "field 'mTextAptitude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_rent_price, "field 'mLinearRentPrice' and method 'onViewClicked'");
    target.mLinearRentPrice = Utils.castView(view, R.id.linear_rent_price, "field 'mLinearRentPrice'", LinearLayout.class);
    linearRentPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linear_container and linearAddressDetail don't follow the mName pattern of the other fields;
    // they are used exactly as written here and in unbind, so renaming them in the activity means
    // changing both places.
    target.linear_container = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linear_container'", LinearLayout.class);
    target.mTextRainshed = Utils.findRequiredViewAsType(source, R.id.text_rainshed, "field 'mTextRainshed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_rent_period, "field 'mLinearRentPeriod' and method 'onViewClicked'");
    target.mLinearRentPeriod = Utils.castView(view, R.id.linear_rent_period, "field 'mLinearRentPeriod'", LinearLayout.class);
    linearRentPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditSummarize = Utils.findRequiredViewAsType(source, R.id.edit_summarize, "field 'mEditSummarize'", ClearEditText.class);
    target.mTextOther = Utils.findRequiredViewAsType(source, R.id.text_other, "field 'mTextOther'", TextView.class);
    // The back image is an ImageView and is also routed through onViewClicked, so that one method
    // receives back taps as well as row taps.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_aptitude, "field 'mLinearAptitude' and method 'onViewClicked'");
    target.mLinearAptitude = Utils.castView(view, R.id.linear_aptitude, "field 'mLinearAptitude'", LinearLayout.class);
    linearAptitudeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_location, "field 'mLinearLocation' and method 'onViewClicked'");
    target.mLinearLocation = Utils.castView(view, R.id.linear_location, "field 'mLinearLocation'", LinearLayout.class);
    linearLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextFireLevel = Utils.findRequiredViewAsType(source, R.id.text_fire_level, "field 'mTextFireLevel'", TextView.class);
    target.mEditHouseName = Utils.findRequiredViewAsType(source, R.id.edit_house_name, "field 'mEditHouseName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.linear_other, "field 'mLinearOther' and method 'onViewClicked'");
    target.mLinearOther = Utils.castView(view, R.id.linear_other, "field 'mLinearOther'", LinearLayout.class);
    linearOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditRentPrice = Utils.findRequiredViewAsType(source, R.id.edit_rent_price, "field 'mEditRentPrice'", ClearEditText.class);
    target.mLinearHouseCount = Utils.findRequiredViewAsType(source, R.id.linear_house_count, "field 'mLinearHouseCount'", LinearLayout.class);
    target.mTextHigh = Utils.findRequiredViewAsType(source, R.id.text_high, "field 'mTextHigh'", TextView.class);
    target.mTextSafeguard = Utils.findRequiredViewAsType(source, R.id.text_safeguard, "field 'mTextSafeguard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_main_line_width, "field 'mLinearMainLineWidth' and method 'onViewClicked'");
    target.mLinearMainLineWidth = Utils.castView(view, R.id.linear_main_line_width, "field 'mLinearMainLineWidth'", LinearLayout.class);
    linearMainLineWidthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_building_construction, "field 'mLinearBuildingConstruction' and method 'onViewClicked'");
    target.mLinearBuildingConstruction = Utils.castView(view, R.id.linear_building_construction, "field 'mLinearBuildingConstruction'", LinearLayout.class);
    linearBuildingConstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_terrace, "field 'mLinearTerrace' and method 'onViewClicked'");
    target.mLinearTerrace = Utils.castView(view, R.id.linear_terrace, "field 'mLinearTerrace'", LinearLayout.class);
    linearTerraceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRecycler is only looked up here; this class sets no adapter or layout manager on it.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTextElectrifyStandard = Utils.findRequiredViewAsType(source, R.id.text_electrify_standard, "field 'mTextElectrifyStandard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_safeguard, "field 'mLinearSafeguard' and method 'onViewClicked'");
    target.mLinearSafeguard = Utils.castView(view, R.id.linear_safeguard, "field 'mLinearSafeguard'", LinearLayout.class);
    linearSafeguardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_electrify_standard, "field 'mLinearElectrifyStandard' and method 'onViewClicked'");
    target.mLinearElectrifyStandard = Utils.castView(view, R.id.linear_electrify_standard, "field 'mLinearElectrifyStandard'", LinearLayout.class);
    linearElectrifyStandardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two lookups are also ClearEditText checks. If either fails, nearly every other
    // field and listener is already set on the target, but the binding object is never returned,
    // so nothing can later unbind those listeners.
    target.mTextGroundBearing = Utils.findRequiredViewAsType(source, R.id.text_ground_bearing, "field 'mTextGroundBearing'", ClearEditText.class);
    target.mTextMainLineWidth = Utils.findRequiredViewAsType(source, R.id.text_main_line_width, "field 'mTextMainLineWidth'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, because the field is nulled before the clearing steps that still
    // need the target.
    AddHosueActivity target = this.target;
    // A second call throws here, so each binding must be paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding counts as released even if a later step
    // throws, and a retry would then fail on the check above.
    this.target = null;

    // Every field assigned in the constructor is reset to null, including those bound without
    // listeners, so the activity holds no views after unbind; a new binding in the constructor
    // needs a matching line here.
    target.mLinearUnloadPlatform = null;
    target.mLinearType = null;
    target.mLinearAddPhoto = null;
    target.mTextLocation = null;
    target.mLinearElectrify = null;
    target.mLinearGroundBearing = null;
    target.mTextElectrify = null;
    target.mTextUnloadPlatform = null;
    target.mTextBuildingConstruction = null;
    target.mEditStartRent = null;
    target.mLinearRainshed = null;
    target.mLinearModel = null;
    target.mTextTerrace = null;
    target.mTextType = null;
    target.mEditHouseCount = null;
    target.mTextFireControl = null;
    target.mLinearFireLevel = null;
    target.mLinearFireControl = null;
    target.mTextModel = null;
    target.mEditAddressDetail = null;
    target.mTextTitle = null;
    target.mEditDemandArea = null;
    target.mLinearSummarize = null;
    target.linearAddressDetail = null;
    target.mTextSecondBearing = null;
    target.textSendHouse = null;
    target.mLinearHigh = null;
    target.mTextRentPeriod = null;
    target.mLinearSecondBearing = null;
    target.mTextAptitude = null;
    target.mLinearRentPrice = null;
    target.linear_container = null;
    target.mTextRainshed = null;
    target.mLinearRentPeriod = null;
    target.mEditSummarize = null;
    target.mTextOther = null;
    target.mImageBack = null;
    target.mLinearAptitude = null;
    target.mLinearLocation = null;
    target.mTextFireLevel = null;
    target.mEditHouseName = null;
    target.mLinearOther = null;
    target.mEditRentPrice = null;
    target.mLinearHouseCount = null;
    target.mTextHigh = null;
    target.mTextSafeguard = null;
    target.mLinearMainLineWidth = null;
    target.mLinearBuildingConstruction = null;
    target.mLinearTerrace = null;
    target.mRecycler = null;
    target.mTextElectrifyStandard = null;
    target.mLinearSafeguard = null;
    target.mLinearElectrifyStandard = null;
    target.mTextGroundBearing = null;
    target.mTextMainLineWidth = null;

    // Listeners are removed through the saved views and not the target fields, which were nulled
    // above; each anonymous listener captures target, so a listener left attached would keep the
    // activity reachable from its view.
    linearUnloadPlatformView.setOnClickListener(null);
    linearUnloadPlatformView = null;
    linearTypeView.setOnClickListener(null);
    linearTypeView = null;
    linearAddPhotoView.setOnClickListener(null);
    linearAddPhotoView = null;
    linearElectrifyView.setOnClickListener(null);
    linearElectrifyView = null;
    linearGroundBearingView.setOnClickListener(null);
    linearGroundBearingView = null;
    linearRainshedView.setOnClickListener(null);
    linearRainshedView = null;
    linearModelView.setOnClickListener(null);
    linearModelView = null;
    linearFireLevelView.setOnClickListener(null);
    linearFireLevelView = null;
    linearFireControlView.setOnClickListener(null);
    linearFireControlView = null;
    textSendHouseView.setOnClickListener(null);
    textSendHouseView = null;
    linearHighView.setOnClickListener(null);
    linearHighView = null;
    linearSecondBearingView.setOnClickListener(null);
    linearSecondBearingView = null;
    linearRentPriceView.setOnClickListener(null);
    linearRentPriceView = null;
    linearRentPeriodView.setOnClickListener(null);
    linearRentPeriodView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    linearAptitudeView.setOnClickListener(null);
    linearAptitudeView = null;
    linearLocationView.setOnClickListener(null);
    linearLocationView = null;
    linearOtherView.setOnClickListener(null);
    linearOtherView = null;
    linearMainLineWidthView.setOnClickListener(null);
    linearMainLineWidthView = null;
    linearBuildingConstructionView.setOnClickListener(null);
    linearBuildingConstructionView = null;
    linearTerraceView.setOnClickListener(null);
    linearTerraceView = null;
    linearSafeguardView.setOnClickListener(null);
    linearSafeguardView = null;
    linearElectrifyStandardView.setOnClickListener(null);
    linearElectrifyStandardView = null;
  }
}
