/*
 * Edits one preset's name, id, source and volume in an alert dialog, and reports Save or Delete to
 * the host through Contract. Two copies are kept: preset is the working copy that every editor
 * changes, and originalPreset is the baseline. The baseline enables Save only on a real change and
 * supplies the old id for save and delete. The id picker and the name editor change preset and
 * then trigger updateView, the id picker through onDataUpdated when it is dismissed. Subscriptions
 * opened in onStart supply the player's volume and the free preset ids, and onStop disposes them.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.ContractBottomSheetDialogFragment;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.helper.ArtworkUtil;
import com.brinelio.sovi.helper.Dimens;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.NoLeakRunnable;
import com.brinelio.sovi.helper.PresetsResultUtils;
import com.brinelio.sovi.helper.ResourceProvider;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Preset;
import com.brinelio.sovi.model.content.PresetsResult;
import com.brinelio.sovi.model.player.Player;
import com.brinelio.sovi.util.AfterTextChangedWatcher;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class PresetDialogFragment
        extends ContractBottomSheetDialogFragment<PresetDialogFragment.Contract>
        implements DataUpdatedListener {

    /**
     * These keys name both the creation arguments and the saved state; originalPreset is stored
     * only in saved state.
     */
    private static final String KEY_PRESET = "preset";
    private static final String KEY_ORIGINAL_PRESET = "originalPreset";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IS_NEW = "isNew";

    /**
     * title is a string resource id, applied with setText(int) in onCreateDialog; isNew marks a
     * new preset, which gets no baseline copy and no Delete button.
     */
    @NonNull
    public static PresetDialogFragment newInstance(Preset preset, int title,
                                                   boolean isNew) {
        PresetDialogFragment fragment = new PresetDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_PRESET, preset);
        arguments.putInt(KEY_TITLE, title);
        arguments.putBoolean(KEY_IS_NEW, isNew);
        fragment.setArguments(arguments);
        return fragment;
    }

    private boolean isNew;
    /**
     * Null for a new preset unless the fill-in lookup in onCreate finds a match; Save compares
     * against it and Delete reads its id.
     */
    private Preset originalPreset;
    private Preset preset;
    private int dialogTitle;
    private Player player;

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private final OnDataUpdatedHandler onDataUpdatedHandler = new OnDataUpdatedHandler(this);

    /**
     * Free ids from the latest presets result; null until that first result arrives, and passed as
     * is to the id picker.
     */
    private String[] availablePresetIds;

    /**
     * Read from the preset_assignable_id_limit resource; ids above it are not written into the id
     * field.
     */
    private int idLimit;

    private TextView presetName;
    private TextView presetId;
    private TextView presetSource;
    private ImageView presetIcon;
    private CompoundButton volumeSwitch;
    /**
     * Looked up lazily in updateOkButton, since the dialog's positive button may not exist yet
     * when updateView first runs.
     */
    private View okButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments, so edits made before a recreation are
        // kept.
        if (savedInstanceState != null) {
            preset = savedInstanceState.getParcelable(KEY_PRESET);
            originalPreset = savedInstanceState.getParcelable(KEY_ORIGINAL_PRESET);
            isNew = savedInstanceState.getBoolean(KEY_IS_NEW);
            dialogTitle = savedInstanceState.getInt(KEY_TITLE);
        } else {
            final Bundle arguments = getArguments();
            if (arguments != null) {
                isNew = arguments.getBoolean(KEY_IS_NEW, false);
                // The working copy and the baseline are built as distinct objects from the same
                // argument, so setters called on preset do not change originalPreset.
                if (!isNew) {
                    originalPreset = new Preset((Preset) arguments.getParcelable(KEY_PRESET));
                }
                preset = new Preset((Preset) arguments.getParcelable(KEY_PRESET));
                dialogTitle = arguments.getInt(KEY_TITLE);
            }
        }

        if (preset == null) {
            dismiss();
        }

        idLimit = requireActivity().getResources().getInteger(R.integer.preset_assignable_id_limit);

        // When the preset has an id but lacks any of name, volume, url or image, the full list is
        // fetched, and the entry with the same id replaces both copies; a preset whose volume is
        // simply off (null) also triggers this.
        if (preset.getId() != null
              && (preset.getName() == null
                  || preset.getVolume() == null
                  || preset.getUrl() == null
                  || preset.getImage() == null)) {
            subscriptions.add(PlayerManager.getInstance().presets()
                    .subscribe(presetsResult -> {
                        for (Preset p : presetsResult.getList()) {
                            if (Objects.equals(p.getId(), preset.getId())) {
                                originalPreset = p;
                                // The baseline becomes the fetched entry itself, and the working
                                // copy becomes a new Preset made from it, before the view is
                                // redrawn; if no entry matches, both copies stay as they were.
                                preset = new Preset(p);
                                updateView();
                                break;
                            }
                        }
                    }, error -> {
                        // On failure the dialog closes, after offering the login dialog for
                        // authentication errors.
                        if (AuthenticationHelper.isAuthError(error)) {
                            AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                        }
                        Timber.w(error, "Could not get preset");
                        dismiss();
                    })
            );
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PRESET, preset);
        outState.putParcelable(KEY_ORIGINAL_PRESET, originalPreset);
        outState.putBoolean(KEY_IS_NEW, isNew);
        outState.putInt(KEY_TITLE, dialogTitle);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //noinspection ConstantConditions
        LayoutInflater inflater = requireActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.fragment_preset_dialog, null);

        LinearLayout sourceGroup = view.findViewById(R.id.source_group);
        LinearLayout presetNameContainer = view.findViewById(R.id.preset_name_container);
        TextView presetNameView = presetNameContainer.findViewById(R.id.preset_name);

        final LinearLayout sourceValueContainer = sourceGroup.findViewById(R.id.source_value_container);

        // A fontScale above 1.3 (for example 1.5) stacks the source and name rows vertically with
        // the value at full width; at 1.3 or below they stay horizontal, and the source value
        // takes the leftover width through weight 1.
        float dimens = view.getResources().getConfiguration().fontScale;
        LinearLayout.LayoutParams sourceValueContainerLayoutParams = (LinearLayout.LayoutParams) sourceValueContainer.getLayoutParams();
        LinearLayout.LayoutParams presetNameLayoutParams = (LinearLayout.LayoutParams) presetNameView.getLayoutParams();

        if (dimens > 1.3f) {
            sourceGroup.setOrientation(LinearLayout.VERTICAL);
            sourceGroup.setGravity(Gravity.START);
            sourceValueContainerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            sourceValueContainerLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            sourceValueContainerLayoutParams.weight = 0;
            sourceValueContainer.setLayoutParams(sourceValueContainerLayoutParams);
            sourceValueContainer.setOrientation(LinearLayout.HORIZONTAL);
            sourceValueContainer.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            presetNameContainer.setOrientation(LinearLayout.VERTICAL);
            presetNameContainer.setGravity(Gravity.START);
            presetNameLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            presetNameLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            presetNameLayoutParams.weight = 0;
            presetNameView.setLayoutParams(presetNameLayoutParams);
            presetNameView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            sourceGroup.setOrientation(LinearLayout.HORIZONTAL);
            sourceGroup.setGravity(Gravity.CENTER_VERTICAL);
            sourceValueContainerLayoutParams.width = 0;
            sourceValueContainerLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            sourceValueContainerLayoutParams.weight = 1;
            sourceValueContainer.setLayoutParams(sourceValueContainerLayoutParams);
            sourceValueContainer.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            presetNameContainer.setOrientation(LinearLayout.HORIZONTAL);
            presetNameContainer.setGravity(Gravity.START);
            presetNameLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            presetNameLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            presetNameLayoutParams.weight = 0;
            presetNameView.setLayoutParams(presetNameLayoutParams);
            presetNameView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        presetName = view.findViewById(R.id.preset_name);
        presetName.setOnClickListener(presetNameClickListener);
        presetSource = view.findViewById(R.id.source);
        presetIcon = view.findViewById(R.id.source_icon);
        presetName.setText(preset.getName());
        // Tapping the source text or its icon opens the source selection dialog for the working
        // copy, with this fragment as its target.
        View.OnClickListener sourceClick = v -> {
            PresetSelectionDialogFragment presetSelection = new PresetSelectionDialogFragmentBuilder(preset, true).build();
            presetSelection.setTargetFragment(this, 0);
            presetSelection.show(requireActivity().getSupportFragmentManager(), "presetSourceSelector");
        };
        presetSource.setOnClickListener(sourceClick);
        presetIcon.setOnClickListener(sourceClick);

        volumeSwitch = view.findViewById(R.id.onOff);
        Integer volume = preset.getVolume();
        // The switch shows whether the preset stores a volume; it stays disabled until the first
        // player status arrives in onStart, because turning it on copies player.getVolume().
        volumeSwitch.setChecked(volume != null);
        volumeSwitch.setEnabled(false);
        volumeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // On stores the player's current volume and off clears it to null; either way
            // updateView re-evaluates Save.
            preset.setVolume(isChecked ? Integer.valueOf(player.getVolume()) : null);
            updateView();
        });

        View titleView = inflater.inflate(R.layout.fragment_preset_dialog_header, null);
        TextView title = titleView.findViewById(com.xwray.groupie.R.id.title);
        title.setText(dialogTitle);

        presetId = view.findViewById(R.id.preset_id);
        // The picker gets isNew as its add mode, so only a new preset picks from the free ids, and
        // only when some are known; otherwise the full range is offered.
        presetId.setOnClickListener(v -> {
            IdPickerFragment idPicker =
                    IdPickerFragmentBuilder.newIdPickerFragment(isNew, availablePresetIds, preset);
            idPicker.setTargetFragment(PresetDialogFragment.this, 0);
            idPicker.show(requireActivity().getSupportFragmentManager(), "idPicker");
        });

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity())
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_save, buttonsListener)
                .setCustomTitle(titleView)
                .setView(view);

        // Delete is offered only for an existing preset, since it removes by originalPreset's id.
        if (!isNew) {
            dialogBuilder.setNeutralButton(R.string.dialog_delete, buttonsListener);
        }

        Dialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start redraws from preset and subscribes both streams again; onStop clears them.
        updateView();

        // The first status emission stores the player and enables the volume switch; on error, the
        // login dialog is offered for authentication failures and the error is logged, leaving the
        // switch disabled.
        subscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status())
                .subscribe(p -> {
                    player = p;
                    volumeSwitch.setEnabled(true);
                }, error -> {
                    if (AuthenticationHelper.isAuthError(error)) {
                        AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                    }
                    Timber.w(error, "Could not get player status");
                }));

        subscriptions.add(PlayerManager.getInstance().presets()
                .subscribe(presetsResult -> {
                    availablePresetIds = PresetsResultUtils.getAvailableIds(presetsResult);
                    // Pre-fill an empty id field with the first free id
                    if (preset != null && presetId.getText() != null && presetId.getText().length() < 1) {
                        // Only an empty id field is pre-filled, with the first free id, or with
                        // PresetsResult.PRESET_LIMIT as text when none is free; the preset's own
                        // id is not changed here.
                        presetId.setText(availablePresetIds.length > 0 ? availablePresetIds[0] : String.valueOf(PresetsResult.PRESET_LIMIT));
                    }
                }, error -> {
                    if (AuthenticationHelper.isAuthError(error)) {
                        AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                    }
                    Timber.w(error, "Could not get preset");
                }));

    }

    @Override
    public void onStop() {
        // clear disposes the current subscriptions but keeps the container usable, which onStart
        // relies on when it adds new ones.
        subscriptions.clear();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Redraws every field from the working copy; an id that is null or above idLimit is not
     * written, so the field keeps its previous text, such as the pre-filled free id.
     */
    private void updateView() {
        Integer id = preset.getId();
        if (id != null && id <= idLimit) {
            presetId.setText(String.valueOf(id));
        }

        presetName.setText(preset.getName());
        presetSource.setText(extractSourceFromUrl(preset.getUrl()));

        // The previous image request is cleared first, so no earlier icon remains when the image
        // is removed; a blank image URL hides the icon.
        GlideApp.with(this).clear(presetIcon);
        boolean hasIcon = false;
        String imageUrl = preset.getImage();
        if (StringUtils.isNotBlank(imageUrl)) {
            ArtworkUtil.loadArtworkCenterCrop(imageUrl, presetIcon);
            hasIcon = true;
        }
        presetIcon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);

        updateOkButton();
    }

    /**
     * Save is enabled only when preset.isValid() holds and the working copy differs from
     * originalPreset; for a new preset, the comparison is against null.
     */
    private void updateOkButton() {
        if (okButton == null) {
            AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog != null) {
                okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            }
        }

        if (okButton != null) {
            okButton.setEnabled(preset.isValid() && !preset.equals(originalPreset));
        }
    }

    /**
     * Save passes the working copy together with the id it had before editing, which is null for a
     * new preset; Delete passes originalPreset's id. Nothing is sent when getContract returns
     * null.
     */
    private final DialogInterface.OnClickListener buttonsListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (getContract() != null) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        getContract().setPreset(preset,
                                originalPreset != null ? originalPreset.getId() : null);
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        getContract().deletePreset(originalPreset.getId());
                        break;
                }
            }
        }
    };

    /**
     * Opens a second alert with an EditText holding the current name, inset 24dp left and right
     * and 16dp top and bottom.
     */
    private final View.OnClickListener presetNameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final EditText textEdit = new EditText(view.getContext());
            textEdit.setText(preset.getName());
            textEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            textEdit.setSingleLine();
            textEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            final int dialogPadding = Dimens.DP.toPX(textEdit, 24.0f);
            final int dialogVerticalPadding = Dimens.DP.toPX(textEdit, 16.0f);
            layoutParams.setMargins(dialogPadding, dialogVerticalPadding, dialogPadding, dialogVerticalPadding);
            textEdit.setLayoutParams(layoutParams);

            final ViewGroup frameLayout = new FrameLayout(view.getContext());
            frameLayout.addView(textEdit);

            final AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.title_dialog_edit_preset_name)
                    .setView(frameLayout)
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                        // Both OK and the keyboard action write the text into preset and then
                        // redraw, so Save reflects the new name.
                        preset.setName(textEdit.getText().toString());
                        updateView();
                    })
                    .create();

            // After any edit, OK is disabled while the field is empty.
            textEdit.addTextChangedListener(new AfterTextChangedWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    //noinspection ConstantConditions
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(s));
                }
            });

            textEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done, Send or an Enter key-down commits the name and closes this editor;
                    // other actions return false, so default handling runs.
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_SEND
                            || (event != null &&
                            event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        preset.setName(textEdit.getText().toString());
                        dialog.dismiss();
                        updateView();
                        return true;
                    }

                    return false;
                }
            });

            dialog.show();

        }
    };

    /**
     * Derives the source label from the preset URL, and returns null for a null or blank URL. A
     * "service=" parameter takes precedence and is returned as is: "x?service=Abc&id=1" gives
     * "Abc". Otherwise, a URL starting with "/Load" gives the localized playlist label. A URL with
     * a colon gives the text before the first colon ("Radio:123" gives "Radio"). Any other URL
     * gives a single space.
     */
    private String extractSourceFromUrl(String url) {
        String source = null;

        if (url != null && !url.trim().isEmpty()) {
            // The captured value runs up to the next '&' or '$', both of which are literal inside
            // the character class.
            Pattern pattern = Pattern.compile(".*service=([^$&]*).*");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                return matcher.group(1);
            } else if (url.startsWith("/Load")) {
                return ResourceProvider.INSTANCE.getString(R.string.playlist);
            } else if (url.contains(":")) {
                source = url.substring(0, url.indexOf(":"));
            } else {
                source = " ";
            }

            // Only colon-derived names and the single space reach this step; they are compared
            // case-insensitively after trimming, and two source names are replaced by other
            // display names.
            if ("Slacker".equalsIgnoreCase(source.trim())) {
                source = "LiveOne";
            } else if ("RadioCom".equalsIgnoreCase(source.trim())) {
                source = "Audacy";
            }

        }

        return source;
    }

    /**
     * Called by the id picker when it is dismissed; the redraw goes through onDataUpdatedHandler.
     */
    @Override
    public void onDataUpdated() {
        onDataUpdatedHandler.run();
    }

    private static class OnDataUpdatedHandler extends NoLeakRunnable<PresetDialogFragment> {

        OnDataUpdatedHandler(PresetDialogFragment presetDialogFragment) {
            super(presetDialogFragment);
        }

        @Override
        protected void run(PresetDialogFragment presetDialogFragment) {
            presetDialogFragment.updateView();
        }
    }

    /**
     * setPreset receives the working copy plus the id it had before editing, or null when it is
     * new; deletePreset receives originalPreset's id.
     */
    public interface Contract {
        void setPreset(Preset preset, Integer originalId);
        void deletePreset(int index);
    }
}
