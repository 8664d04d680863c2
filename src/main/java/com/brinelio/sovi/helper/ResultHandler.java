package com.brinelio.sovi.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Helper for sending messages around.
 *
 * @see #sendResult(Object)
 *
 */
public abstract class ResultHandler<R> extends Handler {

    /**
     * Bound to the main looper, so handleResult always runs on the main thread whichever thread
     * calls sendResult. The package-private constructor limits subclasses to this package.
     */
    ResultHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Send result through to the given handler
     *
     * @param result Result to send through to a registered handler
     */
    public void sendResult(R result) {
        obtainMessage(0, result).sendToTarget();
    }

    @Override
    public final void handleMessage(Message msg) {
        // Unchecked cast; this is sound only because every message is sent through sendResult(R).
        handleResult((R) msg.obj);
    }

    /**
     * Handler method to handle the passed in result
     *
     * @param result Result delivered on the main thread
     */
    protected abstract void handleResult(R result);
}
