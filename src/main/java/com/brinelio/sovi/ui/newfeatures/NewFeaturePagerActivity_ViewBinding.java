/*
 * Connects NewFeaturePagerActivity's four view fields to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Each lookup fails if the id is missing or the view has another type.
 * unbind nulls the fields and may run once; a second call throws IllegalStateException.
 */
package com.brinelio.sovi.ui.newfeatures;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinelio.sovi.bluesound.R;
import com.viewpagerindicator.CirclePageIndicator;

public class NewFeaturePagerActivity_ViewBinding implements Unbinder {
  private NewFeaturePagerActivity target;

  public NewFeaturePagerActivity_ViewBinding(NewFeaturePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewFeaturePagerActivity_ViewBinding(NewFeaturePagerActivity target, View source) {
    this.target = target;

    target.mDoneButton = Utils.findRequiredViewAsType(source, R.id.intro_done, "field 'mDoneButton'", ImageView.class);
    target.mIntroViewPager = Utils.findRequiredViewAsType(source, R.id.intro_view_pager, "field 'mIntroViewPager'", ViewPager.class);
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_page_indicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.intro_container, "field 'mContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    NewFeaturePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call to unbind hits the check above.
    this.target = null;

    target.mDoneButton = null;
    target.mIntroViewPager = null;
    target.mCirclePageIndicator = null;
    target.mContainer = null;
  }
}
