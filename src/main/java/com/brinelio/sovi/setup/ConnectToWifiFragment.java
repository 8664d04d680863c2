/*
 * Collects the Wi-Fi credentials that a player should join and hands them, with the player's own
 * BSSID and SSID, to the hosting contract. onCreate reads the arguments and drops 5 GHz scan
 * results when the player can't use them. onViewCreated wires the form to an activity-scoped
 * WifiCredentialsViewModel: two more activity-scoped view models push in the chosen network and
 * security, and a property callback recomputes validation and the continue button. Passwords may
 * be remembered per SSID in NetworkHelper.wifiPasswords, which both fills the form and is updated
 * on continue.
 */
package com.brinelio.sovi.setup;

import android.content.Context;
import android.graphics.Typeface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.EventObserver;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.helper.IMEHelper;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.helper.WifiScanner;

import java.util.ArrayList;

import kotlin.Unit;

public class ConnectToWifiFragment extends ContractFragment<ConnectToWifiFragment.Contract> {

    public interface Contract {
        void onWifiCredentialsEntered(String bssid, String ssid, WifiCredentials wifiCredentials);
    }

    /**
     * Player identity and the scan list are filled in by
     * ConnectToWifiFragmentBuilder.injectArguments before anything else reads them, which is why
     * these fields are package-private.
     */
    String playerBssid;

    String playerSsid;

    ArrayList<ScanResult> scanResults;

    /**
     * Decided once in onCreate from playerSsid; filterScanResults uses it to decide whether 5 GHz
     * entries stay in the list.
     */
    private boolean canHandle5GhzNetworks;

    private FragmentConnectToWifiBinding binding;

