/*
 * Looks up a DynamicSettingsActivity's toolbar and snackbar container by id in a given view tree
 * and stores them on the activity; unbind nulls both so the activity stops holding those views.
 */
package com.brinelio.sovi;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinelio.sovi.bluesound.R;

public class DynamicSettingsActivity_ViewBinding implements Unbinder {

    private DynamicSettingsActivity target;

    public DynamicSettingsActivity_ViewBinding(DynamicSettingsActivity target) {
        // The decor view is the search root, so the activity's content view must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public DynamicSettingsActivity_ViewBinding(DynamicSettingsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSnackbarContainer = Utils.findRequiredViewAsType(source, R.id.snackbar_container, "field 'mSnackbarContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        DynamicSettingsActivity target = this.target;
        // A repeated unbind is rejected because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSnackbarContainer = null;
    }
}
