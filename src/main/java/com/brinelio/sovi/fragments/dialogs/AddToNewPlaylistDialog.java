package com.brinelio.sovi.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.fragments.ContractBottomSheetDialogFragment;
import com.brinelio.sovi.util.AfterTextChangedWatcher;

import java.util.ArrayList;

/**
 * Bottom-sheet dialog that asks for a playlist name and passes it to the contract. saveQueue
 * switches the title and button text between saving the queue and adding items.
 */
public class AddToNewPlaylistDialog extends ContractBottomSheetDialogFragment<AddToNewPlaylistDialog.Contract> {

	String path;

	Boolean saveQueue;

	String service;

	ArrayList<String> params;

	private EditText name;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills path, saveQueue, service and params from the arguments, and throws if a required
		// key is missing.
		AddToNewPlaylistDialogBuilder.injectArguments(this);
	}

	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(saveQueue ? R.string.save_queue_save_as_new_playlist : R.string.add_to_new_playlist);

		View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_to_new_playlist, null);
		name = content.findViewById(R.id.name);

		builder.setView(content);
		builder.setPositiveButton(saveQueue ? R.string.dialog_save : R.string.dialog_add, (dialog, which) -> {
			// The name is trimmed before it is passed on.
			getContract().onAddToNewPlaylist(name.getText().toString().trim(), path, service, params, saveQueue);
			dismiss();
		});
		builder.setNegativeButton(R.string.dialog_cancel, null);

		Dialog dialog = builder.create();
		// The buttons only exist once the dialog is shown, so the positive button is disabled in
		// the show listener.
		dialog.setOnShowListener(d -> {
			final Button okButton = ((AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE);
			okButton.setEnabled(false);

			// only allow confirming once a name has been entered
			name.addTextChangedListener(new AfterTextChangedWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					// This checks the untrimmed text, so any non-empty input enables the button.
					okButton.setEnabled(!TextUtils.isEmpty(s));
				}
			});
		});

		return dialog;
	}

	public interface Contract {

		/**
		 * Called when a new playlist should be created.
		 *
		 * @param playlistName       name of the playlist
		 * @param path               path of the items to be added
		 * @param service            service for which to create the playlist
		 * @param requestParameters  additional request parameters
		 * @param saveQueue          true if queue should be saved to playlist
		 */
		void onAddToNewPlaylist(String playlistName, String path, String service, ArrayList<String> requestParameters, Boolean saveQueue);
	}
}
