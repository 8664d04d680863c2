package com.brinelio.sovi.bluesound.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.setup.PlayerDetectionFragment;

/**
 * Generated data binding contract for layout/item_scan_for_wifi_players.xml.
 */
public abstract class ItemScanForWifiPlayersBinding extends ViewDataBinding {
  /**
   * Receives the scan button click; the shown implementation ignores clicks while this is null.
   */
  @Bindable
  protected PlayerDetectionFragment.OnWifiScanPermissionsListener mListener;
  /**
   * Controls the scan button; false, the default, hides it with GONE.
   */
  @Bindable
  protected boolean mScanForWifiPlayer;

  /**
   * This layout has no observable fields; the shown implementation passes 0.
   */
  protected ItemScanForWifiPlayersBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  /**
   * Binds the layout for {@link ItemScanForWifiPlayersBinding} to the provided View.
   * @param view The root View for data binding.
   * @param bindingComponent The plugin component that will handle binding adapter
   *                         implementations.
   * @return The bound layout binding.
   */
  public static ItemScanForWifiPlayersBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The cast holds only if the view was inflated from item_scan_for_wifi_players.
    return (ItemScanForWifiPlayersBinding)bind(bindingComponent, view, R.layout.item_scan_for_wifi_players);
  }

  /**
   * Binds the layout for {@link ItemScanForWifiPlayersBinding} to the provided View
   * with the default data binding component.
   * @param view The root View for data binding.
   * @return The bound layout binding.
   */
  public static ItemScanForWifiPlayersBinding bind(View view) {
    // Same as the two-argument form, using the default data binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates and binds the layout for ItemScanForWifiPlayersBinding.
   * This inflated View is not attached to a parent ViewGroup.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param bindingComponent The plugin component that will handle binding adapter
   *                         implementations.
   * @return The binding.
   */
  public static ItemScanForWifiPlayersBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // With a null parent, the layout params on the XML root are not applied until the view is
    // added to a parent.
    return (ItemScanForWifiPlayersBinding)DataBindingUtil.inflate(inflater, R.layout.item_scan_for_wifi_players, null, false, bindingComponent);
  }

  /**
   * Inflates and binds the layout for ItemScanForWifiPlayersBinding.
   * This inflated View is not attached to a parent ViewGroup.
   * @param inflater The LayoutInflater used to inflate the View.
   * @return The binding.
   */
  public static ItemScanForWifiPlayersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates and binds the layout for ItemScanForWifiPlayersBinding.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The root ViewGroup the inflated View belongs to.
   * @param attachToRoot Whether this inflated View will be attached to the provided root.
   * @param bindingComponent The plugin component that will handle binding adapter
   *                         implementations.
   * @return The binding.
   */
  public static ItemScanForWifiPlayersBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    // Root supplies the layout params; the view is added to root only when attachToRoot is true.
    return (ItemScanForWifiPlayersBinding)DataBindingUtil.inflate(inflater, R.layout.item_scan_for_wifi_players, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates and binds the layout for ItemScanForWifiPlayersBinding.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The root ViewGroup the inflated View belongs to.
   * @param attachToRoot Whether this inflated View will be attached to the provided root.
   * @return The binding.
   */
  public static ItemScanForWifiPlayersBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

	/**
	 * The click callback reads this value at click time, so a new listener applies from the next
	 * click without re-registering anything.
	 */
	public abstract void setListener(PlayerDetectionFragment.OnWifiScanPermissionsListener listener);
	public PlayerDetectionFragment.OnWifiScanPermissionsListener getListener() {
		return mListener;
	}
	public abstract void setScanForWifiPlayer(boolean scanForWifiPlayer);
	/**
	 * Returns false until a value is set.
	 */
	public boolean getScanForWifiPlayer() {
		return mScanForWifiPlayer;
	}
}
