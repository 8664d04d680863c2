/*
 * Shows a one-button error alert built from the message and title arguments. showError turns a
 * Throwable into a message and shows the alert under the tag errorDialog. The arguments are
 * injected in onCreate, before onCreateDialog reads them.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.WebServiceCall;

/**
 * Error alert with a title and a message; a blank title shows the generic request error.
 */
public class ErrorDialogFragment extends DialogFragment {
    CharSequence message;
    CharSequence title;

    /**
     * A player error shows its message and detail, any other error its message.
     */
    public static void showError(FragmentManager fragmentManager, Throwable error) {
        // A ResponseException uses the text of its result error; any other error uses getMessage,
        // which may be null.
        CharSequence message = error instanceof WebServiceCall.ResponseException
                ? ((WebServiceCall.ResponseException) error).getResultError().toString() : error.getMessage();
        try {
            // A null message becomes empty, and the empty title makes onCreateDialog fall back to
            // request_error.
            ErrorDialogFragmentBuilder.newErrorDialogFragment(message != null ? message : "", "")
                    .show(fragmentManager, "errorDialog");
        } catch (IllegalStateException ignored) {
            // the host has saved its state: the error is not shown
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ErrorDialogFragmentBuilder.injectArguments(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the generic title.
        return new AlertDialog.Builder(requireContext())
                .setTitle(TextUtils.isEmpty(title) ? getString(R.string.request_error) : title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}
