/*
 * Shows a server ResultError as an alert dialog whose buttons come from the error. showError
 * creates the fragment through ResultErrorDialogFragmentBuilder, which puts the error into the
 * arguments. onCreate copies it into resultError before onCreateDialog reads it. Each button
 * either opens its URL externally or sends it as a custom player request, then dismisses the
 * dialog.
 */
package com.brinelio.sovi.browse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.ErrorButton;
import com.brinelio.sovi.model.content.ResultError;

public class ResultErrorDialogFragment extends DialogFragment {
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Filled from the arguments in onCreate and null before then.
     */
    ResultError resultError;

    /**
     * Not part of the arguments, so a fragment that the system recreates has no listener until one
     * is set again.
     */
    DismissListener dismissListener;

    public static void showError(FragmentManager fragmentManager, ResultError resultError) {
        ResultErrorDialogFragmentBuilder.newResultErrorDialogFragment(resultError).show(fragmentManager, "errorDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultErrorDialogFragmentBuilder.injectArguments(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Falls back to the generic request_error string when the server sent no message.
        builder.setTitle(resultError.getMessage() != null ? resultError.getMessage() : getString(R.string.request_error));
        builder.setMessage(resultError.getDetail());

        // With no server buttons, a plain OK button closes the dialog.
        if (resultError.getButtons().isEmpty()) {
            builder.setPositiveButton(R.string.dialog_ok, null);
        }

        // Server buttons map in order to positive, negative and neutral; any after the third are
        // not shown.
        if (resultError.getButtons().size() > 0) {
            builder.setPositiveButton(resultError.getButtons().get(0).getLabel(),
                    createOnClickListener(resultError.getButtons().get(0)));
        }

        if (resultError.getButtons().size() > 1) {
            builder.setNegativeButton(resultError.getButtons().get(1).getLabel(),
                    createOnClickListener(resultError.getButtons().get(1)));
        }

        if (resultError.getButtons().size() > 2) {
            builder.setNeutralButton(resultError.getButtons().get(2).getLabel(),
                    createOnClickListener(resultError.getButtons().get(2)));
        }

        final AlertDialog dialog = builder.create();
        // Do not cancel the dialog when touched outside.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private DialogInterface.OnClickListener createOnClickListener(ErrorButton button) {
        return (dialogInterface, i) -> {
            if (button.getExternalBrowse()) {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(button.getUrl())));
            } else {
                // onErrorComplete swallows request errors, so a failed request shows the user
                // nothing.
                PlayerManager.getInstance().customRequest(button.getUrl())
                        .onErrorComplete().subscribe();
            }
            dismiss();
        };
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The getHost check skips the callback when the fragment is no longer attached to a host.
        if (dismissListener != null && getHost() != null) {
            dismissListener.onDismiss();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
