/*
 * Binds a settings row layout to a MenuGroup and a row click listener. It shows the group's icon,
 * name and description, whether it is a list or a switch, and the icon and name of its selected
 * option, across eight mapped views. Each setter stores its value, sets a dirty bit (0x1 for the
 * menu group, 0x2 for the listener) and requests a rebind; invalidateAll sets 0x4. executeBindings
 * later takes and clears those bits under the object's lock. It touches only the views whose mask
 * overlaps them, so replacing just the listener leaves the texts and images as they were.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brinelio.sovi.model.player.settings.MenuGroup;
import com.brinelio.sovi.model.player.settings.Option;
import com.brinelio.sovi.model.player.settings.OptionKt;
import com.brinelio.sovi.ui.BindingAdapters;

public class SettingsSectionButtonRowBindingImpl extends SettingsSectionButtonRowBinding {

    /**
     * Both lookup tables are null, so mapBindings gets no included layouts and no views registered
     * by id for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    /**
     * Shows the selected option's icon, loaded from its icon string or from the resource id
     * OptionKt derives for the option.
     */
    @NonNull
    private final ImageView mboundView6;

    public SettingsSectionButtonRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the eight bound views of the layout into one array; each slot index matches the
        // indices cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SettingsSectionButtonRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 4 and 7 become the superclass's public dropdown, switch and selected-text
        // fields; the other slots stay private to this class.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (SwitchCompat) bindings[4]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each mapped view's tag is cleared once it has been captured, so the tags that
        // mapBindings searched leave no values on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.menuGroupDropDown.setTag(null);
        this.menuGroupSwitch.setTag(null);
        this.selectedListeningModeText.setTag(null);
        // The binding is attached to the root before invalidateAll, so the first rebind can run
        // against a fully wired object.
        setRootTag(root);
        // Forces a first full bind, so the views show the null or default values before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 overlaps both masks used in executeBindings (0x5
                // and 0x6), so any bits it drops are still covered by a full rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any waiting bit, including one set by a setter while a binding pass was running,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 55 routes to setMenuGroup and 84 to setRowClickListener. Any other id
        // changes nothing and returns false. A value of the wrong type throws ClassCastException
        // at the cast.
        if (55 == variableId) {
            setMenuGroup((MenuGroup) variable);
        }
        else if (84 == variableId) {
            setRowClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMenuGroup(@Nullable MenuGroup MenuGroup) {
        // The field is written before the dirty bit, so the next executeBindings reads the new
        // group.
        this.mMenuGroup = MenuGroup;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id as setVariable, so observers of property 55 hear about the change.
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setRowClickListener(@Nullable View.OnClickListener RowClickListener) {
        this.mRowClickListener = RowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so field changes never
        // mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the same lock the setters use; a setter that runs
        // after this point sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // menuGroup
        MenuGroup menuGroup = mMenuGroup;
        // iconResourceId
        int iconResourceId = 0;
        // menuGroup.description
        String menuGroupDescription = null;
        // rowClickListener
        View.OnClickListener rowClickListener = mRowClickListener;
        // selected.icon
        String selectedIcon = null;
        // menuGroup.isSwitch()
        boolean menuGroupIsSwitch = false;
        // menuGroup != null ? menuGroup.displayName : null
        String menuGroupDisplayName = null;
        // selected.displayName
        String selectedDisplayName = null;
        // selected.iconResource
        Integer selectedIconResource = null;
        // menuGroup.isList()
        boolean menuGroupIsList = false;
        // menuGroup.icon
        String menuGroupIcon = null;
        // selected
        Option selected = null;
        // menuGroup.icon == null
        boolean menuGroupIconNull = false;
        // selected.icon == null
        boolean selectedIconNull = false;

        // Mask 0x5 means the menu group changed (0x1) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null group, selected stays null and all texts stay null and all flags
                // false. OptionKt.getIconResource is still called, with a null option.
                if (menuGroup != null) {
                    // read menuGroup.description
                    menuGroupDescription = menuGroup.getDescription();
                    // read menuGroup.selectedOption
                    selected = menuGroup.getSelectedOption();
                    // read menuGroup.isSwitch()
                    menuGroupIsSwitch = menuGroup.isSwitch();
                    // read menuGroup.displayName
                    menuGroupDisplayName = menuGroup.getDisplayName();
                    // read menuGroup.isList()
                    menuGroupIsList = menuGroup.isList();
                    // read menuGroup.icon
                    menuGroupIcon = menuGroup.getIcon();
                }
            // read OptionKt.getIconResource(selected)
            selectedIconResource = OptionKt.getIconResource(selected);

            // read menuGroup.icon == null
            menuGroupIconNull = menuGroupIcon == null;

                // The selected option's icon and name are read only when an option is selected.
                // safeUnbox then turns a null resource Integer into 0, so iconResourceId is 0
                // whenever OptionKt gives no resource.
                if (selected != null) {
                    // read selected.icon
                    selectedIcon = selected.getIcon();
                    // read selected.displayName
                    selectedDisplayName = selected.getDisplayName();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(selectedIconResource)
                iconResourceId = ViewDataBinding.safeUnbox(selectedIconResource);

            // read selected.icon == null
            selectedIconNull = selectedIcon == null;
        }

        // Example: setRowClickListener alone leaves flags 0x2; 0x2 & 0x6 is nonzero, so the
        // listener is set, while 0x2 & 0x5 is 0, so the block below is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(rowClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The group icon view gets a null-check flag for its own icon, then loads that icon
            // string with no fallback resource (0).
            BindingAdapters.invisibleWhenNotNull(this.mboundView1, menuGroupIconNull);
            BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, menuGroupIcon, null, 0, null);
            TextViewBindingAdapter.setText(this.mboundView2, menuGroupDisplayName);
            TextViewBindingAdapter.setText(this.mboundView3, menuGroupDescription);
            // The description both fills and gates its own text view, so an empty row line follows
            // a null description.
            BindingAdapters.visibleWhenNotNull(this.mboundView3, menuGroupDescription);
            BindingAdapters.hideWhenNotNull(this.mboundView6, selectedIconNull);
            // selectedIconNull, not selectedIcon, feeds the hide adapter. Both the icon string and
            // the derived resource id are passed to the loader.
            BindingAdapters.loadImageFromResourceOrUrl(this.mboundView6, selectedIcon, null, iconResourceId, null);
            // The dropdown indicator follows isList and the switch follows isSwitch; both are
            // false when the group is null.
            BindingAdapters.visibleWhenNotNull(this.menuGroupDropDown, menuGroupIsList);
            BindingAdapters.visibleWhenNotNull(this.menuGroupSwitch, menuGroupIsSwitch);
            TextViewBindingAdapter.setText(this.selectedListeningModeText, selectedDisplayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
