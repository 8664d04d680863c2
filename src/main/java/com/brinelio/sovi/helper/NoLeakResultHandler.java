package com.brinelio.sovi.helper;

import java.lang.ref.WeakReference;

/**
 * Handler that only passes results on while the weakly referenced object is still around.
 */
public abstract class NoLeakResultHandler<T, R> extends ResultHandler<R> {
    /**
     * Weak, so a pending message does not keep the target alive.
     */
    final WeakReference<T> mWeakReference;

    public NoLeakResultHandler(T object) {
        mWeakReference = new WeakReference<>(object);
    }

    @Override
    protected void handleResult(R result) {
        T object = mWeakReference.get();
        // If the target has been collected, the result is dropped silently.
        if (object != null) {
            handleResult(object, result);
        }
    }

    protected abstract void handleResult(T object, R result);
}
