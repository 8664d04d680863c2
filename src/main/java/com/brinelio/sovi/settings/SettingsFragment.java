/*
 * Builds and refreshes a settings screen as a vertical list of data-bound rows inside one
 * LinearLayout, with a long-lived Settings model deciding which rows are enabled. While the
 * fragment is started it subscribes to the contract's settingsRefresh stream. Each emission goes
 * into the model through refreshData and is then drawn by refreshUI, which creates rows when the
 * container is empty and otherwise updates the existing rows in place. Each row binding that is
 * created is stored in the bindings map under its setting or menu-group id, and later updates,
 * sleep and reindex status changes, and enabled-state rechecks look rows up there. Switch toggles
 * and listening-mode selections are reported back through the Contract, and a switch toggle then
 * rechecks the enabled state of every stored row.
 */
package com.brinelio.sovi.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.SettingsDefaultRowBinding;
import com.brinelio.sovi.bluesound.databinding.SettingsSectionButtonRowBinding;
import com.brinelio.sovi.bluesound.databinding.SettingsSectionHeaderBinding;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.EventObserver;
import com.brinelio.sovi.helper.HapticFeedbackHelper;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.player.settings.MenuGroup;
import com.brinelio.sovi.model.player.settings.MenuGroupKt;
import com.brinelio.sovi.model.player.settings.Option;
import com.brinelio.sovi.model.player.settings.Setting;
import com.brinelio.sovi.model.player.settings.Settings;
import com.brinelio.sovi.model.player.settings.SettingsExtensionsKt;
import com.brinelio.sovi.model.player.settings.SettingsHelper;
import com.brinelio.sovi.playerdrawer.ListeningModeViewModel;
import com.brinelio.sovi.playerdrawer.ListeningModesDialogFragmentBuilder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import timber.log.Timber;

/**
 * Parameterized with its nested Contract, so getContract() exposes the callbacks this fragment
 * uses to report selections and changes, set the action bar titles and show errors.
 */
public class SettingsFragment extends ContractFragment<SettingsFragment.Contract> {

    /**
     * Parent of every generated row. Its child count serves as the "already built" test in
     * refreshUI and showError, so emptying it makes the next refreshUI take the full build path.
     */
    private LinearLayout settingsContainer;

    /**
     * Theme value of android:disabledAlpha, read once in onCreate and given to each row view
     * model. It stays 0 if no context was available at that point.
     */
    private float disabledAlpha;

    /**
     * System font scale captured in onStart. Above 1.3, rows of some types show their value on a
     * separate line; at 1.3 and above, the action bar description is dropped.
     */
    private float fontScale;

    /**
     * Row bindings keyed by setting id, menu-group id or fixed keys such as "sleep", "reindex" and
     * "delete_index". A duplicate id replaces the earlier entry, so only the last row stored under
     * that id is reached by later updates.
     */
    private final Map<String, ViewDataBinding> bindings = new HashMap<>();

