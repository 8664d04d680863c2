/*
 * Declares the header binding type for the settings_section_header layout. It holds the title and
 * panel variables with getters, and leaves their setters to the implementation. Its static
 * factories either inflate the layout or bind an existing view. The overloads without a component
 * call getDefaultComponent, discard its result, and delegate with a null component to the
 * deprecated overloads. Those cast whatever inflateInternal or ViewDataBinding.bind returns to
 * this type.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class SettingsSectionHeaderBinding extends ViewDataBinding {

    /**
     * The local field count is passed on unchanged; the implementation passes 0.
     */
    protected SettingsSectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    /**
     * Implementations store the title and mark it for rebinding; the getter below returns the
     * stored value without any binding work.
     */
    public abstract void setTitle(@Nullable String Title);
    @Nullable
    public String getTitle() { return mTitle; }
    public abstract void setPanel(boolean Panel);
    public boolean getPanel() { return mPanel; }
    /**
     * Backing fields written by the implementation's setters and read both by the getters and
     * during binding.
     */
    @Nullable
    protected String mTitle;
    protected boolean mPanel;

    @NonNull
    public static SettingsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static SettingsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates settings_section_header, attaching it to root only when attachToRoot is true,
        // and casts the binding returned for that layout.
        return (SettingsSectionHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.settings_section_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SettingsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static SettingsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument form with no parent and no attachment, so the caller must
        // place the returned root view itself.
        return (SettingsSectionHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.settings_section_header, null, false, bindingComponent);
    }
    @NonNull
    public static SettingsSectionHeaderBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static SettingsSectionHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view that is already inflated from settings_section_header instead of inflating
        // a new one.
        return (SettingsSectionHeaderBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.settings_section_header);
    }
}
