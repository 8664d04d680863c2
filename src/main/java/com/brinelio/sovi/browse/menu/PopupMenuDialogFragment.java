/*
 * Shows a list of popup menu items in an AlertDialog and reports which one was tapped. The items
 * come from the fragment arguments and are copied into popupMenuItems by the builder's
 * injectArguments in onCreate, so a fragment created without those arguments throws
 * IllegalStateException there. The click and dismiss listeners are plain fields set by the caller.
 */
package com.brinelio.sovi.browse.menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class PopupMenuDialogFragment extends DialogFragment {

    public interface OnItemClickListener {
        void onPopupMenuItemClicked(PopupMenuItem item);
    }

    public static final String TAG = "popupMenuDialog";
    private OnItemClickListener listener;
    private OnDismissListener onDismissListener;

    ArrayList<PopupMenuItem> popupMenuItems;

    public interface OnDismissListener {
        void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog, which reads popupMenuItems both for the adapter and in
        // the click handler.
        PopupMenuDialogFragmentBuilder.injectArguments(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The clicked position indexes the same list the adapter shows, so the listener gets the
        // tapped item.
        return new AlertDialog.Builder(getContext()).setAdapter(new PopupMenuListAdapter(getContext(), popupMenuItems), (d, position) -> {
            listener.onPopupMenuItemClicked(popupMenuItems.get(position));
        }).create();
    }
}
