/*
 * Builds MyZonesFragment instances with the list of zone master hosts under the key "zoneMasters".
 * injectArguments copies that list into the fragment's mZoneMasters and throws
 * IllegalStateException if the arguments or the key are missing. Both build methods pass this
 * builder's single Bundle object.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

import com.brinelio.sovi.model.player.Host;

import java.util.ArrayList;

public final class MyZonesFragmentBuilder {

	private final Bundle mArguments = new Bundle();

	public MyZonesFragmentBuilder(ArrayList<Host> zoneMasters) {
		mArguments.putParcelableArrayList("zoneMasters", zoneMasters);
	}

	public static MyZonesFragment newMyZonesFragment(ArrayList<Host> zoneMasters) {
		return new MyZonesFragmentBuilder(zoneMasters).build();
	}

	static final void injectArguments(MyZonesFragment target) {
		Bundle args = target.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set");
		}
		if (!args.containsKey("zoneMasters")) {
			throw new IllegalStateException("required argument zoneMasters is not set");
		}
		// The key check only tests presence, so a key stored with a null list passes and leaves
		// mZoneMasters null.
		target.mZoneMasters = args.<Host>getParcelableArrayList("zoneMasters");
	}

	public MyZonesFragment build() {
		MyZonesFragment fragment = new MyZonesFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}

	public <F extends MyZonesFragment> F build(F target) {
		target.setArguments(mArguments);
		return target;
	}
}
