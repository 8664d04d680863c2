/*
 * Binds the player group header to a master PlayerInfo, a list callback, row background and
 * foreground drawables and a selected flag, and drives an included volume binding. Setters store
 * the value, set a bit in mDirtyFlags and request a rebind. executeBindings snapshots and clears
 * the bits, updates only the views they mark, applies the foreground only on API 23 or later, and
 * always runs the volume binding. Clicks come back through _internalCallbackOnClick. Bits: 0x1
 * volume change, 0x2 master, 0x4 foreground, 0x8 background, 0x10 callback, 0x20 selected, 0x40
 * full refresh.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.PlayerInfo;

public class PlayerGroupHeaderBindingV23Impl extends PlayerGroupHeaderBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Seven binding slots; slot 1, the outer LinearLayout that also takes the foreground,
        // holds the include_player_volume layout, whose binding goes to slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
            new String[] {"include_player_volume"},
            new int[] {6},
            new int[] {R.layout.include_player_volume});
    }
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageButton mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PlayerGroupHeaderBindingV23Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PlayerGroupHeaderBindingV23Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the volume binding becomes local field 0, the only case
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[4]
            , (com.brinelio.sovi.bluesound.databinding.IncludePlayerVolumeBinding) bindings[6]
            );
        this.followMe.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        // Makes this binding the container of the included volume binding before any pass runs.
        setContainedBinding(this.volume);
        setRootTag(root);
        // listeners
        mCallback4 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x40, so this single bit forces a full
                // pass; the volume binding is invalidated as well.
                mDirtyFlags = 0x40L;
        }
        volume.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included volume binding makes this header report pending too.
        if (volume.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 85 is unboxed to boolean, so a null value for it throws NullPointerException; an
        // unknown id returns false and changes nothing.
        if (54 == variableId) {
            setMaster((com.brinelio.sovi.model.content.PlayerInfo) variable);
        }
        else if (36 == variableId) {
            setGroupRowForeground((android.graphics.drawable.Drawable) variable);
        }
        else if (35 == variableId) {
            setGroupRowBackground((android.graphics.drawable.Drawable) variable);
        }
        else if (11 == variableId) {
            setCallback((com.brinelio.sovi.adapters.PlayerListAdapter.Contract) variable);
        }
        else if (85 == variableId) {
            setSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaster(@Nullable PlayerInfo Master) {
        this.mMaster = Master;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setGroupRowForeground(@Nullable android.graphics.drawable.Drawable GroupRowForeground) {
        this.mGroupRowForeground = GroupRowForeground;
        synchronized(this) {
            // Bit 0x4 is tested only by mask 0x44, so a new foreground changes mboundView1 and
            // nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setGroupRowBackground(@Nullable android.graphics.drawable.Drawable GroupRowBackground) {
        this.mGroupRowBackground = GroupRowBackground;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.brinelio.sovi.adapters.PlayerListAdapter.Contract Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No mask below tests 0x10; click handlers read mCallback when a click arrives, so no
            // view needs updating.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        volume.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVolume((com.brinelio.sovi.bluesound.databinding.IncludePlayerVolumeBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts, setting bit 0x1 and asking for a rebind. No mask below tests 0x1,
     * but the pass it triggers always ends with executeBindingsOn(volume).
     */
    private boolean onChangeVolume(com.brinelio.sovi.bluesound.databinding.IncludePlayerVolumeBinding VolumeBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field variables
        com.brinelio.sovi.model.content.PlayerInfo master = mMaster;
        android.graphics.drawable.Drawable groupRowForeground = mGroupRowForeground;
        android.graphics.drawable.Drawable groupRowBackground = mGroupRowBackground;
        boolean selected = mSelected;
        // Other variables
        int androidAttrTextColorColorPrimaryOrColorSecondary = 0;
        String masterToString = null;
        // The title is rebuilt for the master bit or a full refresh; a null master gives null
        // text.
        if ((dirtyFlags & 0x42L) != 0) {
            masterToString = (master)!=null?master.toString():null;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            if((dirtyFlags & 0x60L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }
            // selected picks the tint: R.color.color_accent when true, android.R.color.white when
            // false, resolved against the root view. For example, flags 0x20 after
            // setSelected(true) match 0x60, so the accent color goes to
            // volume.setProgressTintColor.
            androidAttrTextColorColorPrimaryOrColorSecondary = getColorFromResource(getRoot(), selected ? R.color.color_accent : android.R.color.white);
        }
        // Binding value if dirty
        if (((dirtyFlags & 0x40L) != 0)) {
            // Binding set statements
            this.followMe.setOnClickListener(mCallback5);
            // The listener objects are final, so followMe and mboundView5 receive them only on a
            // full refresh.
            this.mboundView5.setOnClickListener(mCallback4);
        }
        // Mask 0x44 is the foreground bit or a full refresh. View.setForeground exists only from
        // API 23, so on older devices the stored drawable is never applied.
        if (((dirtyFlags & 0x44L) != 0)) {
            // Binding SDK check statements
            if (getBuildSdkInt() >= 23)
            {
                this.mboundView1.setForeground(groupRowForeground);
            }
        }
        // Mask 0x48 is the background bit 0x8 or a full refresh.
        if (((dirtyFlags & 0x48L) != 0)) {
            // Binding set statements
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, groupRowBackground);
        }
        // setOnClick passes selected as the clickable flag, so the inner row handles taps only
        // while selected; the same flag drives mboundView5 through visibleWhenNotNull.
        if (((dirtyFlags & 0x60L) != 0)) {
            // Binding set statements
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView2, mCallback3, selected);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView5, selected);
            this.volume.setProgressTintColor(androidAttrTextColorColorPrimaryOrColorSecondary);
        }
        // The title and the volume binding's player are both refreshed from master under the same
        // mask.
        if (((dirtyFlags & 0x42L) != 0)) {
            // Binding set statements
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, masterToString);
            this.volume.setPlayer(master);
        }
        // Binding impls
        executeBindingsOn(volume);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mMaster and mCallback into locals before the null check, so the
        // callback that is checked is the one that is called. A null callback ignores the click,
        // while a null master is still forwarded.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // master
                com.brinelio.sovi.model.content.PlayerInfo master = mMaster;
                // callback
                com.brinelio.sovi.adapters.PlayerListAdapter.Contract callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    callback.toggleExpand(master);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // master
                com.brinelio.sovi.model.content.PlayerInfo master = mMaster;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                com.brinelio.sovi.adapters.PlayerListAdapter.Contract callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    callback.removeSlaves(master);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // master
                com.brinelio.sovi.model.content.PlayerInfo master = mMaster;
                // callback
                com.brinelio.sovi.adapters.PlayerListAdapter.Contract callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {


                    callback.onTransferNowPlaying(master);
                }
                break;
            }
        }
    }
}
