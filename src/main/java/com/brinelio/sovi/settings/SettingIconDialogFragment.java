/*
 * Shows a setting's options as a grid of icon items through a Groupie adapter. On tablets it
 * appears as a dialog; elsewhere it is a full-screen fragment with toolbar back navigation.
 * Clicking an item stores its name as the setting's value and reports through
 * SettingChangedCallback. It then closes by dismissing the dialog or by popping the back stack,
 * whichever matches how it is shown.
 */
package com.brinelio.sovi.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.GridPaddingDecoration;
import com.brinelio.sovi.model.player.settings.Option;
import com.brinelio.sovi.model.player.settings.Setting;
import com.xwray.groupie.GroupAdapter;

public class SettingIconDialogFragment extends DialogFragment {

    Setting setting;

    private final GroupAdapter<?> adapter = new GroupAdapter<>();

    private boolean isShowingAsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads setting; it throws IllegalStateException when
        // the argument is missing.
        SettingIconDialogFragmentBuilder.injectArguments(this);
        // The is_tablet resource flag decides both the toolbar navigation and how the fragment
        // closes after a pick.
        isShowingAsDialog = getResources().getBoolean(R.bool.is_tablet);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_setting_icon, null);

        Toolbar toolbar = layout.findViewById(R.id.toolbar);
        toolbar.setTitle(setting.getDisplayName());

        if (isShowingAsDialog) {
            // As a dialog there is no back arrow; the dialog is dismissed instead.
            toolbar.setNavigationIcon(null);
        } else {
            // As a full-screen fragment, the back arrow pops the back stack.
            toolbar.setNavigationOnClickListener(v -> removeSelf());
        }

        RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
        // The column count comes from a resource, so it can differ by screen configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.icon_grid_spancount)));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        final int padding = getResources().getDimensionPixelSize(R.dimen.icon_grid_padding);
        recyclerView.addItemDecoration(new GridPaddingDecoration(padding));

        // The cast holds because only IconItem instances are added below.
        adapter.setOnItemClickListener((item, view) -> onIconClicked((IconItem) item));

        for (Option option : setting.getOptions()) {
            // skip options without an icon or a name
            if (option.getIcon() != null && !option.getIcon().isEmpty() && option.getName() != null && !option.getName().isEmpty()) {
                // An item is marked selected when its icon string ends with the current value. For
                // example, the value "star" marks the icon "icons/star".
                adapter.add(new IconItem(option.getIcon(), option.getName(), setting.getValue() != null && option.getIcon().endsWith(setting.getValue())));
            }
        }

        return layout;
    }

    /**
     * Does nothing when the fragment has no manager.
     */
    private void removeSelf() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStackImmediate();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed because the toolbar in the layout already shows the title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * The value is stored even without a callback, but the view only closes when a callback is
     * found.
     */
    private void onIconClicked(IconItem item) {
        setting.setValue(item.getName());
        SettingChangedCallback callback = getCallback();
        if (callback != null) {
            callback.onSettingChanged(setting);
            if (isShowingAsDialog) {
                dismiss();
            } else {
                removeSelf();
            }
        }
    }

    /**
     * The activity takes precedence over the target fragment. When neither implements the callback
     * it returns null, and a click leaves the picker open.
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
