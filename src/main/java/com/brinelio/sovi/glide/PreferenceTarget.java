/*
 * Glide target that sets the loaded drawable as a Preference's icon. Load start, failure and
 * clearing are not handled here, so until then the preference keeps whatever icon it had.
 */
package com.brinelio.sovi.glide;

import android.graphics.drawable.Drawable;
import android.preference.Preference;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PreferenceTarget extends SimpleTarget<Drawable> {

    private final Preference mPreference;

    public PreferenceTarget(Preference preference) {
        mPreference = preference;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        mPreference.setIcon(resource);
    }

}