    /**
     * Pattern for the full weekday name in the default locale at construction, used as the first
     * part of the alarm subtitle.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());

    /**
     * Holds the refresh, sleep and reindex subscriptions. onStop clears it and onStart adds them
     * again, so status updates arrive only while the fragment is started.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * The settings model. The visibility and enabled status of individual settings is managed by
     * this model. Each setting will receive an indication when it has to be enabled and from the
     * setting change callback they will notify this model of changes so that other settings can be
     * updated accordingly.
     */
    Settings settings = new Settings();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // obtainStyledAttributes needs a Context. The TypedArray is recycled right after index 0
        // is read, and 1.0 is used if the theme does not define the attribute.
        if (getContext() != null) {
            TypedArray attrs = getContext().obtainStyledAttributes(new int[] { android.R.attr.disabledAlpha });
            disabledAlpha = attrs.getFloat(0, 1.0f);
            attrs.recycle();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // Only the inner content layout is kept, because rows are added to it rather than to the
        // root view.
        settingsContainer = view.findViewById(R.id.settings_content);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so any fragment of the same activity that obtains
        // ListeningModeViewModel gets this same instance and its selection events.
        ListeningModeViewModel sharedViewModel =
                new ViewModelProvider(requireActivity()).get(ListeningModeViewModel.class);
        // Observed with the view lifecycle owner, so delivery follows the lifetime of the view
        // rather than that of the fragment.
        sharedViewModel.getOnListeningModeSelected()
                .observe(getViewLifecycleOwner(), new EventObserver<>(value -> {
                    // A selection is sent to the contract as a freshly built MenuGroup carrying
                    // the id, mode name and url. It is then written into the local model and
                    // redrawn with refreshUI(false), which updates existing rows instead of
                    // clearing them.
                    getContract().onMenuGroupChanged(MenuGroupKt.createMenuGroup(
                            value.getId(),
                            value.getMode().getName(),
                            value.getUrl()
                    ));

                    updateMenuGroupValue(value.getId(), value.getMode().getName());
                    refreshUI(false);

                    // The handler is a Kotlin function type returning Unit, so it has to return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                }));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Read on each start, so a font size change made while the fragment was stopped applies to
        // rows created afterwards. Rows that already exist keep the layout choice they were built
        // with.
        fontScale = getResources().getConfiguration().fontScale;

        // result.second marks a top-level refresh, and a null second counts as false. For example,
        // Pair(newSettings, null) updates rows in place if any exist, while Pair(newSettings,
        // true) clears the container and rebuilds every row.
        subscriptions.add(getContract().settingsRefresh().subscribe(result -> {
            boolean isTopLevel = result.second != null && result.second;
            refreshData(result.first, isTopLevel);
            refreshUI(isTopLevel);
        }, error -> {
            // Auth errors also show the auth dialog, and every error is logged. The top-level page
            // is then rebuilt from an empty Settings, so its player header and local groups still
            // appear, while a sub-page shows an error instead.
            if (AuthenticationHelper.isAuthError(error)) {
                AuthenticationHelper.showAuthDialog(getParentFragmentManager());
            }

            Timber.w(error, "Error loading settings");
            if (getContract().isTopLevelSettingsPage()) {
                refreshData(new Settings(), true);
                refreshUI(true);
            } else {
                showError();
            }
        }));

        // onStop cleared the status subscriptions, so rows already stored from an earlier start
        // need them again here. Rows built later subscribe from createViews instead.
        if (bindings.get("sleep") != null) {
            listenForSleepChanges();
        }

        if (bindings.get("reindex") != null) {
            listenForReindexChanges();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // clear disposes the current subscriptions but leaves the CompositeDisposable usable, so
        // onStart can add new ones.
        subscriptions.clear();
    }

    private void updateMenuGroupValue(String id, String name) {
        settings.updateMenuGroupValue(id, name);
    }

    /**
     * Delegates to Settings.update. The field itself is not reassigned, so row view models keep
     * querying the same instance through settings.isEnabled.
     */
    private void refreshData(Settings newSettingsSet, boolean topLevel) {
        settings.update(newSettingsSet, topLevel);
    }

    @SuppressLint("SetTextI18n")
    private void refreshUI(boolean topLevel) {
        // A top-level refresh empties the container, which sends the child-count check below down
        // the full build path.
        if (topLevel) {
            settingsContainer.removeAllViews();
        }

        // This check comes after the clear, so a fragment with no contract ends up with an empty
        // container.
        if (getContract() == null) {
            return;
        }

        // firstLevel holds when the model has exactly one element and that element is a MenuGroup.
        // The group then supplies the title, the description and the style, and it is expanded in
        // place instead of shown as a button; for example, a single panel group gives its own
        // display name as the title and passes "panel" as the style.
        boolean firstLevel = settings.getElements().size() == 1 && settings.getElements().get(0) instanceof MenuGroup;
        // An empty container means nothing has been built yet, either on first load or after a
        // top-level clear, so rows are created. Otherwise the stored bindings are updated.
        if (settingsContainer.getChildCount() == 0) {
            String actionBarTitle;
            actionBarTitle = firstLevel ? settings.getFirstMenuGroup().getDisplayName() : getString(R.string.title_activity_settings);

            String description;
            // The description is dropped from a font scale of 1.3 upward; at exactly 1.3 it is
            // already null.
            description = firstLevel && (fontScale < 1.3f) ? settings.getFirstMenuGroup().getDescription() : null;
            String style;
            style = firstLevel ? settings.getFirstMenuGroup().getStyle() : null;

            getContract().setActionBarTitles(actionBarTitle, description);

            // Use device as part of the menu list when root elements are the settings
            if (getContract().isTopLevelSettingsPage()) {
                // The player header is a locally built group, placed before all rows that come
                // from the model.
                final MenuGroup playerHeaderMenuGroup = SettingsHelper.createPlayerHeaderMenuGroup(requireContext());
                settingsContainer.addView(createMenuGroupHeaderRow(playerHeaderMenuGroup));
            }
            // Create UI controls
            createViews(settings.getElements(), firstLevel, style);

            // Locally built groups come after the model rows, and only on the top-level page.
            if (getContract().isTopLevelSettingsPage()) {
                createLocalViews();
            }
        } else {
            // On the update path, rows are looked up by id in bindings. Elements with no stored
            // binding are skipped, so this path adds no new rows.
            updateViews(firstLevel, settings.getElements());

            if (getContract().isTopLevelSettingsPage()) {
                updateLocalViews();
            }
        }
    }

    /**
     * Create view widgets for the list of settings. This is recursive to support for menu groups.
     */
    private void createViews(List<Parcelable> settings) {
        createViews(settings, false, null);
    }

    private void createViews(List<Parcelable> settings, String style) {
        createViews(settings, false, style);
    }

    /**
     * When the style is "panel", the title setting becomes a header row and the last element
     * becomes a footer row. Both are drawn with the panel style and left out of the main loop, and
     * the last element must be a Setting for the cast to succeed.
     */
    private void createViews(List<Parcelable> settings, boolean firstLevel, String style) {
        Setting title = null;
        Setting footer = null;
        if ("panel".equals(style)) {
            title = SettingsExtensionsKt.findTitleSetting(settings);
            footer = (Setting) settings.get(settings.size() - 1);
        }

        if (title != null) {
            // header=true marks this row as the title, and the style is passed on update as well,
            // so the panel-specific dropdown handling applies to it.
            final ViewDataBinding binding = createSettingsRowBinding((Setting) title, style, true, false);
            updateSettingsRowBinding((SettingsDefaultRowBinding) binding, title, style);
            bindings.put(title.getId(), binding);
            settingsContainer.addView(binding.getRoot());
        }

        for (Parcelable element : settings) {
            if (element instanceof Setting) {
                Setting setting = (Setting) element;

                // This compares identity, so only the exact title and footer objects chosen above
                // are skipped. Both are null outside panels, so nothing is skipped there.
                if (setting != title && setting != footer) {
                    final ViewDataBinding binding = createSettingsRowBinding(setting, style, false, false);
                    // Body rows are created with the group style but updated through the overload
                    // without a style. The panel-only dropdown branch in updateSettingsRowBinding
                    // therefore reaches only title and footer rows.
                    updateSettingsRowBinding((SettingsDefaultRowBinding) binding, setting);

                    if (setting.isSleep()) {
                        // Listen for sleep changes when the sleep setting is used
                        listenForSleepChanges();
                    }

                    // The reindex row is matched by exact id, the same key that updateIndex later
                    // looks up in bindings.
                    if ("reindex".equals(setting.getId())) {
                        listenForReindexChanges();
                    }

                    // Stored under its id for updateViews, updateSleep, updateIndex and
                    // updateAllEnabledStates. updateSleep and updateIndex return early while the
                    // key is still absent.
                    bindings.put(setting.getId(), binding);
                    settingsContainer.addView(binding.getRoot());
                }
            } else if (element instanceof MenuGroup) {
                MenuGroup menuGroup = (MenuGroup) element;

                // A group is expanded into this container when it is marked inline or is the
                // single root group of a first-level page. Any other group becomes a single button
                // row that opens it.
                if (menuGroup.getShowInline() || firstLevel) {
                    if (menuGroup.getShowInline() && SettingsExtensionsKt.findTitleSetting(menuGroup.getElements()) == null) {
                        // Only add a MenuGroup "header" if it is "show inline" (eg alarm section).
                        // Menu groups that are not shown inline are shown as section header in the
                        // list (separate UI component) and can be selected to enter the section.
                        // These section sub-items will render the "header" themselves in a special
                        // way. For normal settings the main setting name will be used in the list,
                        // for panels the display-name of the group will be used
                        settingsContainer.addView(createMenuGroupHeaderRow(menuGroup));
                    }

                    // The recursion passes firstLevel=false, so groups nested further are expanded
                    // only if they are inline themselves. The child group's style replaces the
                    // parent's style.
                    createViews(menuGroup.getElements(), menuGroup.getStyle());
                } else {
                    // Button rows are stored so that updateViews can rebind their MenuGroup later.
                    final ViewDataBinding binding = createMenuGroupButtonRowBinding(menuGroup);
                    bindings.put(menuGroup.getId(), binding);
                    settingsContainer.addView(binding.getRoot());
                }
            }
        }

        // The footer is appended last, after all body rows and expanded nested groups.
        if (footer != null) {
            final ViewDataBinding binding = createSettingsRowBinding(footer, style, false, true);
            updateSettingsRowBinding((SettingsDefaultRowBinding) binding, footer, style);
            bindings.put(footer.getId(), binding);
            settingsContainer.addView(binding.getRoot());
        }
    }

    /**
     * distinctUntilChanged on the sleep status passes only values that differ from the previous
     * one; for example, 15, 15, 30 yields 15 and 30. The stream is wrapped in
     * NetworkHelper.retryWhenNetworkAvailable, errors are only logged, and nothing subscribes when
     * no context is available.
     */
    private void listenForSleepChanges() {
        if (getContext() != null) {
            subscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status()
                    .distinctUntilChanged(model -> model.getSleepStatus()))
                    .subscribe(model -> {
                        updateSleep(model.getSleepStatus());
                    }, error -> {
                        Timber.w(error, "Error getting player status");
                    }));
        }
    }

    /**
     * Works like the sleep listener but filters on the indexing count, so updateIndex runs only
     * when that count changes.
     */
    private void listenForReindexChanges() {
        if (getContext() != null) {
            subscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status()
                    .distinctUntilChanged(model -> model.getIndexing()))
                    .subscribe(model -> {
                        updateIndex(model.getIndexing());
                    }, error -> {
                        Timber.w(error, "Error getting player status");
                    }));
        }
    }

