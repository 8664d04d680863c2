// Stand-in for Fabric Answers (com.crashlytics.sdk.android:answers, not served).
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    final String eventName;

    public CustomEvent(String eventName) {
        // Answers rejects a null eventName with a NullPointerException; this stub keeps it.
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return "CustomEvent " + eventName + " " + customAttributes;
    }
}
