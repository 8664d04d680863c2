/*
 * Glide's app-wide module, which forwards every setup call to one SoviGlideModule instance:
 * options while Glide is being built, components once it exists, and whether manifest-declared
 * modules are read as well.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brinelio.sovi.glide.SoviGlideModule;

/**
 * What Glide's annotation processor makes for the app's @GlideModule, written out: Glide loads
 * this class by name and applies SoviGlideModule through it.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final SoviGlideModule appGlideModule = new SoviGlideModule();

    /**
     * Takes the Context that Glide passes when creating this class, but keeps nothing from it.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }
}