    /**
     * The sleep row is found by the fixed key "sleep". If no such row exists, status changes are
     * ignored.
     */
    private void updateSleep(String sleep) {
        final ViewDataBinding binding = bindings.get("sleep");
        if (binding == null) {
            return;
        }

        final String sleepText;
        // A blank status means sleep is off. Otherwise the text is parsed as minutes; for example,
        // "15" shows 15 minutes, and an unparsable value shows 0 minutes rather than off.
        if (StringUtils.isBlank(sleep)) {
            sleepText = getString(R.string.sliding_menu_player_control_sleep_off);
        } else {
            int currentSleepValue = 0;
            try {
                currentSleepValue = Integer.parseInt(sleep);
            } catch (NumberFormatException nfe) {
                // Can be ignored
            }

            sleepText = getString(R.string.sliding_menu_player_control_sleep_minutes, currentSleepValue);
        }

        SettingsDefaultRowBinding settingBinding = (SettingsDefaultRowBinding) binding;
        SettingsDefaultRowViewModel viewModel = settingBinding.getViewModel();
        // Only the displayed value is replaced. executePendingBindings then pushes the change to
        // the views right away instead of waiting for the next frame.
        viewModel.setSettingValue(sleepText);

        binding.executePendingBindings();
    }

    private void updateIndex(int indexing) {
        final ViewDataBinding binding = bindings.get("reindex");
        if (binding == null) {
            return;
        }

        // Any positive count means indexing is in progress. For example, 120 sets the
        // songs_processed plural for 120 as the subtitle and disables the row, while 0 clears the
        // subtitle and enables it again.
        boolean isIndexing = indexing > 0;

        SettingsDefaultRowBinding settingBinding = (SettingsDefaultRowBinding) binding;
        SettingsDefaultRowViewModel viewModel = settingBinding.getViewModel();
        viewModel.setSubTitle(isIndexing ? getResources().getQuantityString(R.plurals.songs_processed, indexing, indexing) : null);
        viewModel.setEnabled(!isIndexing);

        binding.executePendingBindings();

        // The delete-index row follows the same enabled state. If it is missing, only this step is
        // skipped, because the reindex row has already been updated.
        final ViewDataBinding deleteIndexBinding = bindings.get("delete_index");
        if (deleteIndexBinding == null) {
            return;
        }

        SettingsDefaultRowBinding deleteIndexSettingBinding = (SettingsDefaultRowBinding) deleteIndexBinding;
        SettingsDefaultRowViewModel deleteIndexViewModel = deleteIndexSettingBinding.getViewModel();
        deleteIndexViewModel.setEnabled(!isIndexing);

        deleteIndexBinding.executePendingBindings();
    }

