/*
 * Declares the views and six bindable properties of the setup-complete screen: a title and an
 * add-another button label held as ints, a message and a subtitle as strings, a flag for showing
 * that button, and a Contract callback for clicks. Each setter is abstract and supplied by the
 * generated subclass, which stores the value, marks its dirty bit and requests a rebind; the
 * getters here return the stored fields. The static inflate and bind methods all resolve to
 * fragment_setup_complete, and those without a component call
 * DataBindingUtil.getDefaultComponent() and then pass null.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.setup.SetupCompletedFragment;

public abstract class FragmentSetupCompleteBinding extends ViewDataBinding {
    @NonNull
    public final Button finishButton;

    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final Button setupAnotherDeviceButton;

    @NonNull
    public final TextView titleId;

    /**
     * Shown in the message view; the subclass also hands it to a visibility adapter, and the field
     * is annotated nullable.
     */
    protected String mMessage;

    /**
     * The subclass passes this to Button.setText(int), so it must be a string resource id; the
     * field starts at 0, which is not one.
     */
    protected int mAddAnotherButtonText;

    /**
     * Handed by the subclass to a visibility adapter for the add-another button.
     */
    protected boolean mShowAddAnotherButton;

    /**
     * Also passed to TextView.setText(int), so it is a string resource id rather than text, with
     * the same 0 default.
     */
    protected int mTitle;

    /**
     * Read only when a button is clicked; while it is null, clicks do nothing.
     */
    protected SetupCompletedFragment.Contract mCallback;

    protected String mSubtitle;

    /**
     * The subclass casts these four views from the mapBindings array; the subtitle and message
     * views it keeps privately are not passed here.
     */
    protected FragmentSetupCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           Button finishButton, android.widget.ImageView icon, Button setupAnotherDeviceButton,
                                           TextView titleId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.finishButton = finishButton;
        this.icon = icon;
        this.setupAnotherDeviceButton = setupAnotherDeviceButton;
        this.titleId = titleId;
    }

    public abstract void setMessage(@Nullable String message);

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    public abstract void setAddAnotherButtonText(int addAnotherButtonText);

    public int getAddAnotherButtonText() {
        return mAddAnotherButtonText;
    }

    public abstract void setShowAddAnotherButton(boolean showAddAnotherButton);

    public boolean getShowAddAnotherButton() {
        return mShowAddAnotherButton;
    }

    public abstract void setTitle(int title);

    public int getTitle() {
        return mTitle;
    }

    public abstract void setCallback(@Nullable SetupCompletedFragment.Contract callback);

    @Nullable
    public SetupCompletedFragment.Contract getCallback() {
        return mCallback;
    }

    public abstract void setSubtitle(@Nullable String subtitle);

    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }

    public static FragmentSetupCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static FragmentSetupCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSetupCompleteBinding>inflateInternal(inflater, R.layout.fragment_setup_complete, root, attachToRoot, component);
    }

    public static FragmentSetupCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static FragmentSetupCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSetupCompleteBinding>inflateInternal(inflater, R.layout.fragment_setup_complete, null, false, component);
    }

    public static FragmentSetupCompleteBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentSetupCompleteBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a fragment_setup_complete layout.
        return (FragmentSetupCompleteBinding)bind(component, view, R.layout.fragment_setup_complete);
    }
}
