/*
 * After each edit, the whole text is tested against the pattern with matches(), so a partial match
 * counts as a failure. A match hides the error and anything else shows it.
 */
package com.brinelio.sovi.settings

import android.text.Editable
import com.brinelio.sovi.util.AfterTextChangedWatcher
import java.util.regex.Pattern

class PatternMatcherTextWatcher(
    private val pattern: Pattern,
    private val showError: () -> Unit,
    private val hideError: () -> Unit
) : AfterTextChangedWatcher() {

    override fun afterTextChanged(s: Editable) {
        if (pattern.matcher(s).matches()) {
            hideError()
        } else {
            showError()
        }
    }
}
