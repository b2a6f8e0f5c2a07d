/*
 * Connects the views of one swipeable chance row to the fields of a ChanceSlipAdapter.ViewHolder.
 * ButterKnife.bind in that holder's constructor reaches this constructor, which looks up all nine
 * views in the row, including the SwipeListLayout container. unbind later nulls them and rejects a
 * second call.
 */
package com.selnolio.client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolio.client.widget.SwipeListLayout;
import com.selnolio.ui.R;

public class ChanceSlipAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null to detect a repeated call.
   */
  private ChanceSlipAdapter.ViewHolder target;

  @UiThread
  public ChanceSlipAdapter$ViewHolder_ViewBinding(ChanceSlipAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The container is cast to SwipeListLayout, so the view with this id in the layout must be of
    // that type or the lookup fails when the row is created.
    target.sllContainer = Utils.findRequiredViewAsType(source, R.id.sll_container, "field 'sllContainer'", SwipeListLayout.class);
    target.textChanceName = Utils.findRequiredViewAsType(source, R.id.text_chance_name, "field 'textChanceName'", TextView.class);
    target.textDemandArea = Utils.findRequiredViewAsType(source, R.id.text_demand_area, "field 'textDemandArea'", TextView.class);
    target.textDelete = Utils.findRequiredViewAsType(source, R.id.text_delete, "field 'textDelete'", TextView.class);
    target.textDemandDuration = Utils.findRequiredViewAsType(source, R.id.text_demand_duration, "field 'textDemandDuration'", TextView.class);
    target.textCity = Utils.findRequiredViewAsType(source, R.id.text_city, "field 'textCity'", TextView.class);
    target.textDemandStatus = Utils.findRequiredViewAsType(source, R.id.text_demand_status, "field 'textDemandStatus'", TextView.class);
    target.textRegion = Utils.findRequiredViewAsType(source, R.id.text_region, "field 'textRegion'", TextView.class);
    target.textRelationClient = Utils.findRequiredViewAsType(source, R.id.text_relation_client, "field 'textRelationClient'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanceSlipAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before nulling the views makes any further unbind throw.
    this.target = null;

    target.sllContainer = null;
    target.textChanceName = null;
    target.textDemandArea = null;
    target.textDelete = null;
    target.textDemandDuration = null;
    target.textCity = null;
    target.textDemandStatus = null;
    target.textRegion = null;
    target.textRelationClient = null;
  }
}
