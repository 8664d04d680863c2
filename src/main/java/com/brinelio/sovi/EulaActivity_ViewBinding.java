/*
 * Binds EulaActivity's text view and wires the agree and cancel buttons to its agree() and
 * cancel() methods through debouncing click listeners. The button views are kept in fields so
 * unbind can detach the listeners; unbind also nulls the text field and may be called only once.
 */
package com.brinelio.sovi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinelio.sovi.bluesound.R;

public class EulaActivity_ViewBinding implements Unbinder {

    private EulaActivity target;

    private View agreeButton;

    private View cancelButton;

    public EulaActivity_ViewBinding(EulaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EulaActivity_ViewBinding(EulaActivity target, View source) {
        this.target = target;

        View view;
        target.mEulaTextView = Utils.findRequiredViewAsType(source, R.id.eula_text, "field 'mEulaTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.agree_button, "method 'agree'");
        agreeButton = view;
        // The debouncing listener filters out repeated taps that arrive in quick succession, so a
        // fast double tap does not run agree() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.agree();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        EulaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEulaTextView = null;

        // Each anonymous listener captures target, so leaving it set would keep the activity
        // reachable from the buttons after unbind.
        agreeButton.setOnClickListener(null);
        agreeButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
