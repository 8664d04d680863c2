/*
 * Asks for a name and a URL in an alert dialog titled with an item's text, and on OK passes both,
 * with that item, to the host's Contract. The item comes from UrlFormDialogFragmentBuilder's
 * arguments in onCreate. A data-bound CustomUrlModel holds the typed values, and a property
 * callback keeps the OK button enabled only while the input is valid.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.URLUtil;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

import com.brinelio.sovi.bluesound.databinding.FragmentCustomurlDialogBinding;
import com.brinelio.sovi.fragments.ContractBottomSheetDialogFragment;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Item;

public class UrlFormDialogFragment extends ContractBottomSheetDialogFragment<UrlFormDialogFragment.Contract> {

    Item mItem;

    public interface Contract {
        void onAddCustomUrl(Item parent, String name, String url);
    }

    @SuppressWarnings("unused")
    public static class CustomUrlModel extends BaseObservable {
        private String mUrl;
        private String mName;

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
            notifyChange();
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
            notifyChange();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UrlFormDialogFragmentBuilder.injectArguments(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentCustomurlDialogBinding binding = FragmentCustomurlDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);
        final CustomUrlModel model = new CustomUrlModel();
        binding.setModel(model);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> getContract().onAddCustomUrl(mItem, model.getName(), model.getUrl()))
                .setTitle(mItem.getText())
                .create();
        dialog.setOnShowListener(dialog1 -> {
            final Button button = ((AlertDialog) dialog1).getButton(AlertDialog.BUTTON_POSITIVE);
            button.setEnabled(StringUtils.isNotBlank(model.getName()) && URLUtil.isNetworkUrl(model.getUrl()));
            model.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    button.setEnabled(StringUtils.isNotBlank(model.getName()) && URLUtil.isNetworkUrl(model.getUrl()));
                }
            });
        });
        return dialog;
    }

}
