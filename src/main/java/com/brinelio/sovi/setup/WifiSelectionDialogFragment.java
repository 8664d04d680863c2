/*
 * Shows a dialog in which the user picks a Wi-Fi network from scan results, or types one in, and
 * gives its password for a player. onCreate injects the arguments and filters the scan results by
 * band. onCreateDialog builds the dialog and its data-bound view, and onStart wires the network
 * spinner. Both spinners and the password field write into one shared WifiCredentialsViewModel,
 * and its change callback recomputes the password error and whether OK is enabled. Pressing OK
 * builds WifiCredentials from that model, hands them to the contract and dismisses the dialog.
 */
package com.brinelio.sovi.setup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

import com.brinelio.sovi.analytics.FirebaseAnalytics;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.fragments.ContractDialogFragment;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.helper.WifiScanner;

import java.util.ArrayList;

public class WifiSelectionDialogFragment extends ContractDialogFragment<WifiSelectionDialogFragment.Contract> {
    /**
     * Filled by WifiSelectionDialogFragmentBuilder.injectArguments from the fragment arguments
     * during onCreate.
     */
    String mPlayerBssid;
    String mPlayerSsid;
    ArrayList<ScanResult> mScanResults;
    /**
     * Maps SSID to a saved password, used to prefill the password when a secured network or
     * security type is chosen; a missing key yields null.
     */
    Bundle mStoredWifiPasswords;
    private WifiNetworksAdapter mWifiAdapter;
    private FragmentWifiSelectionDialogBinding mBinding;
    private WifiCredentialsViewModel mViewModel;
    /**
     * Set once in onCreate from the player SSID, and decides whether 5 GHz results survive
     * filtering.
     */
    private boolean canHandle5GhzNetworks;

    public WifiSelectionDialogFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because it fills mScanResults, mPlayerSsid and the other argument fields
        // that the next two lines read.
        WifiSelectionDialogFragmentBuilder.injectArguments(this);

