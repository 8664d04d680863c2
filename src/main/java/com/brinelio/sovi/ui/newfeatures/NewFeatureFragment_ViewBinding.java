/*
 * Connects NewFeatureFragment's three view fields to views in an inflated layout and clears them
 * again. The constructor looks up each id in source and fails if a view is missing or has the
 * wrong type. unbind nulls the fields and may run once; a second call throws
 * IllegalStateException.
 */
package com.brinelio.sovi.ui.newfeatures;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinelio.sovi.bluesound.R;

public class NewFeatureFragment_ViewBinding implements Unbinder {
  private NewFeatureFragment target;

  public NewFeatureFragment_ViewBinding(NewFeatureFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.new_feature_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.new_feature_description, "field 'mDescription'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.new_feature_image, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewFeatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDescription = null;
    target.mImage = null;
  }
}
