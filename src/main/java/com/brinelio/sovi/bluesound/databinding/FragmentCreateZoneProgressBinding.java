package com.brinelio.sovi.bluesound.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinelio.sovi.bluesound.R;

/**
 * Generated data binding contract for layout/fragment_create_zone_progress.xml.
 */
public abstract class FragmentCreateZoneProgressBinding extends ViewDataBinding {
  // views
  public final ImageView progress;

  /**
   * Subclasses pass the ImageView found in the inflated layout; localFieldCount is the number of
   * observable fields, and the shown implementation passes 0.
   */
  protected FragmentCreateZoneProgressBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView progress) {
    super(bindingComponent, root, localFieldCount);
    this.progress = progress;
  }

  /**
   * Binds the layout for {@link FragmentCreateZoneProgressBinding} to the provided View.
   * @param view The root View for data binding.
   * @param bindingComponent The plugin component that will handle binding adapter
   *                         implementations.
   * @return The bound layout binding.
   */
  public static FragmentCreateZoneProgressBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The cast holds only if the view was inflated from fragment_create_zone_progress; a view from
    // another layout does not yield this type.
    return (FragmentCreateZoneProgressBinding)bind(bindingComponent, view, R.layout.fragment_create_zone_progress);
  }

  /**
   * Binds the layout for {@link FragmentCreateZoneProgressBinding} to the provided View
   * with the default data binding component.
   * @param view The root View for data binding.
   * @return The bound layout binding.
   */
  public static FragmentCreateZoneProgressBinding bind(View view) {
    // Same as the two-argument form, using the component registered as default with
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates and binds the layout for FragmentCreateZoneProgressBinding.
   * This inflated View is not attached to a parent ViewGroup.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param bindingComponent The plugin component that will handle binding adapter
   *                         implementations.
   * @return The binding.
   */
  public static FragmentCreateZoneProgressBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the layout params on the XML root are not applied
    // until the caller adds the view to a parent.
    return (FragmentCreateZoneProgressBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_create_zone_progress, null, false, bindingComponent);
  }

  /**
   * Inflates and binds the layout for FragmentCreateZoneProgressBinding.
   * This inflated View is not attached to a parent ViewGroup.
   * @param inflater The LayoutInflater used to inflate the View.
   * @return The binding.
   */
  public static FragmentCreateZoneProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates and binds the layout for FragmentCreateZoneProgressBinding.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The root ViewGroup the inflated View belongs to.
   * @param attachToRoot Whether this inflated View will be attached to the provided root.
   * @param bindingComponent The plugin component that will handle binding adapter
   *                         implementations.
   * @return The binding.
   */
  public static FragmentCreateZoneProgressBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    // Root supplies the layout params for the inflated view; the view is added to root only when
    // attachToRoot is true.
    return (FragmentCreateZoneProgressBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_create_zone_progress, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates and binds the layout for FragmentCreateZoneProgressBinding.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The root ViewGroup the inflated View belongs to.
   * @param attachToRoot Whether this inflated View will be attached to the provided root.
   * @return The binding.
   */
  public static FragmentCreateZoneProgressBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, using the default data binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
