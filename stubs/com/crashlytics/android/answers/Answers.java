// Stand-in for Fabric Answers (com.crashlytics.sdk.android:answers, not served): writes events to the device log, sends nothing.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d(TAG, event.toString());
    }

    public void logContentView(ContentViewEvent event) {
        Log.d(TAG, event.toString());
    }
}
