/*
 * Gives subclasses static access to the application-wide context held by SoviApplication, and
 * resolves string resources and the input method service through it, so callers need no Context of
 * their own.
 */
package com.brinelio.sovi.helper;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.inputmethod.InputMethodManager;

import com.brinelio.sovi.SoviApplication;

public class BaseHelper {

	protected static Context getContext() {
		return SoviApplication.getContext();
	}

	protected static String getString(@StringRes int id) {
		return getContext().getString(id);
	}

	protected static InputMethodManager getInputMethodManager() {
		return (InputMethodManager) SoviApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
