/*
 * Binds an AudioSettingsActivity's web view and progress bar from a view tree into its fields, and
 * unbind clears them again. The one-argument constructor searches the window's decor view, and a
 * view that is missing or of the wrong type fails at bind time.
 */
package com.brinelio.sovi;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinelio.sovi.bluesound.R;

public class AudioSettingsActivity_ViewBinding implements Unbinder {

    private AudioSettingsActivity target;

    public AudioSettingsActivity_ViewBinding(AudioSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AudioSettingsActivity_ViewBinding(AudioSettingsActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AudioSettingsActivity target = this.target;
        // unbind works only once: the first call nulls target, so a second call throws here
        // instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgressBar = null;
    }
}
