/*
 * Builds HomeTheaterGroupPlayersFragment instances that carry an HtgZoneControllerModel in their
 * argument Bundle under the key "zoneController", and later copies it back into the fragment's
 * field. Callers use the constructor or the static factory, then a build method. The fragment then
 * calls injectArguments once its arguments are set, and that call throws IllegalStateException if
 * the Bundle or the key is missing.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

public final class HomeTheaterGroupPlayersFragmentBuilder {

	private final Bundle mArguments = new Bundle();

	public HomeTheaterGroupPlayersFragmentBuilder(HtgZoneControllerModel zoneController) {
		mArguments.putParcelable("zoneController", zoneController);
	}

	public static HomeTheaterGroupPlayersFragment newHomeTheaterGroupPlayersFragment(HtgZoneControllerModel zoneController) {
		return new HomeTheaterGroupPlayersFragmentBuilder(zoneController).build();
	}

	static final void injectArguments(HomeTheaterGroupPlayersFragment target) {
		Bundle args = target.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set");
		}
		if (!args.containsKey("zoneController")) {
			throw new IllegalStateException("required argument zoneController is not set");
		}
		target.zoneController = (HtgZoneControllerModel)args.getParcelable("zoneController");
	}

	public HomeTheaterGroupPlayersFragment build() {
		HomeTheaterGroupPlayersFragment fragment = new HomeTheaterGroupPlayersFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}

	/**
	 * Lets a caller supply its own instance, such as a subclass, with the same arguments; both
	 * build methods pass this builder's single Bundle object to setArguments.
	 */
	public <F extends HomeTheaterGroupPlayersFragment> F build(F target) {
		target.setArguments(mArguments);
		return target;
	}
}
