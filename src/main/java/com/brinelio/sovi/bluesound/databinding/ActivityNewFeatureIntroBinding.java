/*
 * Abstract binding for the new-feature intro layout that exposes its dots indicator and ViewPager2
 * and holds one bindable callback, whose setter a subclass supplies. All inflate overloads end in
 * inflateInternal with R.layout.activity_new_feature_intro, and the bind overloads wrap a view
 * already inflated from that layout. Overloads without a component argument call
 * DataBindingUtil.getDefaultComponent(), discard its result and pass null as the component.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.intro.NewFeatureIntroActivity;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public abstract class ActivityNewFeatureIntroBinding extends ViewDataBinding {
  @NonNull
  public final WormDotsIndicator dotsIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Written by the subclass's setCallback and returned by getCallback; it is null until a callback
   * is set.
   */
  @Bindable
  protected NewFeatureIntroActivity.Callback mCallback;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the view arguments are stored as the public
   * final fields.
   */
  protected ActivityNewFeatureIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WormDotsIndicator dotsIndicator, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotsIndicator = dotsIndicator;
    this.viewPager = viewPager;
  }

  public abstract void setCallback(@Nullable NewFeatureIntroActivity.Callback callback);

  @Nullable
  public NewFeatureIntroActivity.Callback getCallback() {
    return mCallback;
  }

  @NonNull
  public static ActivityNewFeatureIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component's value is not used; the call chain continues with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityNewFeatureIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under the given parent, attaching only when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<ActivityNewFeatureIntroBinding>inflateInternal(inflater, R.layout.activity_new_feature_intro, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewFeatureIntroBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityNewFeatureIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated view is returned unattached.
    return ViewDataBinding.<ActivityNewFeatureIntroBinding>inflateInternal(inflater, R.layout.activity_new_feature_intro, null, false, component);
  }

  public static ActivityNewFeatureIntroBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityNewFeatureIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding of view for this layout id and casts it to this type.
    return (ActivityNewFeatureIntroBinding)bind(component, view, R.layout.activity_new_feature_intro);
  }
}