    /**
     * Appends the locally built groups after the model rows, each as a header followed by its
     * settings. The autofill and settings groups read their state from the contract's shared
     * preferences, and their rows are stored in bindings so updateLocalViews can find them.
     */
    private void createLocalViews() {
        Context context = getContext();
        if (context != null) {
            final MenuGroup autoFillMenuGroup = SettingsHelper.createAutoFillMenuGroup(context, getContract().getSharedPreferences());
            settingsContainer.addView(createMenuGroupHeaderRow(autoFillMenuGroup));
            createViews(autoFillMenuGroup.getElements());

            final MenuGroup settingsMenuGroup = SettingsHelper.createSettingsMenuGroup(context, getContract().getSharedPreferences());
            settingsContainer.addView(createMenuGroupHeaderRow(settingsMenuGroup));
            createViews(settingsMenuGroup.getElements());

            // The help-and-support group is added only when the contract's check here returns
            // true.
            if (getContract().isBluOS4UI()) {
                final MenuGroup helpSupportMenuGroup = SettingsHelper.createHelpAndSupportMenuGroup(context);
                settingsContainer.addView(createMenuGroupHeaderRow(helpSupportMenuGroup));
                createViews(helpSupportMenuGroup.getElements());
            }
        }
    }

    /**
     * Walks the same kind of element tree as createViews and refreshes the rows it finds in
     * bindings. firstLevel is passed down unchanged into nested groups.
     */
    private void updateViews(boolean firstLevel, List<Parcelable> settings) {
        for (Parcelable element : settings) {
            if (element instanceof Setting) {
                final Setting setting = (Setting) element;
                final ViewDataBinding binding = bindings.get(setting.getId());

                // instanceof also fails for null, so ids without a stored row are ignored.
                if (binding instanceof SettingsDefaultRowBinding) {
                    updateSettingsRowBinding((SettingsDefaultRowBinding) binding, setting);
                }
            } else if (element instanceof MenuGroup) {
                MenuGroup menuGroup = (MenuGroup) element;

                if (menuGroup.getShowInline() || firstLevel) {
                    updateViews(firstLevel, menuGroup.getElements());
                }

                // This lookup also runs for groups that were expanded. The binding matches only
                // for groups that were drawn as button rows.
                final ViewDataBinding binding = bindings.get(menuGroup.getId());
                if (binding instanceof SettingsSectionButtonRowBinding) {
                    updateMenuGroupButtonRowBinding((SettingsSectionButtonRowBinding) binding, menuGroup);
                }
            }
        }
    }

