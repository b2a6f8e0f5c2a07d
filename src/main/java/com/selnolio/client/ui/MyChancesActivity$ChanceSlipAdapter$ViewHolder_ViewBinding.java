/*
 * Wires the ten view fields of a chance-list row holder to views found by id under the row's root
 * view, and clears them again on unbind. The constructor fills every field in one pass. unbind may
 * run at most once, because a second call throws.
 */
package com.selnolio.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolio.client.widget.SwipeListLayout;
import com.selnolio.ui.R;

public class MyChancesActivity$ChanceSlipAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private MyChancesActivity.ChanceSlipAdapter.ViewHolder target;

  /**
   * Each lookup is by resource id under source and casts the view to the named type. ButterKnife
   * throws if a required view is absent and uses the quoted field text in its message, so the row
   * layout must contain all ten ids.
   */
  @UiThread
  public MyChancesActivity$ChanceSlipAdapter$ViewHolder_ViewBinding(
      MyChancesActivity.ChanceSlipAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textDemandDuration = Utils.findRequiredViewAsType(source, R.id.text_demand_duration, "field 'textDemandDuration'", TextView.class);
    target.sllContainer = Utils.findRequiredViewAsType(source, R.id.sll_container, "field 'sllContainer'", SwipeListLayout.class);
    target.textCity = Utils.findRequiredViewAsType(source, R.id.text_city, "field 'textCity'", TextView.class);
    target.textDelete = Utils.findRequiredViewAsType(source, R.id.text_delete, "field 'textDelete'", TextView.class);
    target.textChanceName = Utils.findRequiredViewAsType(source, R.id.text_chance_name, "field 'textChanceName'", TextView.class);
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
    target.textRelationClient = Utils.findRequiredViewAsType(source, R.id.text_relation_client, "field 'textRelationClient'", TextView.class);
    target.textDemandStatus = Utils.findRequiredViewAsType(source, R.id.text_demand_status, "field 'textDemandStatus'", TextView.class);
    target.textRegion = Utils.findRequiredViewAsType(source, R.id.text_region, "field 'textRegion'", TextView.class);
    target.textDemandArea = Utils.findRequiredViewAsType(source, R.id.text_demand_area, "field 'textDemandArea'", TextView.class);
  }

  /**
   * Takes the holder out of the field before clearing anything, so any later call fails with
   * "Bindings already cleared." instead of clearing twice. After that, all ten view fields of the
   * holder are set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyChancesActivity.ChanceSlipAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDemandDuration = null;
    target.sllContainer = null;
    target.textCity = null;
    target.textDelete = null;
    target.textChanceName = null;
    target.linearContainer = null;
    target.textRelationClient = null;
    target.textDemandStatus = null;
    target.textRegion = null;
    target.textDemandArea = null;
  }
}
