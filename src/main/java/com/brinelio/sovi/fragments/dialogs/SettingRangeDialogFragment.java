/*
 * Lets the user pick a numeric setting value on a slider whose range, step and unit come from the
 * Setting's first option. When OK is pressed, it reports the new value through a
 * SettingChangedCallback. The Setting is injected in onCreate by
 * SettingRangeDialogFragmentBuilder, and formatValue produces both the slider label and the stored
 * text.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.slider.Slider;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.SettingChangedCallback;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.player.dynamic.Option;
import com.brinelio.sovi.model.player.dynamic.Setting;

import java.text.NumberFormat;
import java.util.Locale;

public class SettingRangeDialogFragment extends DialogFragment {
    Setting setting;
    private Slider slider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingRangeDialogFragmentBuilder.injectArguments(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Only the first option is read, and an empty option list makes get(0) throw.
        final Option option = setting.getOptions().get(0);
        builder.setTitle(setting.getDisplayName());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_setting_range, null);

        slider = view.findViewById(R.id.slider);
        slider.setValueFrom(option.getMin().floatValue());
        slider.setValueTo(option.getMax().floatValue());
        // The value text must parse as a float, e.g. "2.5" sets 2.5.
        slider.setValue(Float.parseFloat(setting.getValue()));
        slider.setStepSize(option.getStep().floatValue());
        slider.setLabelFormatter(value -> formatValue(option, value, false));

        String unit = option.getUnit() != null ? option.getUnit() : "";

        TextView minLabel = view.findViewById(R.id.min_label);
        // The bounds are printed in the number's own text form plus the unit, not through
        // formatValue.
        minLabel.setText(option.getMin() + unit);

        TextView maxLabel = view.findViewById(R.id.max_label);
        maxLabel.setText(option.getMax() + unit);

        builder.setView(view);
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            SettingChangedCallback callback = getCallback();
            if (callback != null) {
                // The stored text uses the storage format, which drops trailing fraction zeros;
                // with no callback, OK leaves the setting unchanged.
                setting.setValue(formatValue(option, slider.getValue(), true));
                callback.onSettingChanged(setting);
            }
        });

        return builder.create();
    }

    private String formatValue(Option option, float value, boolean forStorage) {
        // The US locale keeps a period as the decimal separator on every device, which is the form
        // Float.parseFloat reads when the dialog reopens.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        // Fraction digits follow the step's scale, clamped at 0 when the scale is negative. With
        // step 0.5 and no unit, the value 2.0 shows as "2.0" on the label and is stored as "2";
        // with step 1, no fraction digits appear at all.
        format.setMaximumFractionDigits(Math.max(0, option.getStep().scale()));
        format.setMinimumFractionDigits(forStorage ? 0 : Math.max(0, option.getStep().scale()));

        // A non-blank unit is appended both on the slider label and in the stored value.
        String unit = StringUtils.isNotBlank(option.getUnit()) ? option.getUnit() : "";
        return format.format(value) + unit;
    }

    protected SettingChangedCallback getCallback() {
        // The hosting activity takes precedence over the target fragment when both implement the
        // callback.
        if (getActivity() instanceof SettingChangedCallback) {
            return (SettingChangedCallback) getActivity();
        } else if (getTargetFragment() instanceof SettingChangedCallback) {
            return (SettingChangedCallback) getTargetFragment();
        }

        return null;
    }
}
