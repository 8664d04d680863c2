/*
 * Shows a confirmation dialog about grouping all players, and on OK calls groupAll on its target
 * fragment, which has to be a PlayerDiscoveryFragment.
 */
package com.brinelio.sovi.discovery;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.fragments.PlayerDiscoveryFragment;

public class GroupAllDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking the target here, when the fragment is created, makes a missing or wrong target
        // fail straight away, so the unchecked cast in the OK handler can depend on it.
        if (!(getTargetFragment() instanceof PlayerDiscoveryFragment)) {
            throw new IllegalStateException();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.group_all_title);
        builder.setMessage(R.string.group_all_message);
        // A null listener still closes the dialog, so Cancel only dismisses it.
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            PlayerDiscoveryFragment target = (PlayerDiscoveryFragment) getTargetFragment();
            target.groupAll();
        });

        return builder.create();
    }

}
