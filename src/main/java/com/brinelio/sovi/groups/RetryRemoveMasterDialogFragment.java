package com.brinelio.sovi.groups;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.player.Host;

import java.util.Collections;

import timber.log.Timber;

/**
 * Dialog that offers to force the host out of its group after an earlier attempt failed. The host
 * and the message come from arguments set through RetryRemoveMasterDialogFragmentBuilder.
 */
public class RetryRemoveMasterDialogFragment extends DialogFragment {

    Host mHost;
    String mMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateDialog reads mHost and mMessage. If either argument is
        // missing, it throws IllegalStateException here.
        RetryRemoveMasterDialogFragmentBuilder.injectArguments(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setMessage(mMessage);
        builder.setPositiveButton(R.string.group_force_ungroup_master, new DialogInterface.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The host is both the player that gets the request and the only entry removed,
                // with the force flag set. The subscription is not kept, so the request cannot be
                // cancelled when the dialog closes. The manager is taken now, while the dialog is
                // still attached, as the error may arrive after it closed.
                final FragmentManager fragmentManager = getParentFragmentManager();
                PlayerManager.createForHost(mHost).removeSlaves(Collections.singletonList(mHost), true).subscribe(
                        () -> {},
                        error -> {
                            // An auth failure also prompts the user to sign in. Every failure is
                            // logged.
                            if (AuthenticationHelper.isAuthError(error)) {
                                AuthenticationHelper.showAuthDialog(fragmentManager);
                            }
                            Timber.w(error, "Ungroup failed");
                        });
            }
        });
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(R.string.dialog_cancel, null);

        return builder.create();
    }
}
