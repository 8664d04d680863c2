/*
 * Edits a two-value setting with a material RangeSlider configured from the setting's first
 * option: min, max, step and minimum separation. The current value is read as "low,high" text.
 * Pressing OK writes the thumbs back in the same form as integers and reports through
 * SettingChangedCallback. Thumb labels show whole numbers followed by the option's units.
 */
package com.brinelio.sovi.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.slider.RangeSlider;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.player.settings.Option;
import com.brinelio.sovi.model.player.settings.Setting;

import java.text.NumberFormat;
import java.util.Locale;

public class SettingDualRangeDialogFragment extends DialogFragment {

    Setting setting;

    private int minRange;
    private int absoluteMinValue;

    private RangeSlider rangeSeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingDualRangeDialogFragmentBuilder.injectArguments(this);
    }

    @NonNull
    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        Option option = setting.getOptions().get(0);

        // A missing minimum separation or minimum becomes 0, and a missing maximum becomes 100.
        minRange = (option.getMinRange() != null) ? option.getMinRange().intValue() : 0;
        absoluteMinValue = (option.getMin() != null) ? option.getMin().intValue() : 0;

        int absoluteMaxValue;
        if (option.getMax() != null) {
            absoluteMaxValue = option.getMax().intValue();
        } else {
            absoluteMaxValue = 100;
        }

        builder.setTitle(setting.getDisplayName());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View content = inflater.inflate(R.layout.dialog_setting_dual_range, null);

        rangeSeekBar = content.findViewById(R.id.range_seek_bar);
        // The slider itself keeps the thumbs at least minRange apart while dragging.
        rangeSeekBar.setMinSeparationValue((float) minRange);
        rangeSeekBar.setValueFrom((float) absoluteMinValue);
        rangeSeekBar.setValueTo((float) absoluteMaxValue);
        rangeSeekBar.setStepSize(option.getStep().floatValue());
        rangeSeekBar.setLabelFormatter(value -> {
            return formatValue(option, value);
        });

        if (setting.getValue() != null) {
            String value = setting.getValue();
            String[] parts = value.split(",");
            // The stored value is applied only when it splits into exactly two comma parts;
            // otherwise the slider keeps its layout defaults.
            if (parts.length == 2) {
                rangeSeekBar.setValues(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]));
            }
        }

        if (StringUtils.isNotBlank(setting.getExplanation())) {
            TextView explanation = content.findViewById(R.id.explanation);
            explanation.setText(Html.fromHtml(setting.getExplanation()));
            explanation.setVisibility(View.VISIBLE);
        }

        builder.setView(content);
        // The setting is only updated when a callback exists, so with no listener, OK just closes
        // the dialog.
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            SettingChangedCallback callback = getCallback();
            if (callback != null) {
                // intValue truncates any fractional part of the thumb positions.
                int bassValue = rangeSeekBar.getValues().get(0).intValue();
                int trebleValue = rangeSeekBar.getValues().get(1).intValue();
                // If the gap is below minRange, low first resets to the absolute minimum. Then
                // high is raised to minimum plus minRange, or low is set to high minus minRange.
                // With minimum 0 and minRange 10, values 3 and 8 give "0,10", and values 40 and 45
                // give "35,45".
                if ((trebleValue - bassValue) < minRange) {
                    bassValue = absoluteMinValue;
                    if ((trebleValue - minRange) < bassValue) {
                        trebleValue = bassValue + minRange;
                    } else {
                        bassValue = trebleValue - minRange;
                    }
                }
                // Locale.US keeps ASCII digits so the saved text splits and parses back with the
                // comma format read above.
                setting.setValue(String.format(Locale.US, "%d,%d", bassValue, trebleValue));
                callback.onSettingChanged(setting);
            }
        });

        return builder.create();
    }

    /**
     * Rounds to whole numbers with US grouping and appends the units, if any. For example, 1234.6
     * with units "Hz" becomes "1,235Hz".
     */
    private String formatValue(Option option, float value) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        // Blank units give no suffix at all.
        String suffix = StringUtils.isNotBlank(option.getUnits()) ? option.getUnits() : "";

        return numberFormat.format(value) + suffix;
    }

    /**
     * The activity takes precedence over the target fragment, and null means no one is notified.
     */
    protected SettingChangedCallback getCallback() {
        if (getActivity() instanceof SettingChangedCallback) {
            return (SettingChangedCallback) getActivity();
        } else if (getTargetFragment() instanceof SettingChangedCallback) {
            return (SettingChangedCallback) getTargetFragment();
        } else {
            return null;
        }
    }

}
