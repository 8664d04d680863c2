/*
 * Bottom-sheet fragment that asks the user to confirm a menu action. Arguments are injected in
 * onCreate, and the dialog shows the entry's confirm text for the item. The positive button
 * reports back through the Contract and then dismisses.
 */
package com.brinelio.sovi.browse.menu;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.fragments.ContractBottomSheetDialogFragment;
import com.brinelio.sovi.model.content.ContextSourceItem;

public class ConfirmMenuActionDialogFragment extends ContractBottomSheetDialogFragment<ConfirmMenuActionDialogFragment.Contract> {

    ContextSourceItem contextSourceItem;

    MenuEntry menuEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog, which reads both fields; it throws if either argument is
        // missing.
        ConfirmMenuActionDialogFragmentBuilder.injectArguments(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(menuEntry.getConfirmAction(contextSourceItem));
        builder.setPositiveButton(menuEntry.getDisplayName(), (dialog, which) -> {
            getContract().onMenuActionConfirmed(contextSourceItem, menuEntry);
            dismiss();
        });
        // Cancel passes no listener, so the contract is not called.
        builder.setNegativeButton(R.string.dialog_cancel, null);
        return builder.create();
    }

    public interface Contract {

        void onMenuActionConfirmed(ContextSourceItem contextSourceItem, MenuEntry entry);
    }
}