    /**
     * Rebuilds the autofill setting, and the haptic feedback setting on devices that support it,
     * from shared preferences and binds them to their existing rows. Values stored in preferences
     * therefore appear without recreating the rows.
     */
    private void updateLocalViews() {
        Context context = getContext();
        if (context != null) {
            final Setting autoFillSetting = SettingsHelper.createAutoFillSetting(context, getContract().getSharedPreferences());
            final ViewDataBinding autoFillBinding = bindings.get(autoFillSetting.getId());
            if (autoFillBinding != null) {
                updateSettingsRowBinding((SettingsDefaultRowBinding) autoFillBinding, autoFillSetting);
            }

            // The haptic feedback row is looked up only on devices with haptic capability. A null
            // binding means that row was not built.
            if (HapticFeedbackHelper.hasHapticFeedbackCapability()) {
                final Setting hapticFeedbackSetting = SettingsHelper.createHapticFeedbackSetting(context, getContract().getSharedPreferences());
                final ViewDataBinding hapticFeedbackBinding = bindings.get(hapticFeedbackSetting.getId());
                if (hapticFeedbackBinding != null) {
                    updateSettingsRowBinding((SettingsDefaultRowBinding) hapticFeedbackBinding, hapticFeedbackSetting);
                }
            }
        }
    }

    private void showError() {
        if (settingsContainer.getChildCount() == 0) {
            // When we have no items yet, we show a no-info-found text, replacing the spinner.
            // Otherwise we show a popup.
            final TextView errorTextView = new TextView(settingsContainer.getContext());
            // MATCH_PARENT in both directions together with centered gravity places the message in
            // the middle of the empty container.
            errorTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            errorTextView.setGravity(Gravity.CENTER);
            errorTextView.setText(R.string.no_info_found);
            settingsContainer.addView(errorTextView);
        } else if (getContract() != null) {
            // When rows are already shown, the error goes to the contract as request_error and the
            // existing rows stay in place.
            getContract().showErrorMessage(R.string.request_error);
        }
    }

    /**
     * The row is inflated without attaching it, and callers add the returned root themselves.
     * Header rows are not stored in bindings, so they are not updated after creation.
     */
    private View createMenuGroupHeaderRow(@NonNull MenuGroup menuGroup) {
        final SettingsSectionHeaderBinding headerBinding = SettingsSectionHeaderBinding
                .inflate(LayoutInflater.from(settingsContainer.getContext()), settingsContainer, false);
        headerBinding.setTitle(menuGroup.getDisplayName());
        // Groups with the "panel" style get the panel variant of the header.
        headerBinding.setPanel("panel".equals(menuGroup.getStyle()));
        return headerBinding.getRoot();
    }

