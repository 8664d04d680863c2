/*
 * Shows a player notification as an alert dialog with up to three buttons. Each button can open
 * its URL in another app or send the URL to the player as a request. The notification is read from
 * the fragment arguments in onCreate, and onCreateDialog and onResume both depend on it. A display
 * time in seconds arms an auto-dismiss in onResume, and onPause cancels it.
 */
package com.brinelio.sovi.browse.notification;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.player.Notification;

public class PlayerNotificationDialogFragment extends DialogFragment {
    /**
     * Set by injectArguments during onCreate; null before that.
     */
    Notification mNotification;

    /**
     * Runs the auto-dismiss on the main thread; onPause empties its queue.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The framework needs this no-argument constructor to recreate the fragment, which then gets
     * its data back from the arguments.
     */
    public PlayerNotificationDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws IllegalStateException if the arguments or the "notification" key are missing.
        PlayerNotificationDialogFragmentBuilder.injectArguments(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(requireContext());
        // A type 2 notification gets the upgrade title and cannot be cancelled with back or an
        // outside touch. Only a button or the display timeout closes it.
        if (mNotification.getType() == 2) {
            setCancelable(false);
            mAlertDialogBuilder.setTitle(R.string.player_notification_upgrade);
        } else {
            mAlertDialogBuilder.setTitle(R.string.player_notification_dialog);
        }

        mAlertDialogBuilder.setMessage(mNotification.getMessage());

        // Buttons map to list positions: positive to 0, negative to 1, neutral to 2, the same
        // order as the labels below. The external flag is read at the same position and is true
        // only for the string "true".
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            String url = null;
            boolean external = false;
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:
                    if (!mNotification.getButtonURLs().isEmpty()) {
                        url = mNotification.getButtonURLs().get(0);
                        external = "true".equals(mNotification.getExternalBrowseInfo().get(0));
                    }
                    break;
                case AlertDialog.BUTTON_NEUTRAL:
                    if (mNotification.getButtonURLs().size() >= 3) {
                        url = mNotification.getButtonURLs().get(2);
                        external = "true".equals(mNotification.getExternalBrowseInfo().get(2));
                    }
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    if (mNotification.getButtonURLs().size() >= 2) {
                        url = mNotification.getButtonURLs().get(1);
                        external = "true".equals(mNotification.getExternalBrowseInfo().get(1));
                    }
                    break;
            }

            // A button with no URL at its position simply dismisses. For example, if there are two
            // labels but one URL, the negative button does nothing but close the dialog.
            if (url != null) {
                // External URLs open through ACTION_VIEW. Other URLs go to the player as a
                // fire-and-forget request whose errors onErrorComplete swallows.
                if (external) {
                    // open external url
                    requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    // call URL on the player
                    PlayerManager.getInstance()
                            .customRequest(url)
                            .onErrorComplete()
                            .subscribe();
                }
            }

            // Every button closes the dialog, whether or not a URL was handled.
            dismiss();
        };

        // With no labels there is a single OK button, and it still uses URL 0 if there is one. For
        // example, labels ["Later","Update"] with URLs ["a","b"] give Later→"a" and Update→"b".
        if (mNotification.getButtonLabels().isEmpty()) {
            mAlertDialogBuilder.setPositiveButton(R.string.dialog_ok, listener);
        } else {
            mAlertDialogBuilder.setPositiveButton(mNotification.getButtonLabels().get(0), listener);
        }

        if (mNotification.getButtonLabels().size() >= 2) {
            mAlertDialogBuilder.setNegativeButton(mNotification.getButtonLabels().get(1), listener);
        }

        if (mNotification.getButtonLabels().size() >= 3) {
            mAlertDialogBuilder.setNeutralButton(mNotification.getButtonLabels().get(2), listener);
        }

        return mAlertDialogBuilder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Display time is in seconds: 10 gives 10000 ms. It is re-armed on each resume, so the
        // countdown starts over after a pause.
        if (mNotification.getDisplayTime() > 0) {
            mHandler.postDelayed(this::dismiss, mNotification.getDisplayTime() * 1000L);
        }
    }

    @Override
    public void onPause() {
        // Passing null removes every pending callback, which cancels the delayed dismiss.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

}
