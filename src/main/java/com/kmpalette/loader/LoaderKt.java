/*
 * Provides a single shared loader that hands back its ImageBitmap input unchanged, with no
 * decoding or work, and returns it directly without using the continuation.
 */
package com.kmpalette.loader;

import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.coroutines.Continuation;

public abstract class LoaderKt {
    private static final ImageBitmapLoader ImageBitmapLoader = new ImageBitmapLoader() {
        @Override // com.kmpalette.loader.ImageBitmapLoader
        public Object load(Object input, Continuation continuation) {
            // Any input that is not an ImageBitmap throws ClassCastException here.
            return load((ImageBitmap) input, continuation);
        }

        public Object load(ImageBitmap imageBitmap, Continuation continuation) {
            return imageBitmap;
        }
    };

    public static final ImageBitmapLoader getImageBitmapLoader() {
        return ImageBitmapLoader;
    }
}
