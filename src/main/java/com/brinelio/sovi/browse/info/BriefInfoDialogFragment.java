/*
 * Cancelable dialog that shows the page at the url argument in a WebView. onCreateDialog inflates
 * the view and starts the load, and onResume and onPause pass the fragment lifecycle on to the
 * WebView.
 */
package com.brinelio.sovi.browse.info;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.databinding.DialogTechnicalInfoBinding;

public class BriefInfoDialogFragment extends DialogFragment {

    String url;

    private DialogTechnicalInfoBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog, which reads url.
        BriefInfoDialogFragmentBuilder.injectArguments(this);
        setCancelable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // binding is set in onCreateDialog, which DialogFragment runs before onResume.
        binding.webview.onResume();
    }

    @Override
    public void onPause() {
        binding.webview.onPause();
        super.onPause();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Inflated without a parent because the AlertDialog provides the container.
        binding = DialogTechnicalInfoBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // Change background color to transparent.
        binding.webview.setBackgroundColor(0);
        builder.setView(binding.getRoot());
        binding.webview.loadUrl(url);
        return builder.create();
    }

}
