/*
 * Shows a text-entry dialog for a setting, with an optional explanation and an optional regex
 * check. While the user types, a watcher shows or clears the setting's pattern error on the input
 * layout. On OK, the text is sent to the activity or target fragment only if it differs from the
 * current value and fully matches the pattern. The setting is injected from the arguments in
 * onCreate before the dialog is built.
 */
package com.brinelio.sovi.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.player.settings.Setting;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingTextDialogFragment extends DialogFragment {

    Setting setting;

    /**
     * Compiled from the setting's pattern in onCreateDialog; it stays null when the setting has
     * none, which turns off validation on OK.
     */
    Pattern pattern;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingTextDialogFragmentBuilder.injectArguments(SettingTextDialogFragment.this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(setting.getDisplayName());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_setting_text, null);

        TextView explanationView = view.findViewById(R.id.explanation);

        TextInputLayout inputLayout = view.findViewById(R.id.text_input_layout);
        EditText textView = inputLayout.findViewById(R.id.edit_text);

        if (setting.getValue() != null) {
            textView.setText(setting.getValue());
            // Puts the cursor after the existing text.
            textView.setSelection(setting.getValue().length());
        }

        if (setting.getPattern() != null) {
            // An invalid regex makes Pattern.compile throw PatternSyntaxException here.
            pattern = Pattern.compile(setting.getPattern());
            // The first callback shows the setting's pattern error and the second clears it; both
            // return null to satisfy the callback type.
            textView.addTextChangedListener(new PatternMatcherTextWatcher(pattern,
                    () -> {
                        inputLayout.setError(setting.getPatternError());
                        return null;
                    }, () -> {
                inputLayout.setError(null);
                return null;
            }));
        }

        if (setting.getExplanation() != null) {
            explanationView.setText(setting.getExplanation());
            explanationView.setVisibility(View.VISIBLE);
        }

        builder.setView(view);
        // The dialog still closes when the handler returns early, so a value that does not match
        // is discarded: with pattern "\\d+", "12a" is neither stored nor reported.
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            SettingChangedCallback settingChangedCallback = getCallback();

            if (settingChangedCallback != null) {
                String value = textView.getText().toString();

                if (!value.equals(setting.getValue())) {
                    if (pattern != null) {
                        // matches() requires the whole text to fit the pattern, not just part of
                        // it.
                        Matcher matcher = pattern.matcher(value);
                        if (!matcher.matches()) {
                            return;
                        }
                    }

                    setting.setValue(value);
                    settingChangedCallback.onSettingChanged(setting);
                }
            }
        });

        return builder.create();
    }

    /**
     * The activity is checked before the target fragment; null skips saving entirely.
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
