/*
 * Every method passes straight to the matching Glide.with overload, so requests follow the
 * lifecycle Glide ties to that argument.
 */
package com.brinelio.sovi.glide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The entry point Glide's annotation processor makes for SoviGlideModule, written out: request
 * managers of the Glide instance that SoviGlideModule configures.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        // Glide binds requests to an activity's lifecycle when given an activity context, and to
        // the application's lifecycle for other contexts.
        return Glide.with(context);
    }

    @NonNull
    public static RequestManager with(@NonNull Fragment fragment) {
        // Requests pause and are cleared with the fragment's lifecycle.
        return Glide.with(fragment);
    }

    @NonNull
    public static RequestManager with(@NonNull View view) {
        // Glide looks for the fragment or activity that holds the view and follows its lifecycle.
        return Glide.with(view);
    }
}
