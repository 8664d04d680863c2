/*
 * Attaches the group-all button, the pause-all button and the manage-zones view of
 * PlayerDiscoveryFragment from the given root view. unbind drops those references so the fragment
 * no longer holds views after its layout is gone.
 */
package com.brinelio.sovi.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinelio.sovi.bluesound.R;

public class PlayerDiscoveryFragment_ViewBinding implements Unbinder {
  private PlayerDiscoveryFragment target;

  public PlayerDiscoveryFragment_ViewBinding(PlayerDiscoveryFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong widget type makes the constructor fail, so
    // a partly bound fragment cannot occur.
    target.groupAllButton = Utils.findRequiredViewAsType(source, R.id.group_all_button, "field 'groupAllButton'", Button.class);
    target.pauseAllButton = Utils.findRequiredViewAsType(source, R.id.pause_all_button, "field 'pauseAllButton'", Button.class);
    target.menuItemManageZones = Utils.findRequiredViewAsType(source, R.id.menu_item_manage_zones, "field 'menuItemManageZones'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerDiscoveryFragment target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupAllButton = null;
    target.pauseAllButton = null;
    target.menuItemManageZones = null;
  }
}
