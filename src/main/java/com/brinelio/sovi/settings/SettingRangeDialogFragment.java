/*
 * Shows a slider dialog for a numeric setting whose range, step and units come from the setting's
 * first option, and reports the chosen value while the user drags. Each slider change is pushed
 * into a subject that is debounced for 300 ms on the computation scheduler and delivered on the
 * main looper, where publishValue sends it to the activity or target fragment. The setting must be
 * injected from the arguments in onCreate before onCreateDialog reads it. The OK button only
 * closes the dialog, because values are reported live.
 */
package com.brinelio.sovi.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.slider.Slider;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.player.settings.Option;
import com.brinelio.sovi.model.player.settings.Setting;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SettingRangeDialogFragment extends DialogFragment {

    /**
     * Filled by the builder's injectArguments from the fragment arguments, so it is
     * package-private; its value is overwritten on each publish.
     */
    Setting setting;
    private Option option;
    private Slider slider;
    private Disposable disposable;

    private final PublishSubject<Float> progressObservable = PublishSubject.create();

    /**
     * Starts as null, so the first debounced value is always sent once a callback exists.
     */
    private String lastPublishedValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingRangeDialogFragmentBuilder.injectArguments(SettingRangeDialogFragment.this);

        // Only a value followed by 300 ms without changes passes: dragging 1.0, 1.5, 2.0 within
        // 300 ms sends only 2.0. The error handler is empty, so an error ends the stream silently.
        disposable = progressObservable
                .debounce(300, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(f -> {
                    // Publish the debounced slider value; unchanged values are skipped in publishValue
                    publishValue((float) f);
                }, throwable -> {
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here drops any pending debounced value once the fragment is gone.
        disposable.dispose();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        option = setting.getOptions().get(0);

        builder.setTitle(setting.getDisplayName());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_setting_range, null);

        slider = view.findViewById(R.id.slider);
        slider.setValueFrom(option.getMin().floatValue());
        slider.setValueTo(option.getMax().floatValue());
        // The stored value must parse as a float and lie on a step inside the min..max range,
        // which Material's Slider checks.
        slider.setValue(Float.parseFloat(setting.getValue()));
        slider.setStepSize(option.getStep().floatValue());
        slider.setLabelFormatter(value -> formatValue(option, value, false));
        // The listener is added after setValue, so the initial value is not emitted; every later
        // change is forwarded, whether or not the user made it.
        slider.addOnChangeListener((s, value, fromUser) -> progressObservable.onNext(value));

        String units = "";

        if (option.getUnits() != null) {
            units = option.getUnits();
        }

        ((TextView) view.findViewById(R.id.min_label)).setText(option.getMin() + units);
        ((TextView) view.findViewById(R.id.max_label)).setText(option.getMax() + units);

        builder.setView(view);
        builder.setPositiveButton(R.string.dialog_ok, null);

        return builder.create();
    }

    /**
     * Values are compared by their string form, where Float.toString(2.0f) is "2.0". With no
     * callback nothing is recorded, so the same value can still be sent later.
     */
    private void publishValue(float value) {
        SettingChangedCallback settingChangedCallback = getCallback();
        String stringValue = Float.toString(value);

        if (settingChangedCallback != null && !stringValue.equals(lastPublishedValue)) {
            lastPublishedValue = stringValue;
            setting.setValue(stringValue);
            settingChangedCallback.onSettingChanged(setting);
        }
    }

    /**
     * Fraction digits follow the step's scale, clamped at 0. With a step of scale 1, a value of 2
     * formats as "2.0", or as "2" when omitMinFractionDigits is true. Locale.US fixes the decimal
     * point to '.'.
     */
    private String formatValue(Option option, float value, boolean omitMinFractionDigits) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMaximumFractionDigits(Math.max(0, option.getStep().scale()));
        format.setMinimumFractionDigits(omitMinFractionDigits ? 0 : Math.max(0, option.getStep().scale()));

        String units = "";

        if (StringUtils.isNotBlank(option.getUnits())) {
            units = option.getUnits();
        }

        return format.format(value) + units;
    }

    /**
     * The activity is checked first, then the target fragment; null means no one is notified.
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
