/*
 * Binding type for player_list_header, whose only view field is the title TextView. inflate
 * creates the layout and bind attaches to an existing view. The shorter overloads forward with a
 * null component.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class PlayerListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Stores the TextView passed by the subclass; the field is final and set only here.
   */
  protected PlayerListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * With attachToRoot false, the parent supplies layout parameters without the view being added to
   * it.
   */
  @NonNull
  public static PlayerListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PlayerListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerListHeaderBinding>inflateInternal(inflater, R.layout.player_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PlayerListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerListHeaderBinding>inflateInternal(inflater, R.layout.player_list_header, null, false, component);
  }

  public static PlayerListHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Resolves to ViewDataBinding's protected three-argument bind, chosen by argument types, and
   * casts the result.
   */
  @Deprecated
  public static PlayerListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerListHeaderBinding)bind(component, view, R.layout.player_list_header);
  }
}
