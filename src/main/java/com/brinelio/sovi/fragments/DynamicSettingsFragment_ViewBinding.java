/*
 * Binds the settings content container of DynamicSettingsFragment from the inflated view and
 * clears it on unbind. A second unbind throws, because the first one already cleared the target.
 */
package com.brinelio.sovi.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinelio.sovi.bluesound.R;

public class DynamicSettingsFragment_ViewBinding implements Unbinder {
  private DynamicSettingsFragment target;

  public DynamicSettingsFragment_ViewBinding(DynamicSettingsFragment target, View source) {
    this.target = target;

    // Construction fails if settings_content is missing or is not a LinearLayout.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.settings_content, "field 'mContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DynamicSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
