/*
 * Abstract view binding for the player_detection_header layout that holds two bindable values: a
 * count of detected players and an initial-setup flag. Its static inflate and bind factories hand
 * the layout to DataBindingUtil. The setters are abstract, so a concrete subclass stores each
 * value and schedules the view refresh, while the getters only read the protected fields. Callers
 * inflate or bind first and then set the two values.
 */
package com.brinelio.sovi.bluesound.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelio.sovi.bluesound.R;

public abstract class PlayerDetectionHeaderBinding extends ViewDataBinding {
    protected PlayerDetectionHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Implementations must store the value in mPlayersDetected, because getPlayersDetected reads
     * that field directly.
     */
    public abstract void setPlayersDetected(int playersDetected);
    public int getPlayersDetected() {
        return mPlayersDetected;
    }
    @Bindable
    protected int mPlayersDetected;

    public abstract void setInitialSetup(boolean initialSetup);
    public boolean getInitialSetup() {
        return mInitialSetup;
    }
    @Bindable
    protected boolean mInitialSetup;
    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    public static PlayerDetectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return PlayerDetectionHeaderBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PlayerDetectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (PlayerDetectionHeaderBinding)DataBindingUtil.<PlayerDetectionHeaderBinding>inflate(inflater, R.layout.player_detection_header, root, attachToRoot, component);
    }
    public static PlayerDetectionHeaderBinding inflate(LayoutInflater inflater) {
        return PlayerDetectionHeaderBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PlayerDetectionHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return (PlayerDetectionHeaderBinding)DataBindingUtil.<PlayerDetectionHeaderBinding>inflate(inflater, R.layout.player_detection_header, null, false, component);
    }
    public static PlayerDetectionHeaderBinding bind(View view) {
        return PlayerDetectionHeaderBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PlayerDetectionHeaderBinding bind(View view, DataBindingComponent component) {
        return (PlayerDetectionHeaderBinding)bind(component, view, R.layout.player_detection_header);
    }
}
