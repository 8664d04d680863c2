/*
 * Subclasses implement only afterTextChanged; beforeTextChanged and onTextChanged are left empty
 * here.
 */
package com.brinelio.sovi.util

import android.text.TextWatcher

/**
 * A TextWatcher for callers that only need afterTextChanged.
 */
abstract class AfterTextChangedWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
