/*
 * Loader that turns an input into a result, taking a Continuation.
 */
package com.kmpalette.loader;

import kotlin.coroutines.Continuation;

public interface ImageBitmapLoader {
    Object load(Object input, Continuation continuation);
}
