/*
 * Bottom-sheet fragment that shows a "try again later" alert dialog. Its positive button reports
 * back to the host through the Contract from ContractBottomSheetDialogFragment.
 */
package com.brinelio.sovi.setup;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.fragments.ContractBottomSheetDialogFragment;

public class TryAgainLaterDialogFragment extends ContractBottomSheetDialogFragment<TryAgainLaterDialogFragment.Contract> {

    public interface Contract {
        void onTryAgainLaterDialogButton();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.try_again_later_message)
                .setPositiveButton(R.string.try_again_later_title, (dialog, which) -> getContract().onTryAgainLaterDialogButton())
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
    }

}
