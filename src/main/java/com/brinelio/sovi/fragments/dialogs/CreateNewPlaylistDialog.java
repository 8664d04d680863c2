/*
 * Builds an alert around a single text field for the playlist name and reports the choice through
 * the Contract that ContractDialogFragment resolves. The four fields are filled from the
 * fragment's arguments by CreateNewPlaylistDialogBuilder in onCreate. They are passed to the
 * contract unchanged, together with the name.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.fragments.ContractDialogFragment;
import com.brinelio.sovi.util.AfterTextChangedWatcher;

import java.util.ArrayList;

/**
 * Asks for the name of a new playlist that the item is added to; Create is enabled once a name
 * is entered, and the trimmed name goes to the contract.
 */
public class CreateNewPlaylistDialog extends ContractDialogFragment<CreateNewPlaylistDialog.Contract> {
    ArrayList<String> mRequestParameters;
    String mService;
    String mSourceItem;
    String mUrlActionPath;

    public interface Contract {
        void onCreateNewPlaylistWithItem(String name, String sourceItem, String urlActionPath, String service,
                                         ArrayList<String> requestParameters);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, which comes before onCreateDialog reads the fields.
        CreateNewPlaylistDialogBuilder.injectArguments(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null root because the dialog's view has no parent yet.
        @SuppressLint("InflateParams") View content = LayoutInflater.from(requireContext())
                .inflate(R.layout.fragment_simple_edittext_dialog, null);
        EditText name = content.findViewById(R.id.edittext_dialog_value);
        name.setHint(R.string.save_playlist_hint);

        // The name is read and trimmed at click time, so "  Road Trip " is sent as "Road Trip".
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.add_to_new_playlist)
                .setView(content)
                .setPositiveButton(R.string.dialog_create, (d, which) -> getContract().onCreateNewPlaylistWithItem(
                        name.getText().toString().trim(), mSourceItem, mUrlActionPath, mService, mRequestParameters))
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        // The positive button exists only once the dialog is shown, so disabling it and watching
        // the text both happen here.
        dialog.setOnShowListener(d -> {
            Button create = dialog.getButton(Dialog.BUTTON_POSITIVE);
            // Starts disabled so an empty name cannot be submitted.
            create.setEnabled(false);
            name.addTextChangedListener(new AfterTextChangedWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Whitespace-only text counts as empty, so the button stays disabled for "
                    // ".
                    create.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                }
            });
        });
        return dialog;
    }
}
