/*
 * Wires LocationSelectActivity's view fields and click handling to its layout. The constructor
 * looks up each required view by id, casts it into the matching field, and gives the city,
 * province and district tabs and the back arrow a debouncing listener that forwards to
 * onViewClicked. It keeps references to those four views so that unbind can detach their
 * listeners. unbind nulls every bound field and listener, and it can succeed only once.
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

public class LocationSelectActivity_ViewBinding implements Unbinder {
  private LocationSelectActivity target;

  private View cityClickView;
  private View provinceClickView;
  private View backClickView;
  private View districtClickView;

  @UiThread
  public LocationSelectActivity_ViewBinding(LocationSelectActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSelectActivity_ViewBinding(final LocationSelectActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error message if the id is missing or, in castView, if
    // the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.text_city, "field 'mTextCity' and method 'onViewClicked'");
    target.mTextCity = Utils.castView(view, R.id.text_city, "field 'mTextCity'", TextView.class);
    cityClickView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mLinearLocation = Utils.findRequiredViewAsType(source, R.id.linear_location, "field 'mLinearLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_province, "field 'mTextProvince' and method 'onViewClicked'");
    target.mTextProvince = Utils.castView(view, R.id.text_province, "field 'mTextProvince'", TextView.class);
    provinceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'mLvAddress'", ListView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_district, "field 'mTextDistrict' and method 'onViewClicked'");
    target.mTextDistrict = Utils.castView(view, R.id.text_district, "field 'mTextDistrict'", TextView.class);
    districtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextMyAddress = Utils.findRequiredViewAsType(source, R.id.text_my_address, "field 'mTextMyAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSelectActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCity = null;
    target.mTextTitle = null;
    target.mLinearLocation = null;
    target.mTextProvince = null;
    target.mLvAddress = null;
    target.mImageBack = null;
    target.mTextDistrict = null;
    target.mTextMyAddress = null;

    // Removing the listeners keeps the views from holding anonymous listeners that reference the
    // activity.
    cityClickView.setOnClickListener(null);
    cityClickView = null;
    provinceClickView.setOnClickListener(null);
    provinceClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    districtClickView.setOnClickListener(null);
    districtClickView = null;
  }
}
