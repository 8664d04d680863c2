/*
 * Asks the user for a username and password and registers them with PlayerManager, either for one
 * host or, when no host was given, without one. The host comes from the arguments through
 * AuthenticationFragmentBuilder in onCreate. Whoever shows the dialog can set an OnExitListener to
 * learn when it goes away.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.player.Host;

public class AuthenticationFragment extends DialogFragment {

	public interface OnExitListener {
		void onExit();
	}

	/**
	 * This may be null, because the builder stores a null host as it is and injectArguments copies
	 * it over.
	 */
	@Nullable
	Host host;

	private OnExitListener onExitListener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AuthenticationFragmentBuilder.injectArguments(this);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle("Authentication Required");

		View fragmentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_authentication, null);

		final EditText usernameEditText = fragmentView.findViewById(R.id.authentication_username);
		final EditText passwordEditText = fragmentView.findViewById(R.id.authentication_password);

		dialog.setView(fragmentView);

		dialog.setNegativeButton(R.string.dialog_cancel, null);
		// Credentials are taken as typed, with no trimming or empty check. Whether host is null
		// decides which addAuthenticator overload receives them.
		dialog.setPositiveButton(R.string.dialog_ok, (dialog1, which) -> {
			String username = usernameEditText.getText().toString();
			String password = passwordEditText.getText().toString();

			if (host == null) {
				PlayerManager.getInstance().addAuthenticator(username, password);
			} else {
				PlayerManager.getInstance().addAuthenticator(host, username, password);
			}
		});

		return dialog.create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Both onCancel and onDismiss notify the listener, so it hears about a cancel as well as a
		// dismissal after OK.
		if (onExitListener != null) {
			onExitListener.onExit();
		}
		super.onCancel(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (onExitListener != null) {
			onExitListener.onExit();
		}
		super.onDismiss(dialog);
	}

	public void setOnExitListener(OnExitListener onExitListener) {
		this.onExitListener = onExitListener;
	}
}
