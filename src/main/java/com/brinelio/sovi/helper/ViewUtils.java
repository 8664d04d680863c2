/*
 * Sets a TextView's text, doing nothing when the view is null.
 */
package com.brinelio.sovi.helper;

import android.widget.TextView;

public class ViewUtils {
    public static void setTextNullSafe(TextView text, String value) {
        // Only the view is checked; a null value still reaches setText.
        if (text != null) {
            text.setText(value);
        }
    }
}
