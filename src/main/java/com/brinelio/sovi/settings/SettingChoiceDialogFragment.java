/*
 * Shows a Setting as an alert dialog with one radio button per option, reading autoClose and the
 * setting from fragment arguments in onCreate. Tapping a button stores that option's name as the
 * setting's value and reports the change to the hosting activity or target fragment through
 * SettingChangedCallback. The dialog then dismisses itself when autoClose is true; otherwise an OK
 * button closes it. The option equal to the current value starts checked.
 */
package com.brinelio.sovi.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.Dimens;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.player.settings.Option;
import com.brinelio.sovi.model.player.settings.Setting;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class SettingChoiceDialogFragment extends DialogFragment {

    Boolean autoClose = true;

    Setting setting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog, which reads setting and autoClose. It throws
        // IllegalStateException when either argument is missing.
        SettingChoiceDialogFragmentBuilder.injectArguments(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(setting.getDisplayName());

        // A button with a null listener just dismisses the dialog, since AlertDialog buttons close
        // it on click.
        if (!autoClose) {
            builder.setNegativeButton(R.string.dialog_ok, null);
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View content = inflater.inflate(R.layout.dialog_setting_choice, null);

        // The explanation view stays hidden unless the text is non-blank, and the text is parsed
        // as HTML.
        if (StringUtils.isNotBlank(setting.getExplanation())) {
            TextView explanation = content.findViewById(R.id.explanation);
            explanation.setText(Html.fromHtml(setting.getExplanation()));
            explanation.setVisibility(View.VISIBLE);
        }

        final RadioGroup radioGroup = content.findViewById(R.id.radio_group);

        Typeface typeface = TypefaceUtils.load(content.getResources().getAssets(), "fonts/uni_neue_regular.otf");

        for (final Option option : setting.getOptions()) {
            final RadioButton button = new RadioButton(radioGroup.getContext());
            // Each row fills the width and is 42 dp tall, converted to pixels.
            button.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Dimens.DP.toPX(button, 42.0F)
            ));
            button.setText(option.getDisplayName());
            button.setTypeface(typeface);
            button.setOnClickListener(view -> {
                // The value is written only after the group check, so the radio state and the
                // stored value agree before the callback fires.
                radioGroup.check(button.getId());
                setting.setValue(option.getName());
                onSettingChanged();
                if (autoClose) {
                    dismiss();
                }
            });
            // RadioGroup gives an id to a child that has none when it is added, so the check below
            // has to come after addView.
            radioGroup.addView(button);

            // A null value leaves no button checked.
            if ((setting.getValue() != null) && setting.getValue().equals(option.getName())) {
                radioGroup.check(button.getId());
            }
        }

        builder.setView(content);
        return builder.create();
    }

    private void onSettingChanged() {
        SettingChangedCallback callback = getCallback();
        if (callback != null) {
            callback.onSettingChanged(setting);
        }
    }

    /**
     * The activity wins over the target fragment. With neither implementing the callback, the
     * setting is still changed locally but nobody is told.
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