    /**
     * The row click always reports this MenuGroup to the contract. Switch groups and list groups
     * get an extra control handler below.
     */
    private ViewDataBinding createMenuGroupButtonRowBinding(@NonNull MenuGroup menuGroup) {
        final SettingsSectionButtonRowBinding menuGroupButtonRowBinding = SettingsSectionButtonRowBinding
                .inflate(LayoutInflater.from(settingsContainer.getContext()), settingsContainer, false);
        menuGroupButtonRowBinding.setMenuGroup(menuGroup);
        menuGroupButtonRowBinding.setRowClickListener(v -> getContract().onMenuGroupSelected(menuGroup));

        if (menuGroup.isSwitch()) {
            String offName = null;
            String onName = null;

            // Option names are taken from the group only when there are exactly two options: index
            // 0 is the off value and index 1 the on value. Any other count, or a null name, falls
            // back to ON/OFF; for example, options [Off, On] with the value "on" check the switch,
            // because the comparison ignores case.
            if (menuGroup.getOptions().size() == 2) {
                offName = menuGroup.getOptions().get(0).getName();
                onName = menuGroup.getOptions().get(1).getName();
            }

            if (onName == null || offName == null) {
                onName = "ON";
                offName = "OFF";
            }

            // setChecked runs before the listener is attached, so setting the initial state does
            // not report a change.
            menuGroupButtonRowBinding.menuGroupSwitch.setChecked(menuGroup.getValue() != null && onName.equalsIgnoreCase(menuGroup.getValue()));

            final String finalOnName = onName;
            final String finalOffName = offName;

            menuGroupButtonRowBinding.menuGroupSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Send update settings request
                menuGroup.setValue(!isChecked ? finalOffName : finalOnName);
                getContract().onMenuGroupChanged(menuGroup);

                // The group value is changed locally and reported first. Then every stored row's
                // enabled state is rechecked, because other rows may depend on this value.
                updateAllEnabledStates();
            });
        } else if (menuGroup.isList()) {
            // List groups open the listening-mode dialog for the currently selected master player.
            // The click does nothing when no master is selected.
            menuGroupButtonRowBinding.menuGroupDropDown.setOnClickListener(v -> {
                PlayerInfo selectedMaster = PlayerManager.getInstance().getSelectedMaster();
                if (selectedMaster != null) {
                    ListeningModesDialogFragmentBuilder.newListeningModesDialogFragment(
                            selectedMaster.getHost(),
                            menuGroup.getId(),
                            menuGroup.getListeningModesViewModel(),
                            menuGroup.getUrl())
                            .show(getParentFragmentManager(), "dialog");
                }
            });
        }
        return menuGroupButtonRowBinding;
    }

    /**
     * Only the group object is rebound. The listeners attached in createMenuGroupButtonRowBinding
     * are left as they were.
     */
    private void updateMenuGroupButtonRowBinding(SettingsSectionButtonRowBinding binding, MenuGroup menuGroup) {
        binding.setMenuGroup(menuGroup);
    }

    /**
     * Creates a row whose anonymous view model sends a click to the dialog that matches the
     * setting type, tested in this order: choice, range, dual range, text, icon, and otherwise the
     * contract. The setting itself is bound later by updateSettingsRowBinding; here it only sets
     * the view model's initial flags.
     */
    @SuppressLint("SetTextI18n")
    private ViewDataBinding createSettingsRowBinding(Setting setting, String style, boolean header, boolean footer) {
        final SettingsDefaultRowBinding binding = SettingsDefaultRowBinding
                        .inflate(LayoutInflater.from(settingsContainer.getContext()), settingsContainer, false);

        SettingsDefaultRowViewModel viewModel = new SettingsDefaultRowViewModel() {
            @Override
            public void onRowClick() {
                // Clicks on disabled rows are ignored. getEnabled reads this view model's own
                // flag, which updateSettingsRowBinding and updateAllEnabledStates set from the
                // model.
                if (getEnabled()) {
                    if (setting.isChoice()) {
                        // The first argument is false only for the setting named "brightness".
                        SettingChoiceDialogFragmentBuilder.newSettingChoiceDialogFragment(!"brightness".equals(setting.getName()), setting)
                                .show(getParentFragmentManager(), "dialog");
                    } else if (setting.isRange()) {
                        SettingRangeDialogFragmentBuilder.newSettingRangeDialogFragment(setting)
                                .show(getParentFragmentManager(), "dialog");
                    } else if (setting.isDualRange()) {
                        SettingDualRangeDialogFragmentBuilder.newSettingDualRangeDialogFragment(setting)
                                .show(getParentFragmentManager(), "dialog");
                    } else if (setting.isText()) {
                        SettingTextDialogFragmentBuilder.newSettingTextDialogFragment(setting)
                                .show(getParentFragmentManager(), "dialog");
                    } else if (setting.isIcon()) {
                        SettingIconDialogFragment fragment = SettingIconDialogFragmentBuilder.newSettingIconDialogFragment(setting);

                        // Tablets show the icon picker as a dialog. Phones add it full-screen over
                        // android.R.id.content on the back stack, with this fragment as its target
                        // under request code 1.
                        if (getResources().getBoolean(R.bool.is_tablet)) {
                            fragment.show(getParentFragmentManager(), "dialog");
                        } else {
                            fragment.setTargetFragment(SettingsFragment.this, 1);
                            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            transaction.add(android.R.id.content, fragment)
                                    .addToBackStack(null)
                                    .commit();
                        }
                    } else {
                        getContract().onSettingSelected(setting);
                    }
                }
            }

            @Override
            public void onInfoClick() {
                // The callback fires only when a help URL exists, which matches when
                // updateSettingsRowBinding shows the info icon.
                if (setting.getHelpUrl() != null) {
                    getContract().onInfoClicked(setting);
                }
            }
        };
        // Takes the initial enabled state from the model before the setting is bound to the row.
        viewModel.setEnabled(settings.isEnabled(setting));
        viewModel.setDisabledAlpha(disabledAlpha);
        viewModel.setHeader(header);
        viewModel.setFooter(footer);
        viewModel.setStyle(style);
        // Rows of class text, list, sleep or dual-range move their value to a separate line when
        // fontScale is above 1.3. For example, a list row at 1.5 moves it, while at exactly 1.3 it
        // stays on one line.
        List<String> twoLineTypes = Arrays.asList("text", "list", "sleep", "dual-range");
        viewModel.setShowValueOnSeparateRow(fontScale > 1.3f && twoLineTypes.contains(setting.getClazz()));

        binding.setViewModel(viewModel);

        return binding;
    }

    private void updateSettingsRowBinding(SettingsDefaultRowBinding binding, Setting setting) {
        updateSettingsRowBinding(binding, setting, null);
    }

    /**
     * Binds a setting to its existing row: hidden state, value or description text, switch
     * handling and the final enabled state. The text branches exclude each other and are tested in
     * order, so a range with a value and an explanation shows the formatted value, not the
     * explanation.
     */
    private void updateSettingsRowBinding(SettingsDefaultRowBinding binding, Setting setting, String style) {
        boolean enabled = settings.isEnabled(setting);

        SettingsDefaultRowViewModel viewModel = binding.getViewModel();
        // A row is hidden only when it is disabled and flagged hideIfDisabled. A disabled row
        // without that flag stays visible.
        viewModel.setHidden(!enabled && setting.getHideIfDisabled());
        viewModel.setSetting(setting);

        if (setting.isChoice()) {
            // In a panel, the choice row's dropdown opens the listening-mode dialog, and no value
            // text is set here.
            if ("panel".equals(style)) {
                binding.settingDropDown.setOnClickListener(v -> {
                    PlayerInfo selectedMaster = PlayerManager.getInstance().getSelectedMaster();
                    if (selectedMaster != null) {
                        ListeningModesDialogFragmentBuilder.newListeningModesDialogFragment(
                                selectedMaster.getHost(),
                                setting.getId(),
                                setting.getListeningModesViewModel(),
                                setting.getUrl())
                                .show(getParentFragmentManager(), "dialog");
                    }
                });
            } else {
                // Setting value is set to display option name instead of just the value string
                Option option = setting.getOption(setting.getValue());
                // An unknown value leaves whatever text the row already shows.
                if (option != null) {
                    viewModel.setSettingValue(option.getDisplayName());
                }
            }
        } else if (setting.isAlarm()) {
            viewModel.setSubTitle(createAlarmsSubtitle(setting));
        } else if (setting.getValue() != null &&
                (setting.isRange() || setting.isDualRange())) {

            // Range rows need at least one option, whose step and units are read here. The maximum
            // fraction digits follow the step's scale, with at least one allowed and none forced:
            // step 0.5 allows 1 digit and step 0.25 allows 2, so a value of "2.50" shows as 2.5
            // and "3" as 3, using the default locale's separators.
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMaximumFractionDigits(Math.max(1, setting.getOptions().get(0).getStep().scale()));
            format.setMinimumFractionDigits(0);
            String units = setting.getOptions().get(0).getUnits();
            if (setting.isRange()) {
                viewModel.setSettingValue(format.format(Double.valueOf(setting.getValue())) + (units != null ? " " + units : ""));
            } else {
                // Dual ranges store "low,high"; for example, "20,80" with units Hz shows "20 - 80
                // Hz". Any other number of parts leaves the value text unset.
                String[] values = setting.getValue().split(",");
                if (values.length == 2) {
                    viewModel.setSettingValue(format.format(Double.valueOf(values[0])) + " - " +
                            format.format(Double.valueOf(values[1])) + (units != null ? " " + units : ""));
                }
            }
        } else if (setting.getExplanation() != null) {
            viewModel.setDescription(setting.getExplanation());
        } else if (setting.getDescription() != null && !setting.isSwitch()) {
            viewModel.setDescription(setting.getDescription());
        } else if (setting.getValue() != null && !setting.isSwitch() && !setting.isButton()) {
            String units;
            //noinspection Java8ListApi
            units = setting.getOptions().isEmpty() ? null : setting.getOptions().get(0).getUnits();
            // Plain values get the first option's units appended when there are any options.
            // Switches and buttons never reach this branch, so they show no value text.
            viewModel.setSettingValue(setting.getValue() + (units != null ? " " + units : ""));
        }

        if (setting.isSwitch()) {
            String offName = null;
            String onName = null;

            // Uses the same on/off naming rule as switch menu groups: exactly two options give the
            // off and on names, and anything else falls back to ON/OFF.
            if (setting.getOptions().size() == 2) {
                offName = setting.getOptions().get(0).getName();
                onName = setting.getOptions().get(1).getName();
            }

            if (onName == null || offName == null) {
                onName = "ON";
                offName = "OFF";
            }

            binding.settingSwitch.setChecked(setting.getValue() != null && onName.equalsIgnoreCase(setting.getValue()));

            final String finalOnName = onName;
            final String finalOffName = offName;

            binding.settingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Send update settings request
                setting.setValue(!isChecked ? finalOffName : finalOnName);
                // The changed value is reported before the enabled states are rechecked, so rows
                // that depend on this switch update without waiting for a refresh.
                getContract().onSettingChanged(setting);

                updateAllEnabledStates();
            });
            // This sets only the enabled state of the switch widget; the row's own state is set
            // below.
            binding.settingSwitch.setEnabled(enabled);
        }

        // Reset rows are also disabled while their group is in its defaults state. If no owning
        // group is found, only the model's flag applies.
        if (setting.isReset()) {
            MenuGroup menuGroup = settings.getMenuGroup(setting);
            // Ensure that reset buttons respect the defaults setting of their MenuGroup
            viewModel.setEnabled(enabled && (menuGroup == null || !menuGroup.isDefaults()));
        } else if (setting.isKleerPair()) {
            // This row is disabled while its value is "PAIRING", even if the model enables it.
            viewModel.setEnabled(enabled && !"PAIRING".equals(setting.getValue()));
        } else {
            viewModel.setEnabled(enabled);
        }

        // The info icon is shown exactly when onInfoClick would act.
        viewModel.setShowInfoIcon(setting.getHelpUrl() != null);

        binding.executePendingBindings();
    }

    /**
     * State of the enabled/disabled state of one setting UI component can be affected by the
     * selection changes of other settings. When those changes happen it will trigger this update.
     */
    private void updateAllEnabledStates() {
        for (Map.Entry<String, ViewDataBinding> entry : bindings.entrySet()) {
            ViewDataBinding binding = entry.getValue();
            // Only default rows carry a Setting. Section button rows, and rows whose view model
            // has no setting yet, are skipped.
            if (binding instanceof SettingsDefaultRowBinding) {
                SettingsDefaultRowBinding settingBinding = (SettingsDefaultRowBinding) binding;
                SettingsDefaultRowViewModel viewModel = settingBinding.getViewModel();

                final Setting setting = viewModel.getSetting();

                if (setting != null) {
                    // Update enabled state when it doesn't match the state from the model
                    boolean enabled = settings.isEnabled(setting);
                    // The view model is written only on a mismatch, so rows whose state did not
                    // change are not rebound.
                    if (enabled != viewModel.getEnabled()) {
                        viewModel.setEnabled(enabled);
                        binding.executePendingBindings();
                    }
                }
            }
        }
    }

    /**
     * A missing day, hour or minute gives the "no alarms enabled" text. Otherwise the current
     * calendar is set to that weekday and time and formatted as the weekday name followed by the
     * device's time format.
     */
    private String createAlarmsSubtitle(Setting setting) {
        if (setting.getDay() == null || setting.getHour() == null || setting.getMinute() == null) {
            return getString(R.string.msg_no_alarms_enabled);
        }

        final Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, setting.getHour());
        cal.set(Calendar.MINUTE, setting.getMinute());
        // Calendar.DAY_OF_WEEK numbers Sunday as 1, so the day is shifted by one: day 0 becomes
        // Sunday and day 6 becomes Saturday.
        cal.set(Calendar.DAY_OF_WEEK, setting.getDay() + 1);
        final Date date = cal.getTime();
        String description = dayFormat.format(date) + " " + DateFormat.getTimeFormat(getContext()).format(date);

        // An enabled count above 1 appends an ellipsis, so a count of 1 or null gives the plain
        // weekday and time.
        if (setting.getEnabled() != null && setting.getEnabled() > 1) {
            description += " …";
        }

        return description;
    }

    /**
     * Callback interface that defines the communication between this fragment and it's owning
     * activity.
     */
    public interface Contract extends SettingChangedCallback {

        /**
         * Allows the action bar title and description to be set.
         */
        void setActionBarTitles(String title, String description);

        /**
         * Provide a shared preferences instance which is used to store settings.
         *
         * @return the shared preferences instance
         */
        SharedPreferences getSharedPreferences();

        /**
         * Called when a menu group is selected.
         *
         * @param menuGroup  the selected {@link MenuGroup} that holds other settings.
         */
        void onMenuGroupSelected(MenuGroup menuGroup);

        /**
         * Called when a setting is selected.
         * Specific actions can be performed, like opening a dialog or transitioning to another
         * fragment.
         *
         * @param setting  the selected {@link Setting}.
         */
        void onSettingSelected(Setting setting);

        /**
         * Indicates if the user interface is BluOS 4 or not.
         *
         * @return {@code true} if BluOS4, {@code false} otherwise.
         */
        boolean isBluOS4UI();

        /**
         * Tells if the fragment is showing the top level settings page.
         *
         * @return {@code true} if it is, {@code false} if it isn't.
         */
        boolean isTopLevelSettingsPage();

        /**
         * Gets an observable to subscribe to refresh events for the settings screen.
         *
         * @return the observable.
         */
        Observable<Pair<Settings, Boolean>> settingsRefresh();

        /**
         * Called when the info icon on a setting is clicked.
         *
         * @param setting  the setting for which to show extended documentation.
         */
        void onInfoClicked(Setting setting);

        /**
         * Show an error message to the user.
         *
         * @param resId  the string resource id for the error message.
         */
        void showErrorMessage(int resId);
    }
}
