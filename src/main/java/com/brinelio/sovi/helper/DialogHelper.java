/*
 * Gives an alert dialog's positive button a two-state text color: faded when disabled and the
 * accent color when enabled. It does this only below Android 5.0; on newer releases the method
 * changes nothing.
 */
package com.brinelio.sovi.helper;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.brinelio.sovi.bluesound.R;

public class DialogHelper {

    public static void updatePositiveButtonState(AlertDialog dialog) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Android uses the first entry that matches the view's state, so the not-enabled entry
            // comes before the enabled one.
            int[][] states = {
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled}
            };
            int color = ContextCompat.getColor(dialog.getContext(), R.color.color_accent);
            // The AND keeps the red, green and blue bits and caps alpha at 0x4C, so an opaque
            // accent with alpha 0xFF gives alpha 0x4C for the disabled state.
            int[] colors = {color & 0x4CFFFFFF, color};
            button.setTextColor(new ColorStateList(states, colors));
        }

    }
}
