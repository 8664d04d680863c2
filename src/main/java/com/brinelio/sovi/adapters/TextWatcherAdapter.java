/*
 * Adapts Android's TextWatcher to a one-method listener: every text change in the wrapped EditText
 * is passed on as the full new text together with that EditText, so one listener can serve several
 * fields.
 */
package com.brinelio.sovi.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextWatcherAdapter implements TextWatcher {
    private final EditText mEditText;
    private final TextWatcherListener mListener;

    public TextWatcherAdapter(EditText editText, TextWatcherListener listener) {
        mEditText = editText;
        mListener = listener;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the whole current text, not only the changed range.
        mListener.onTextChanged(mEditText, s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface TextWatcherListener {
        void onTextChanged(EditText editText, String text);
    }
}