    private WifiCredentialsViewModel wifiCredentialsViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: the next two lines read playerSsid and scanResults, which are null until
        // the arguments are injected.
        ConnectToWifiFragmentBuilder.injectArguments(this);
        canHandle5GhzNetworks = WifiScanner.canHandle5GhzNetworks(playerSsid);
        // Replaces the argument list with a filtered copy, so every later use, including the
        // network picker dialog, sees only usable networks.
        scanResults = filterScanResults();
    }

    private ArrayList<ScanResult> filterScanResults() {
        ArrayList<ScanResult> filteredResults = new ArrayList<>(scanResults.size());
        for (ScanResult scanResult : scanResults) {
            // A frequency below 3000 MHz means the 2.4 GHz band. For example, 2437 passes always,
            // while 5180 passes only when canHandle5GhzNetworks is true.
            if (scanResult.frequency < 3000 || canHandle5GhzNetworks) {
                filteredResults.add(scanResult);
            }
        }
        return filteredResults;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentConnectToWifiBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the entered values outlive this view and are shared with
        // anything else in the activity that asks for the same class.
        wifiCredentialsViewModel = new ViewModelProvider(requireActivity()).get(WifiCredentialsViewModel.class);
        wifiCredentialsViewModel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // An error is flagged only for a non-empty password that fails validation, so an
                // empty field shows no error while the user hasn't typed yet.
                binding.setPasswordValidationError(
                    wifiCredentialsViewModel.getPassword().get() != null && !wifiCredentialsViewModel.getPassword().get().isEmpty() && !StringUtils.isValidPassword(wifiCredentialsViewModel.getPassword().get()));

                // Continue needs a non-blank SSID and a chosen security. The password only has to
                // be valid when the security is WEP, WPA or WPA2. An open network picked from the
                // scan sets security to null, so the button stays disabled until a security is
                // picked explicitly.
                boolean continueButtonEnabled = !TextUtils.isEmpty(wifiCredentialsViewModel.getSsid().get()) &&
                    wifiCredentialsViewModel.getSecurity().get() != null &&
                    (!isSecure(wifiCredentialsViewModel.getSecurity().get()) || StringUtils.isValidPassword(wifiCredentialsViewModel.getPassword().get()));

                binding.continueButton.setEnabled(continueButtonEnabled);
            }
        });

        binding.passwordToggle.setOnClickListener(v -> {
            binding.setShowPassword(!binding.getShowPassword());
            // Forces the flipped showPassword value through the binding now, so the cursor and
            // typeface adjustments below act on the updated field rather than being overwritten by
            // a later binding pass.
            binding.executePendingBindings();
            // move cursor to end
            binding.passwordEdittext.setSelection(binding.passwordEdittext.getText().length());
            // keep font on password toggle
            binding.passwordEdittext.setTypeface(Typeface.SANS_SERIF);
        });

        TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
            // Any action code inside the IME action mask counts. For example, IME_ACTION_DONE (6)
            // is handled and consumed, while actionId 0, which some keyboards send for Enter,
            // falls through and returns false.
            if ((actionId & EditorInfo.IME_MASK_ACTION) != 0) {
                v.clearFocus();
                IMEHelper.hideKeyboard(v.getContext(), v.getWindowToken());
                return true;
            }
            return false;
        };
        binding.connectToWifiSsidValue.setOnEditorActionListener(editorActionListener);
        binding.passwordEdittext.setOnEditorActionListener(editorActionListener);

        // The switch mirrors a global preference in NetworkHelper, and toggling it writes straight
        // back to that preference.
        binding.saveWifiPassword.setChecked(NetworkHelper.getInstance().getSaveWifiPasswords());
        binding.saveWifiPassword.setOnCheckedChangeListener((buttonView, isChecked) -> NetworkHelper.getInstance().setSaveWifiPasswords(isChecked));

        binding.continueButton.setOnClickListener(v -> {
            WifiCredentials credentials = new WifiCredentials();
            credentials.setPassword(wifiCredentialsViewModel.getPassword().get());
            // Anything other than WEP, WPA or WPA2, including null, is sent as "none".
            credentials.setSecurity(isSecure(wifiCredentialsViewModel.getSecurity().get()) ?
                wifiCredentialsViewModel.getSecurity().get() : "none");
            credentials.setSsid(wifiCredentialsViewModel.getSsid().get() != null ?
                wifiCredentialsViewModel.getSsid().get().trim() : "");

            // The password store is keyed by the trimmed SSID. A blank password removes any saved
            // entry instead of storing an empty one. When the switch is off, the store is left
            // untouched.
            if (binding.saveWifiPassword.isChecked()) {
                if (!StringUtils.isEmpty(credentials.getPassword())) {
                    NetworkHelper.getInstance().wifiPasswords.put(credentials.getSsid(), credentials.getPassword());
                } else {
                    NetworkHelper.getInstance().wifiPasswords.remove(credentials.getSsid());
                }
            }

            getContract().onWifiCredentialsEntered(playerBssid, playerSsid, credentials);
        });

        // The view model is attached only after the listeners are in place. executePendingBindings
        // then pushes its current values into the views at once, and the typeface is reapplied
        // afterwards.
        binding.setCredentials(wifiCredentialsViewModel);

        binding.chooseWifiNetworkContainer.setOnClickListener(v -> {
            DialogFragment dialog = SelectWifiDialogFragmentBuilder.newSelectWifiDialogFragment(scanResults);
            dialog.show(getParentFragmentManager(), null);
        });

        binding.chooseNetworkSecurityContainer.setOnClickListener(v -> {
            DialogFragment dialog = new SelectNetworkSecurityDialogFragment();
            dialog.show(getParentFragmentManager(), null);
        });

        binding.executePendingBindings();
        binding.passwordEdittext.setTypeface(Typeface.SANS_SERIF);

        ChosenNetworkViewModel chosenNetworkViewModel = new ViewModelProvider(requireActivity()).get(ChosenNetworkViewModel.class);
        chosenNetworkViewModel.getSelected().observe(getViewLifecycleOwner(), new EventObserver<>(item -> {
            // A custom item is the "other network" row: it clears SSID and security for manual
            // entry. A scanned item fills in its SSID and derived security, and restores a saved
            // password for secured networks.
            boolean customNetwork = item.isCustom();
            wifiCredentialsViewModel.getCustomNetwork().set(customNetwork);
            if (customNetwork) {
                wifiCredentialsViewModel.getSsid().set(null);
                wifiCredentialsViewModel.getSecurity().set(null);
            } else {
                ScanResult scanResult = item.getScanResult();
                wifiCredentialsViewModel.getSsid().set(scanResult.SSID);
                String security = getSecurity(scanResult);
                if ("none".equals(security)) {
                    wifiCredentialsViewModel.getSecurity().set(null);
                } else {
                    wifiCredentialsViewModel.getSecurity().set(security);
                    if (NetworkHelper.getInstance().wifiPasswords.get(item.getScanResult().SSID) != null) {
                        wifiCredentialsViewModel.getPassword().set(NetworkHelper.getInstance().wifiPasswords.get(item.getScanResult().SSID));
                    }
                }
            }
            return Unit.INSTANCE;
        }));

        ChosenNetworkSecurityViewModel chosenNetworkSecurityViewModel = new ViewModelProvider(requireActivity()).get(ChosenNetworkSecurityViewModel.class);
        chosenNetworkSecurityViewModel.getSelected().observe(getViewLifecycleOwner(), new EventObserver<>(security -> {
            // The chosen security's text replaces the current one. A remembered password for the
            // current SSID is restored only when that security needs one.
            wifiCredentialsViewModel.getSecurity().set(security.toString());
            String savedPassword = NetworkHelper.getInstance().wifiPasswords.get(wifiCredentialsViewModel.getSsid().get());
            if (savedPassword != null && isSecure(security.toString())) {
                wifiCredentialsViewModel.getPassword().set(savedPassword);
            }
            return Unit.INSTANCE;
        }));

        // Configures the action bar as a dismissible screen, with a close icon as the home button
        // and the connect-to-Wi-Fi title.
        FragmentUtils.setSupportActionBarDisplayShowHomeEnabled(this, true);
        FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, true);
        FragmentUtils.setSupportActionBarNavigationIcon(this, R.drawable.ic_close);
        FragmentUtils.setSupportActionBarTitle(this, R.string.connect_to_wifi);
    }

    @Override
    public void onStart() {
        super.onStart();
        android.net.wifi.WifiManager wifiManager =
            (android.net.wifi.WifiManager) getActivity().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info.getSSID();
        if (ssid != null) {
            for (int i = 0; i < scanResults.size(); i++) {
                if (ssid.contains(scanResults.get(i).SSID)) {
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Hides any keyboard the SSID field opened before the fragment goes away. This relies on
        // binding still being set at this point.
        IMEHelper.hideKeyboard(binding.connectToWifiSsidValue.getContext(), binding.connectToWifiSsidValue.getWindowToken());
        super.onDestroy();
    }

    /**
     * Only these three exact strings count as secured. Null, "none" and any other text are treated
     * as open.
     */
    private boolean isSecure(String security) {
        return "WEP".equals(security) || "WPA".equals(security) || "WPA2".equals(security);
    }

    /**
     * WPA2 is tested before WPA because "WPA" is a substring of "WPA2". For example, capabilities
     * "[WPA2-PSK-CCMP][ESS]" yields "WPA2", not "WPA".
     */
    private String getSecurity(ScanResult scanResult) {
        if (scanResult.capabilities.contains("WPA2")) {
            return "WPA2";
        } else if (scanResult.capabilities.contains("WPA")) {
            return "WPA";
        } else if (scanResult.capabilities.contains("WEP")) {
            return "WEP";
        }
        return "none";
    }

    /**
     * Backs the network list: each scan result becomes a row, followed by one extra "other
     * network" row, so getCount is the scan count plus one and an item's id is its position.
     */
    public static class WifiNetworksAdapter extends BaseAdapter {

        private final ArrayList<Item> scanResults = new ArrayList<>(5);

        private final Context context;

        public WifiNetworksAdapter(Context context, ArrayList<ScanResult> scanResults) {
            this.context = context;
            for (ScanResult scanResult : scanResults) {
                this.scanResults.add(new Item(scanResult));
            }
            this.scanResults.add(new Item(context.getString(R.string.other_network)));
        }

        @Override
        public int getCount() {
            return scanResults.size();
        }

        @Override
        public Item getItem(int position) {
            return scanResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView when the list supplies one, so every branch below must reset
            // the icon's visibility and image rather than assume a fresh row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.wifi_network_row, parent, false);
            }
            ImageView wifiSignalImage = convertView.findViewById(R.id.wifi_signal_image);
            TextView ssid = convertView.findViewById(R.id.ssid);

            Item item = getItem(position);
            if (item.isCustom()) {
                wifiSignalImage.setVisibility(View.GONE);
                ssid.setText(item.getCustomText());
            } else {
                ScanResult scanResult = item.getScanResult();
                wifiSignalImage.setVisibility(View.VISIBLE);
                if (isLocked(scanResult)) {
                    wifiSignalImage.setImageDrawable(ContextCompat.getDrawable(wifiSignalImage.getContext(), R.drawable.wifi_signal_level_lock));
                } else {
                    wifiSignalImage.setImageDrawable(ContextCompat.getDrawable(wifiSignalImage.getContext(), R.drawable.wifi_signal_level));
                }
                wifiSignalImage.setImageLevel(getNormalizedLevel(scanResult));
                ssid.setText(scanResult.SSID);
            }

            return convertView;
        }

        private boolean isLocked(ScanResult scanResult) {
            // A substring test, so WPA2 networks count as locked too.
            return scanResult.capabilities.contains("WPA") || scanResult.capabilities.contains("WEP");
        }

        private int getNormalizedLevel(ScanResult scanResult) {
            // Maps the RSSI in dBm onto 0 to 4, which is used as the drawable's image level.
            return android.net.wifi.WifiManager.calculateSignalLevel(scanResult.level, 5);
        }

        /**
         * Holds either a scan result or custom text. isCustom depends only on customText being
         * non-null.
         */
        public static class Item {
            private ScanResult scanResult;

            private String customText;

            public Item(ScanResult scanResult) {
                this.scanResult = scanResult;
            }

            public Item(String customText) {
                this.customText = customText;
            }

            public ScanResult getScanResult() {
                return scanResult;
            }

            public String getCustomText() {
                return customText;
            }

            public boolean isCustom() {
                return customText != null;
            }
        }

    }

}