        canHandle5GhzNetworks = WifiScanner.canHandle5GhzNetworks(mPlayerSsid);
        // Replaces the injected list with the filtered copy, so every later index into
        // mScanResults, including the spinner positions, refers to the filtered list.
        mScanResults = filterScanResults();
    }

    private ArrayList<ScanResult> filterScanResults() {
        ArrayList<ScanResult> filteredScanResults = new ArrayList<>(mScanResults.size());
        for (ScanResult scanResult : mScanResults) {
            // Frequency is in MHz, with 2.4 GHz channels below 3000 and 5 GHz ones above; for
            // example, 5180 is dropped when the player lacks 5 GHz support and 2437 is kept.
            if (scanResult.frequency >= 3000 && !canHandle5GhzNetworks) {
                // skip networks in the 5 GHz range if the player can't handle them
                continue;
            }
            filteredScanResults.add(scanResult);
        }
        return filteredScanResults;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Created before createView, which binds it to the layout; building the view first would
        // bind null.
        mViewModel = new WifiCredentialsViewModel();

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.setup_wifi_player_title);
        // A null listener here, because the button only exists once the dialog is shown, so the
        // real handler is installed in the show listener.
        builder.setPositiveButton(R.string.dialog_ok, null);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setView(createView());
        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(di -> {
            final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            mViewModel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    // Shows the invalid-password error only for a non-empty password that fails
                    // validation; a null or empty password clears the error.
                    mBinding.wifiPasswordTextInputLayout.setError(mViewModel
                            .getPassword() == null || mViewModel.getPassword()
                            .isEmpty() || StringUtils.isValidPassword(mViewModel.getPassword()) ? null : getString(R.string.invalid_password));

                    // OK is enabled when an SSID is present and either security is null (open
                    // network) or the password validates; for example, a set SSID with WPA2 and an
                    // invalid password gives false.
                    boolean enabled = !TextUtils.isEmpty(mViewModel.getSsid()) && (mViewModel.getSecurity() == null || StringUtils
                            .isValidPassword(mViewModel.getPassword()));
                    positiveButton.setEnabled(enabled);
                }
            });
            positiveButton.setOnClickListener(v -> {
                // The SSID is non-empty here because the button is enabled only then; it is
                // trimmed before sending, and null security becomes the literal none.
                WifiCredentials credentials = new WifiCredentials();
                credentials.setPassword(mViewModel.getPassword());
                credentials.setSecurity(mViewModel.getSecurity() == null ? "none" : mViewModel.getSecurity());
                credentials.setSsid(mViewModel.getSsid().trim());
                getContract().onWifiCredentialsEntered(mPlayerBssid, mPlayerSsid, credentials);
                dismiss();
            });
        });

        return dialog;
    }

    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        mBinding = FragmentWifiSelectionDialogBinding.inflate(inflater, null, false);
        mBinding.setCredentials(mViewModel);

        // Titles are shown from one array while onItemSelected reads the value at the same
        // position from network_security, so both arrays must keep the same order and length.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.network_security_titles, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBinding.networkSecurity.setAdapter(adapter);
        mBinding.networkSecurity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections are ignored while the security spinner is hidden.
                if (mBinding.networkSecurity.getVisibility() == View.VISIBLE) {
                    CharSequence value = getContext().getResources().getStringArray(R.array.network_security)[position];
                    if ("none".equals(value)) {
                        // Choosing none clears both security and password, which also clears any
                        // password error.
                        mViewModel.setSecurity(null);
                        mViewModel.setPassword(null);
                    } else {
                        mViewModel.setSecurity(value.toString());
                        // Prefills the saved password keyed by the current SSID, or null if none
                        // is stored.
                        mViewModel.setPassword(mStoredWifiPasswords.getString(mViewModel.getSsid()));
                    }
                }
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return mBinding.getRoot();
    }

    @Override public void onStart() {
        super.onStart();

        // Logged on every start, not only the first.
        FirebaseAnalytics.trackFunnelEvent("add_a_player_wifi_credentials");

        // onStart runs each time the fragment becomes visible, so the null check builds the
        // adapter, listener and initial selection only once.
        if (mWifiAdapter == null) {
            mWifiAdapter = new WifiNetworksAdapter(getActivity(), mScanResults);
            mBinding.networkSpinner.setAdapter(mWifiAdapter);
            mBinding.networkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    WifiNetworksAdapter.Item item = mWifiAdapter.getItem(position);
                    mBinding.setCustomNetwork(item.isCustom());
                    if (item.isCustom()) {
                        mBinding.networkSecurityFooter.setVisibility(View.GONE);
                        // The SSID is cleared so the user must type one, and OK stays disabled
                        // until then.
                        mViewModel.setSsid(null);
                    } else {
                        ScanResult result = item.getScanResult();
                        mViewModel.setSsid(result.SSID);
                        String security = getSecurity(result);
                        mBinding.networkSecurityFooter.setVisibility(View.VISIBLE);
                        if ("none".equals(security)) {
                            mBinding.networkSecurityFooter.setText(getActivity().getString(R.string.network_unsecure));
                            mViewModel.setSecurity(null);
                        } else {
                            mBinding.networkSecurityFooter
                                    .setText(getActivity().getString(R.string.network_secured_with, security));
                            mViewModel.setSecurity(security);
                            // Prefills the saved password for this network's SSID, or null if none
                            // is stored.
                            mViewModel.setPassword(mStoredWifiPasswords.getString(item.getScanResult().SSID));
                        }
                    }
                }

                @Override public void onNothingSelected(AdapterView<?> parent) {
                    mBinding.networkSecurityFooter.setVisibility(View.GONE);
                }
            });

            // set the selected index based on the current wifi network
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // getSSID returns the name wrapped in double quotes when it is valid UTF-8, so
            // contains is used to match the bare scan SSID; the first matching entry wins.
            String currentSsid = wifiManager.getConnectionInfo().getSSID();
            int selectedPosition = -1;
            if (currentSsid != null) {
                // Indexes into mScanResults line up with adapter positions, because the adapter
                // adds results in the same order and appends its custom item last.
                for (int i = 0; i < mScanResults.size(); i++) {
                    if (currentSsid.contains(mScanResults.get(i).SSID)) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
            // With no match, the spinner keeps its default selection.
            if (selectedPosition >= 0) {
                mBinding.networkSpinner.setSelection(selectedPosition);
            }
        }
    }

    private String getSecurity(ScanResult scanResult) {
        String security;
        // WPA2 is tested before WPA because any capabilities string containing WPA2 also contains
        // WPA; for example, [WPA2-PSK-CCMP][ESS] gives WPA2 and [ESS] gives none.
        if (scanResult.capabilities.contains("WPA2")) {
            security = "WPA2";
        } else if (scanResult.capabilities.contains("WPA")) {
            security = "WPA";
        } else if (scanResult.capabilities.contains("WEP")) {
            security = "WEP";
        } else {
            security = "none";
        }
        return security;
    }

    /**
     * Implemented by the host, which receives the player's BSSID and SSID unchanged together with
     * the entered credentials when OK is pressed.
     */
    public interface Contract {
        void onWifiCredentialsEntered(String playerBssid, String playerSsid, WifiCredentials credentials);
    }

    /**
     * Lists one row per scan result followed by one Other network row, so getCount is the number
     * of results plus one.
     */
    public static class WifiNetworksAdapter extends BaseAdapter {
        private final ArrayList<Item> mScanResults = new ArrayList<>(5);
        private final Context mContext;

        public WifiNetworksAdapter(Context context, ArrayList<ScanResult> results) {
            mContext = context;
            for (ScanResult result : results) {
                mScanResults.add(new Item(result));
            }
            mScanResults.add(new Item(context.getString(R.string.other_network)));
        }

        @Override public int getCount() {
            return mScanResults.size();
        }

        @Override public Item getItem(int i) {
            return mScanResults.get(i);
        }

        @Override public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses convertView when one is given, and rebinds the icon and text for every row.
         */
        @Override public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.wifi_network_row, parent, false);
            }

            ImageView signalImage = convertView.findViewById(R.id.wifi_signal_image);
            TextView ssidText = convertView.findViewById(R.id.ssid);

            Item item = getItem(i);
            if (item.isCustom()) {
                signalImage.setVisibility(View.GONE);
                ssidText.setText(item.getCustomText());
            } else {
                ScanResult result = item.getScanResult();
                signalImage.setVisibility(View.VISIBLE);
                Drawable drawable;
                if (isLocked(result)) {
                    drawable = ContextCompat.getDrawable(signalImage.getContext(), R.drawable.wifi_signal_level_lock);
                } else {
                    drawable = ContextCompat.getDrawable(signalImage.getContext(), R.drawable.wifi_signal_level);
                }
                signalImage.setImageDrawable(drawable);
                signalImage.setImageLevel(getNormalizedLevel(result));

                ssidText.setText(result.SSID);
            }
            return convertView;
        }

        private boolean isLocked(ScanResult scanResult) {
            // Matching WPA also covers WPA2, so any WPA, WPA2 or WEP network gets the lock icon.
            return scanResult.capabilities.contains("WPA") || scanResult.capabilities.contains("WEP");
        }

        private int getNormalizedLevel(ScanResult scanResult) {
            // Maps the RSSI in dBm to five buckets, 0 to 4, which become the image level of the
            // signal drawable.
            return WifiManager.calculateSignalLevel(scanResult.level, 5);
        }

        /**
         * Holds either a scan result or custom text; the custom-text constructor is used for the
         * trailing manual-entry row.
         */
        public static class Item {
            private ScanResult mScanResult;
            private String mCustomText;

            public Item(ScanResult scanResult) {
                mScanResult = scanResult;
            }

            public Item(String customText) {
                mCustomText = customText;
            }

            public ScanResult getScanResult() {
                return mScanResult;
            }

            public String getCustomText() {
                return mCustomText;
            }

            /**
             * Decided by the custom text alone, so an item built from a scan result is never
             * custom.
             */
            public boolean isCustom() {
                return mCustomText != null;
            }
        }
    }

    /**
     * Shared dialog state: a null SSID means none is chosen yet, and a null security means an open
     * network.
     */
    static class WifiCredentialsViewModel extends BaseObservable {
        private String mPassword;
        private String mSsid;
        private String mSecurity;

        public String getPassword() {
            return mPassword;
        }

        public void setPassword(String password) {
            mPassword = password;
            // notifyChange fires every registered callback, so each setter reruns the error and
            // OK-button check.
            notifyChange();
        }

        public String getSsid() {
            return mSsid;
        }

        public void setSsid(String ssid) {
            mSsid = ssid;
            notifyChange();
        }

        public String getSecurity() {
            return mSecurity;
        }

        public void setSecurity(String security) {
            mSecurity = security;
            notifyChange();
        }
    }
}
