/*
 * Hides the soft keyboard for the window that owns the given token, and does nothing when the
 * input method service is unavailable.
 */
package com.brinelio.sovi.helper;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class IMEHelper {

    private IMEHelper() {
        // Utility class
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
