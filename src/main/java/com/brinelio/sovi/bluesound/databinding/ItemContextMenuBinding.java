/*
 * Declares the data-bound view holder for a context-menu row: one text variable plus a public
 * reference to the icon ImageView. A concrete subclass implements setText and writes the text into
 * the row. The static inflate and bind methods use the item_context_menu layout. The
 * non-deprecated overloads fetch the default component and then pass a null component to the
 * deprecated ones.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/**
 * Abstract, so instances come only from inflate or bind, which return a subclass that holds the
 * rest of the views.
 */
public abstract class ItemContextMenuBinding extends ViewDataBinding {
  @Nullable
  protected String mText;

  /**
   * Exposed as a final public field so callers can reach the icon directly. No variable binds to
   * it, so it must be set by hand.
   */
  @NonNull
  public final ImageView icon;

  protected ItemContextMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    // The icon comes in from the subclass constructor, which takes it from the mapped views.
    this.icon = icon;
  }

  @Nullable
  public String getText() {
    return mText;
  }

  /**
   * The TextView updates only after the next binding pass, not during this call.
   */
  public abstract void setText(@Nullable String text);

  @NonNull
  public static ItemContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // attachToRoot is forwarded as given, so the caller decides whether root becomes the parent.
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_context_menu and returns its binding with the icon already resolved.
    return ViewDataBinding.<ItemContextMenuBinding>inflateInternal(inflater, R.layout.item_context_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters from a container are not applied.
    return ViewDataBinding.<ItemContextMenuBinding>inflateInternal(inflater, R.layout.item_context_menu, null, false, component);
  }

  public static ItemContextMenuBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemContextMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already inflated. The cast requires the view to come from
    // item_context_menu.
    return (ItemContextMenuBinding)bind(component, view, R.layout.item_context_menu);
  }
}
