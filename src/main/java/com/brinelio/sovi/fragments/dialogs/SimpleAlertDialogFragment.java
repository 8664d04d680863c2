package com.brinelio.sovi.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brinelio.sovi.helper.StringUtils;

/**
 * Alert whose title, message and buttons each come from a resource id or a text argument. A
 * non-zero id wins over the text.
 */
public class SimpleAlertDialogFragment extends DialogFragment {
    private int title;
    private CharSequence titleText;
    private int message;
    private CharSequence messageText;
    private int positiveButton;
    private CharSequence positiveButtonText;
    private int negativeButton;
    private CharSequence negativeButtonText;
    /**
     * The neutral button has only a text form.
     */
    private CharSequence neutralButtonText;
    /*
      Optional payload that will be provided to dialog callbacks
     */
    private String[] payload;

    /**
     * Interface for callbacks for clicks on the three possible
     * text buttons on the alert.
     * <p>
     * If the alert is opened in an Activity that implements this
     * callback, its methods are used to provide the dialog's title
     * resource and the optionally defined payload.
     */
    public interface SimpleAlertDialogClickListener {
        void positiveButtonTapped(int title, String[] payload);
        void negativeButtonTapped(int title, String[] payload);
        void neutralButtonTapped(int title, String[] payload);
    }

    /**
     * Creates a new SimpleAlertDialogFragment instance
     * @param title Resource for the title
     * @param message Resource for the body message
     * @param positiveButton Resource for the positive button
     * @param negativeButton Resource for the negative button
     * @param payload An optional payload that will be provided to the onclick handler
     * @return A new SimpleAlertDialogFragment instance
     */
    public static SimpleAlertDialogFragment newInstance(int title, int message, int positiveButton, int negativeButton, String[] payload) {
        // Only the resource ids and payload are set here. The text keys read in onCreate stay null
        // unless the caller adds them to the arguments.
        SimpleAlertDialogFragment frag = new SimpleAlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        args.putInt("positiveButton", positiveButton);
        args.putInt("negativeButton", negativeButton);
        args.putStringArray("payload", payload);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments. Missing int keys read as 0, meaning no resource, and missing text
        // keys read as null.
        title = getArguments().getInt("title");
        titleText = getArguments().getString("titleText");
        message = getArguments().getInt("message");
        messageText = getArguments().getString("messageText");
        positiveButton = getArguments().getInt("positiveButton");
        positiveButtonText = getArguments().getString("positiveButtonText");
        negativeButton = getArguments().getInt("negativeButton");
        negativeButtonText = getArguments().getString("negativeButtonText");
        neutralButtonText = getArguments().getString("neutralButtonText");
        payload = getArguments().getStringArray("payload");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (title != 0) {
            builder.setTitle(title);
        } else if (StringUtils.isNotBlank(titleText)) {
            builder.setTitle(titleText);
        }

        if (message != 0) {
            builder.setMessage(message);
        } else if (StringUtils.isNotBlank(messageText)) {
            builder.setMessage(messageText);
        }

        // Clicks reach only a hosting activity that implements the listener, and target fragments
        // are never asked. The title id is passed so the activity can tell dialogs apart, and it
        // is 0 for text titles. The dialog closes either way.
        DialogInterface.OnClickListener onClickListener = ((dialog, button) -> {
            if (getActivity() instanceof SimpleAlertDialogClickListener) {
                final SimpleAlertDialogClickListener listener = (SimpleAlertDialogClickListener) getActivity();

                switch(button) {
                    case DialogInterface.BUTTON_POSITIVE:
                        listener.positiveButtonTapped(title, payload);
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        listener.neutralButtonTapped(title, payload);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        listener.negativeButtonTapped(title, payload);
                        break;
                }
            }
            dialog.dismiss();
        });

        if (positiveButton != 0) {
            builder.setPositiveButton(positiveButton, onClickListener);
        } else if (StringUtils.isNotBlank(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, onClickListener);
        }

        if (negativeButton != 0) {
            builder.setNegativeButton(negativeButton, onClickListener);
        } else if (StringUtils.isNotBlank(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, onClickListener);
        }

        if (StringUtils.isNotBlank(neutralButtonText)) {
            builder.setNeutralButton(neutralButtonText, onClickListener);
        }

        final AlertDialog alertDialog = builder.create();
        // Touching outside closes the dialog without any listener call.
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    @Override
    public void show(FragmentManager mgr, String tag) {
        // Showing after the host has saved its state throws IllegalStateException. That is
        // swallowed here, and the dialog is then simply not shown.
        try {
            super.show(mgr, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * May be null when no payload was given.
     */
    public String[] getPayload() {
        return payload;
    }
}
