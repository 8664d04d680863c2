/*
 * Holds references to the backdrop, icon, title, subtitle and one container view of the
 * fragment_lets_play_some_music layout. It also holds two bindable variables: a
 * LetsPlaySomeMusicFragment.ViewCallbacks and a boolean onboarding flag. The static inflate and
 * bind methods build an instance for that layout through ViewDataBinding, and a concrete subclass
 * implements the two setters.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.LetsPlaySomeMusicFragment;

public abstract class FragmentLetsPlaySomeMusicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final ImageView bluosIcon;

  @NonNull
  public final LinearLayout notSureWhatToDoComponent;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * This is null until setCallback is called, and getCallback returns null before that.
   */
  @Bindable
  protected LetsPlaySomeMusicFragment.ViewCallbacks mCallback;

  /**
   * Being a primitive, it reads false rather than null until setOnboarding is called.
   */
  @Bindable
  protected boolean mOnboarding;

  /**
   * The five views arrive already located and stay fixed for the life of the binding.
   */
  protected FragmentLetsPlaySomeMusicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backdrop, ImageView bluosIcon,
      LinearLayout notSureWhatToDoComponent, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backdrop = backdrop;
    this.bluosIcon = bluosIcon;
    this.notSureWhatToDoComponent = notSureWhatToDoComponent;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setCallback(@Nullable LetsPlaySomeMusicFragment.ViewCallbacks callback);

  @Nullable
  public LetsPlaySomeMusicFragment.ViewCallbacks getCallback() {
    return mCallback;
  }

  public abstract void setOnboarding(boolean onboarding);

  /**
   * Returns mOnboarding directly and does no work of its own.
   */
  public boolean getOnboarding() {
    return mOnboarding;
  }

  /**
   * Inflates with no parent and without attaching, and delegates with a null component.
   */
  @NonNull
  public static FragmentLetsPlaySomeMusicBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentLetsPlaySomeMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLetsPlaySomeMusicBinding>inflateInternal(inflater, R.layout.fragment_lets_play_some_music, null, false, component);
  }

  @NonNull
  public static FragmentLetsPlaySomeMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentLetsPlaySomeMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLetsPlaySomeMusicBinding>inflateInternal(inflater, R.layout.fragment_lets_play_some_music, root, attachToRoot, component);
  }

  /**
   * Binds an existing view instead of inflating one. The cast assumes the view was inflated from
   * fragment_lets_play_some_music.
   */
  @NonNull
  public static FragmentLetsPlaySomeMusicBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentLetsPlaySomeMusicBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentLetsPlaySomeMusicBinding)bind(component, view, R.layout.fragment_lets_play_some_music);
  }
}
