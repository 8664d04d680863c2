package com.brinelio.sovi.bluesound.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelio.sovi.bluesound.R;

/**
 * Generated data binding contract for layout/include_selected_player_bar.xml.
 */
public abstract class IncludeSelectedPlayerBarBinding extends ViewDataBinding {
  /**
   * Backing field for playerName. Only the subclass setter also marks it dirty and schedules a
   * rebind, so assigning the field directly leaves the view unchanged.
   */
  @Bindable
  protected String mPlayerName;

  /**
   * This layout has no observable fields; the shown implementation passes 0.
   */
  protected IncludeSelectedPlayerBarBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  /**
   * Binds the layout for {@link IncludeSelectedPlayerBarBinding} to the provided View.
   * @param view The root View for data binding.
   * @param bindingComponent The plugin component that will handle binding adapter
   *                         implementations.
   * @return The bound layout binding.
   */
  public static IncludeSelectedPlayerBarBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The cast holds only if the view was inflated from include_selected_player_bar.
    return (IncludeSelectedPlayerBarBinding)bind(bindingComponent, view, R.layout.include_selected_player_bar);
  }

  /**
   * Binds the layout for {@link IncludeSelectedPlayerBarBinding} to the provided View
   * with the default data binding component.
   * @param view The root View for data binding.
   * @return The bound layout binding.
   */
  public static IncludeSelectedPlayerBarBinding bind(View view) {
    // Same as the two-argument form, using the default data binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates and binds the layout for IncludeSelectedPlayerBarBinding.
   * This inflated View is not attached to a parent ViewGroup.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param bindingComponent The plugin component that will handle binding adapter
   *                         implementations.
   * @return The binding.
   */
  public static IncludeSelectedPlayerBarBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // With a null parent, the layout params on the XML root are not applied until the caller adds
    // the view to a parent.
    return (IncludeSelectedPlayerBarBinding)DataBindingUtil.inflate(inflater, R.layout.include_selected_player_bar, null, false, bindingComponent);
  }

  /**
   * Inflates and binds the layout for IncludeSelectedPlayerBarBinding.
   * This inflated View is not attached to a parent ViewGroup.
   * @param inflater The LayoutInflater used to inflate the View.
   * @return The binding.
   */
  public static IncludeSelectedPlayerBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates and binds the layout for IncludeSelectedPlayerBarBinding.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The root ViewGroup the inflated View belongs to.
   * @param attachToRoot Whether this inflated View will be attached to the provided root.
   * @param bindingComponent The plugin component that will handle binding adapter
   *                         implementations.
   * @return The binding.
   */
  public static IncludeSelectedPlayerBarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    // Root supplies the layout params; the view is added to root only when attachToRoot is true.
    return (IncludeSelectedPlayerBarBinding)DataBindingUtil.inflate(inflater, R.layout.include_selected_player_bar, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates and binds the layout for IncludeSelectedPlayerBarBinding.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The root ViewGroup the inflated View belongs to.
   * @param attachToRoot Whether this inflated View will be attached to the provided root.
   * @return The binding.
   */
  public static IncludeSelectedPlayerBarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

	/**
	 * Implementations must store the value, mark it dirty and request a rebind, or the bar text
	 * will not follow it.
	 */
	public abstract void setPlayerName(String playerName);
	/**
	 * Returns the last value set, or null before any call.
	 */
	public String getPlayerName() {
		return mPlayerName;
	}
}
