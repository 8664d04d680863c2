/*
 * Shows a group of player settings as a vertical list of rows and rebuilds the whole list each
 * time the contract's settings observable emits. onStart subscribes and onStop disposes, so
 * emissions only arrive while the fragment is started. Each emission is passed to the shared
 * settingsGroup field, and then updateView clears the container and inflates one row per setting.
 * Ordinary settings become icon, title and subtitle rows. Each has either a switch or a click
 * handler that opens a choice or range dialog or hands the setting to the contract. The "preset"
 * setting becomes a row of preset buttons instead. Switches and preset buttons write the new value
 * into the Setting and report it through the contract's onSettingChanged.
 */
package com.brinelio.sovi.fragments;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentDynamicSettingsBinding;
import com.brinelio.sovi.bluesound.databinding.IncludePlayerPresetBinding;
import com.brinelio.sovi.bluesound.databinding.SettingsPresetRowBinding;
import com.brinelio.sovi.fragments.dialogs.SettingChoiceDialogFragmentBuilder;
import com.brinelio.sovi.fragments.dialogs.SettingRangeDialogFragmentBuilder;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.helper.SettingChangedCallback;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.player.dynamic.Option;
import com.brinelio.sovi.model.player.dynamic.Setting;
import com.brinelio.sovi.model.player.dynamic.SettingsGroup;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class DynamicSettingsFragment extends ContractFragment<DynamicSettingsFragment.Contract> {

    private FragmentDynamicSettingsBinding binding;
    /**
     * Kept for the fragment's whole lifetime and updated in place on each emission.
     * isSettingEnabled looks up dependee settings here, so enabled states follow the latest data.
     */
    private final SettingsGroup settingsGroup = new SettingsGroup();
    /**
     * Created in onStart and disposed in onStop, so onStop relies on onStart having run first.
     */
    private Disposable disposable;
    /**
     * Alpha given to the icons of disabled rows; it is read from the theme's disabledAlpha
     * attribute, with 1 (no dimming) as the fallback.
     */
    private float iconDisabledAlpha;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null) {
            // Only one attribute is requested, so index 0 refers to it; the TypedArray must be
            // recycled after reading.
            final TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.disabledAlpha});
            iconDisabledAlpha = a.getFloat(0, 1);
            a.recycle();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dynamic_settings, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // An error logs and then shows either an empty placeholder or an error message, depending
        // on whether any rows were drawn before.
        disposable = getContract().settings().
                subscribe(dynamicSettings -> {
                            refreshData(dynamicSettings);
                            updateView();
                        },
                        throwable -> {
                            Timber.w(throwable, "Error loading settings");
                            showError();
                        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing stops later emissions from touching the binding while the fragment is stopped.
        disposable.dispose();
    }

    /**
     * The host supplies the settings stream, sets the title, shows error messages and handles
     * clicks on settings that are neither choices, ranges nor switches; onSettingChanged comes
     * from SettingChangedCallback.
     */
    public interface Contract extends SettingChangedCallback {
        void onSettingSelected(Setting setting);

        Observable<SettingsGroup> settings();

        void setActionBarTitle(String title);

        void showErrorMessage(int message);
    }

    private void refreshData(final SettingsGroup dynamicSettings) {
        // set the title
        getContract().setActionBarTitle(dynamicSettings.getDisplayName());

        settingsGroup.update(dynamicSettings);
        // The defaults flag is set on its own here; it decides whether the "reset" row is enabled
        // in createSettingsRow.
        settingsGroup.setDefaults(dynamicSettings.isDefaults());
    }

    @SuppressLint("SetTextI18n")
    private void updateView() {

        if (getContract() != null) {
            getContract().setActionBarTitle(settingsGroup.getDisplayName());

            // Every emission discards all existing rows, together with their listeners, and
            // rebuilds them from settingsGroup.
            binding.settingsContent.removeAllViews();

            for (final Setting setting : settingsGroup.getSettings()) {
                final View settingView;
                // The name check ignores case, so "Preset" or "PRESET" also take the preset path.
                if ("preset".equalsIgnoreCase(setting.getName())) {
                    // handle presets in a special way
                    settingView = createPresetRow(setting);
                } else {
                    settingView = createSettingsRow(setting);
                }

                // createSettingsRow returns null for a setting without options, and such a setting
                // gets no row.
                if (settingView == null) {
                    continue;
                }
                binding.settingsContent.addView(settingView);
            }
        }
    }

    private void showError() {
        // An empty container means nothing was ever drawn, so a full-size centered text takes its
        // place. Once that text is added the count is 1, so later errors reach the else branch and
        // keep the current views.
        if (binding.settingsContent.getChildCount() == 0) {
            // was never drawn, draw empty screen
            final TextView emptyView = new TextView(binding.settingsContent.getContext());
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText(R.string.no_info_found);
            binding.settingsContent.addView(emptyView);
        } else {
            if (getContract() != null) {
                getContract().showErrorMessage(R.string.request_error);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private View createSettingsRow(final Setting setting) {
        // The unit, numeric formatting and step all come from the first option, so a setting
        // without options can't be shown.
        if (setting.getOptions().isEmpty()) {
            return null;
        }

        final LayoutInflater inflater = LayoutInflater.from(binding.settingsContent.getContext());
        final View view = inflater.inflate(R.layout.settings_row, binding.settingsContent, false);
        final SettingsRowViewHolder holder = new SettingsRowViewHolder(view);

        // set resources
        final boolean settingEnabled = isSettingEnabled(setting);
        if (StringUtils.isNotBlank(setting.getIcon())) {
            holder.iconLeft.setVisibility(View.VISIBLE);
            GlideApp.with(this)
                    .load(setting.getIcon())
                    .apply(new RequestOptions().fitCenter())
                    .into(holder.iconLeft);
        } else {
            holder.iconLeft.setVisibility(View.GONE);
        }
        // The alpha is applied even when the icon is hidden.
        holder.iconLeft.setAlpha(settingEnabled ? 1.0f : iconDisabledAlpha);   // set alpha of image

        holder.title.setText(setting.getDisplayName());

        // show unit (if any) with value
        final String unit = setting.getOptions().get(0).getUnit();

        // change the displayed subtitle depending on setting type
        if (setting.isChoice()) {
            final Option option = setting.getValue(setting.getValue());
            if (option != null) {
                holder.subtitle.setText(option.getDisplayName());
            }
        } else if (setting.getDisplayValue() != null) {
            holder.subtitle.setText(setting.getDisplayValue());
        } else {
            if (setting.getValue() != null && setting.getOptions().get(0).isNumeric()) {
                final NumberFormat formatter = NumberFormat.getNumberInstance();
                // The maximum fraction digits follow the step's scale but are never below 1. For
                // example, a step of 0.25 (scale 2) allows 2 digits, while steps of 1 or 0.5 allow
                // 1. With a minimum of 0, the value "3.0" with unit "dB" shows as "3 dB".
                // Formatting uses the default locale, so separators and grouping follow it.
                // Double.valueOf throws on text that is not a number.
                formatter.setMaximumFractionDigits(Math.max(1, setting.getOptions().get(0).getStep().scale()));
                formatter.setMinimumFractionDigits(0);
                holder.subtitle.setText(formatter.format(Double.valueOf(setting.getValue())) + (unit != null ? " " + unit : ""));
            } else if (setting.getValue() != null) {
                holder.subtitle.setText(setting.getValue() + (unit != null ? " " + unit : ""));
            } else {
                // hide subtitle if there is no value
                holder.subtitle.setVisibility(View.GONE);
            }
        }

        if (setting.isSwitch()) {
            // setup switch control instead of generic space
            holder.subtitle.setVisibility(View.GONE);
            holder.switchControl.setVisibility(View.VISIBLE);
            // The stored value is upper-cased before comparing, so "on" and "On" also count as
            // checked.
            holder.switchControl.setChecked(setting.getValue() != null && "ON".equals(setting.getValue().toUpperCase(Locale.getDefault())));

            // setup event listener to report changes
            holder.switchControl.setOnCheckedChangeListener((buttonView, isChecked) -> {
                setting.setValue(isChecked ? "ON" : "OFF");
                getContract().onSettingChanged(setting);
            });

            // make switch enabled depending on data
            holder.switchControl.setEnabled(isSettingEnabled(setting));
        } else {
            // hide switch if it is no switch
            holder.switchControl.setVisibility(View.GONE);

            // set event listener
            view.setOnClickListener(v -> {
                // pop up selection or slider dialog
                if (setting.isChoice()) {
                    // setting is a choice
                    if (getFragmentManager() != null) {
                        SettingChoiceDialogFragmentBuilder
                                .newSettingChoiceDialogFragment(setting)
                                .show(getFragmentManager(), "dialog");
                    }
                } else if (setting.isRange()) {
                    if (getFragmentManager() != null) {
                        SettingRangeDialogFragmentBuilder
                                .newSettingRangeDialogFragment(setting)
                                .show(getFragmentManager(), "dialog");
                    }
                } else {
                    getContract().onSettingSelected(setting);
                }
            });

            // disable click if disabled
            view.setClickable(isSettingEnabled(setting));
        }

        // disable whole row if disabled
        view.setEnabled(isSettingEnabled(setting));

        // disable factory reset if already reset
        if ("reset".equals(setting.getName())) {
            // The reset row ignores its dependency state: it is enabled only while the group is
            // not at defaults, and its icon is dimmed to match.
            view.setEnabled(!settingsGroup.isDefaults());
            holder.iconLeft.setAlpha(settingsGroup.isDefaults() ? iconDisabledAlpha : 1.0f);
        }

        // disable pairing in pairing mode
        if ("kleer_pair".equals(setting.getName())) {
            // The row is disabled while its value is exactly "PAIRING", and the icon alpha follows
            // the resulting enabled state.
            view.setEnabled(!"PAIRING".equals(setting.getValue()));
            holder.iconLeft.setAlpha(view.isEnabled() ? 1.0f : iconDisabledAlpha);
        }

        return view;
    }

    /**
     * A setting is disabled only when its dependee exists, has a value, and that value differs
     * exactly from the dependent value. For example, with a dependent value of "ON", a dependee
     * value of "OFF" disables the row. A missing dependee or a null value leaves it enabled.
     */
    private boolean isSettingEnabled(final Setting setting) {
        if (setting.getDependsOn() != null) {
            final Setting dependee = settingsGroup.getSetting(setting.getDependsOn());
            if (dependee != null && dependee.getValue() != null) {
                return dependee.getValue().equals(setting.getDependentValue());
            }
        }
        return true;
    }

    private View createPresetRow(final Setting setting) {
        final List<Option> presetControls = setting.getOptions();

        final LayoutInflater inflater = LayoutInflater.from(binding.settingsContent.getContext());

        // not attached here; the caller adds the row to its parent
        final SettingsPresetRowBinding settingsPresetRowBinding = SettingsPresetRowBinding.inflate(inflater, binding.settingsContent, false);
        settingsPresetRowBinding.setTitle(setting.getDisplayName());

        for (final Option option : presetControls) {
            // inflater will take care of attaching element to parent
            final IncludePlayerPresetBinding presetBinding = IncludePlayerPresetBinding.inflate(inflater, settingsPresetRowBinding.presetContainer, true);
            final Drawable icon;
            // Option names are matched exactly and case-sensitively against TV, MOVIE and MUSIC.
            if ("TV".equals(option.getName())) {
                icon = ContextCompat.getDrawable(binding.settingsContent.getContext(), R.drawable.ic_preset_tv);
            } else if ("MOVIE".equals(option.getName())) {
                icon = ContextCompat.getDrawable(binding.settingsContent.getContext(), R.drawable.ic_preset_movie);
            } else if ("MUSIC".equals(option.getName())) {
                icon = ContextCompat.getDrawable(binding.settingsContent.getContext(), R.drawable.ic_preset_music);
            } else {
                continue;       // skip button
            }

            presetBinding.setText(option.getDisplayName());
            presetBinding.setIcon(icon);

            // mark it as selected if appropriate
            presetBinding.getRoot().setSelected(setting.getValue() != null && setting.getValue().equals(option.getName()));

            // Register the onClick listener to select the preset
            presetBinding.getRoot().setOnClickListener(view -> {
                // All buttons in the container are unselected first, so exactly one stays selected
                // after a click.
                final ViewGroup buttons = (ViewGroup) view.getParent();

                // clear button state
                for (int i = 0; i < buttons.getChildCount(); i++) {
                    buttons.getChildAt(i).setSelected(false);
                }

                // set button to selected
                view.setSelected(true);

                // update data
                setting.setValue(option.getName());

                // trigger update
                getContract().onSettingChanged(setting);
            });
        }

        // register the whole thing as a view
        return settingsPresetRowBinding.getRoot();
    }

    /**
     * Holds the row's child views after a single lookup each; createSettingsRow makes one holder
     * per inflated row.
     */
    static class SettingsRowViewHolder {
        ImageView iconLeft;
        TextView title;
        TextView subtitle;
        SwitchCompat switchControl;

        SettingsRowViewHolder(final View view) {
            iconLeft = view.findViewById(R.id.setting_image);
            title = view.findViewById(R.id.setting_title);
            subtitle = view.findViewById(R.id.setting_subtitle);
            switchControl = view.findViewById(R.id.setting_switch);
        }
    }
}
