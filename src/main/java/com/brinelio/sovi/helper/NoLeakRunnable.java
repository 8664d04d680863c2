/*
 * Calls the subclass action with the weakly held object only while it is still reachable; once it
 * is collected, run() quietly does nothing.
 */
package com.brinelio.sovi.helper;

import java.lang.ref.WeakReference;

public abstract class NoLeakRunnable<T> implements Runnable {
    private final WeakReference<T> mWeakReference;

    public NoLeakRunnable(T object) {
        mWeakReference = new WeakReference<>(object);
    }

    @Override
    public void run() {
        T object = mWeakReference.get();
        if (object != null) {
            run(object);
        }
    }

    protected abstract void run(T object);
}
