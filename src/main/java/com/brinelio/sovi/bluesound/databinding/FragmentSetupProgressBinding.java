/*
 * Binds the fragment_setup_progress layout, exposing its progress bar, title group and three text
 * views as final fields. It also holds six bindable values (icon, title, subtitle, update status,
 * a styled message and a progress number) that a concrete subclass pushes into those views. Each
 * getter returns the last value stored in its protected field, while the setters are abstract, so
 * storing a value and scheduling the view update is left to the subclass. Instances come from the
 * static inflate and bind factories, each of which resolves to the same layout resource.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class FragmentSetupProgressBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar determinateProgress;

  @NonNull
  public final TextView messageId;

  @NonNull
  public final TextView subtitleId;

  @NonNull
  public final LinearLayout titleGroup;

  @NonNull
  public final TextView titleId;

  /**
   * Backing field for getIcon; only a subclass's setIcon writes it, so it stays 0 until that
   * setter runs.
   */
  @Bindable
  protected int mIcon;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected String mUpdateStatus;

  /**
   * Kept as a Spannable rather than a String so styling spans on the message survive until they
   * reach the view.
   */
  @Bindable
  protected Spannable mMessage;

  @Bindable
  protected int mProgress;

  /**
   * The views arrive already located in the inflated hierarchy; _localFieldCount is handed to
   * ViewDataBinding as the number of observed fields it must track.
   */
  protected FragmentSetupProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar determinateProgress, TextView messageId, TextView subtitleId,
      LinearLayout titleGroup, TextView titleId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.determinateProgress = determinateProgress;
    this.messageId = messageId;
    this.subtitleId = subtitleId;
    this.titleGroup = titleGroup;
    this.titleId = titleId;
  }

  /**
   * Abstract so the subclass can both store the value and mark it dirty for the next binding pass;
   * the getter below only reads the field.
   */
  public abstract void setIcon(int icon);

  public int getIcon() {
    return mIcon;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(String subtitle);

  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setUpdateStatus(String updateStatus);

  public String getUpdateStatus() {
    return mUpdateStatus;
  }

  public abstract void setMessage(Spannable message);

  public Spannable getMessage() {
    return mMessage;
  }

  public abstract void setProgress(int progress);

  public int getProgress() {
    return mProgress;
  }

  /**
   * The getDefaultComponent result is discarded, and the call delegates with a null component, so
   * inflation gets no custom binding component.
   */
  @NonNull
  public static FragmentSetupProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * inflateInternal inflates R.layout.fragment_setup_progress into root (attached only when
   * attachToRoot is true) and returns the binding typed as this class.
   */
  @NonNull
  @Deprecated
  public static FragmentSetupProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetupProgressBinding>inflateInternal(inflater, R.layout.fragment_setup_progress, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetupProgressBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSetupProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSetupProgressBinding>inflateInternal(inflater, R.layout.fragment_setup_progress, null, false, component);
  }

  /**
   * For a view hierarchy that is already inflated; it delegates with a null component and casts
   * the result to this type.
   */
  public static FragmentSetupProgressBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentSetupProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSetupProgressBinding)bind(component, view, R.layout.fragment_setup_progress);
  }
}
