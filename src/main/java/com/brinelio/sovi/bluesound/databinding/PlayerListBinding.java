/*
 * Holds typed references to ten views of the player_list layout and gives static ways to get them.
 * inflate builds a new view tree from that layout, while bind attaches to a view that is already
 * inflated. Overloads without a component argument forward to the deprecated overload with a null
 * component. A subclass finds the views and hands them in through the protected constructor.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class PlayerListBinding extends ViewDataBinding {
  @NonNull
  public final TextView addAPlayerButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final Button groupAllButton;

  @NonNull
  public final ListView list;

  @NonNull
  public final Button manageZonesButton;

  @NonNull
  public final TextView myPlayersHeader;

  @NonNull
  public final Button pauseAllButton;

  @NonNull
  public final TextView playerMessage;

  @NonNull
  public final ProgressBar playerProgressbar;

  /**
   * Takes each view already found and cast by the subclass and stores it in a final field, so
   * every field is set once here and never reassigned.
   */
  protected PlayerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addAPlayerButton, ImageView closeButton, LinearLayout empty, Button groupAllButton,
      ListView list, Button manageZonesButton, TextView myPlayersHeader, Button pauseAllButton,
      TextView playerMessage, ProgressBar playerProgressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAPlayerButton = addAPlayerButton;
    this.closeButton = closeButton;
    this.empty = empty;
    this.groupAllButton = groupAllButton;
    this.list = list;
    this.manageZonesButton = manageZonesButton;
    this.myPlayersHeader = myPlayersHeader;
    this.pauseAllButton = pauseAllButton;
    this.playerMessage = playerMessage;
    this.playerProgressbar = playerProgressbar;
  }

  /**
   * Forwards with a null component. With attachToRoot false, the parent only supplies layout
   * parameters, as with LayoutInflater.
   */
  @NonNull
  public static PlayerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PlayerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerListBinding>inflateInternal(inflater, R.layout.player_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, through the two-argument overload below.
   */
  @NonNull
  public static PlayerListBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PlayerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerListBinding>inflateInternal(inflater, R.layout.player_list, null, false, component);
  }

  public static PlayerListBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The three-argument bind resolves by argument types to the protected static method inherited
   * from ViewDataBinding, not to this class's overloads. Its result is then cast to this type.
   */
  @Deprecated
  public static PlayerListBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerListBinding)bind(component, view, R.layout.player_list);
  }
}
