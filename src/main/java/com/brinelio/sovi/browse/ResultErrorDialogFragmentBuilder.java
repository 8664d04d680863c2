/*
 * Packs a ResultError into a Bundle under the "resultError" key, attaches that Bundle as fragment
 * arguments, and later unpacks it into the fragment's field. The key in the constructor and the
 * key in injectArguments must match.
 */
package com.brinelio.sovi.browse;

import android.os.Bundle;

import com.brinelio.sovi.model.content.ResultError;

public final class ResultErrorDialogFragmentBuilder {
	private final Bundle mArguments;

	public ResultErrorDialogFragmentBuilder(ResultError resultError) {
		mArguments = new Bundle();
		mArguments.putParcelable("resultError", resultError);
	}

	public static ResultErrorDialogFragment newResultErrorDialogFragment(ResultError resultError) {
		return new ResultErrorDialogFragmentBuilder(resultError).build();
	}

	/**
	 * Throws IllegalStateException when the arguments or the key are absent. A key that is present
	 * with a null value still passes and leaves resultError null.
	 */
	static final void injectArguments(ResultErrorDialogFragment target) {
		Bundle args = target.getArguments();

		if (args == null) {
			throw new IllegalStateException("No arguments set");
		}

		if (!args.containsKey("resultError")) {
			throw new IllegalStateException("required argument resultError is not set");
		}
		target.resultError = (ResultError) args.getParcelable("resultError");
	}

	public ResultErrorDialogFragment build() {
		ResultErrorDialogFragment fragment = new ResultErrorDialogFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}

	public <F extends ResultErrorDialogFragment> F build(F fragment) {
		fragment.setArguments(mArguments);
		return fragment;
	}
}
