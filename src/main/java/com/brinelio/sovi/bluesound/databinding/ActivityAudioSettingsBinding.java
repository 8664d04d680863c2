/*
 * Exposes the two views of the audio settings layout, a progress bar and a web view, as final
 * fields. Instances come either from inflating R.layout.activity_audio_settings or from binding a
 * view that is already inflated. Each non-deprecated factory forwards to its deprecated twin with
 * a null component, and that twin hands the layout id to ViewDataBinding to build the binding.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class ActivityAudioSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webview;

  /**
   * Only subclasses call this constructor. They supply views already found in the inflated tree,
   * so both fields are set once and never change.
   */
  protected ActivityAudioSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.webview = webview;
  }

  @NonNull
  public static ActivityAudioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // attachToRoot is passed through unchanged. With false, root only supplies layout parameters
    // and the caller must add the returned view itself.
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAudioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioSettingsBinding>inflateInternal(inflater, R.layout.activity_audio_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAudioSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // This two-argument call resolves to the Object-component overload, so it inflates with no
    // parent and a null component.
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAudioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as the parent and false for attaching, so the root of the returned binding is
    // detached.
    return ViewDataBinding.<ActivityAudioSettingsBinding>inflateInternal(inflater, R.layout.activity_audio_settings, null, false, component);
  }

  public static ActivityAudioSettingsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // The view must come from an inflation of activity_audio_settings; the component passed on is
    // null.
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAudioSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base binding to this layout's type.
    return (ActivityAudioSettingsBinding)bind(component, view, R.layout.activity_audio_settings);
  }
}
