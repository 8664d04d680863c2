/*
 * Connects the player group header to a master PlayerInfo, a list callback, a row background and a
 * selected flag, and drives an included volume binding. Setters that affect views store the value,
 * set a bit in mDirtyFlags and request a rebind. executeBindings updates only the views whose
 * inputs changed and then always runs the included binding. Three click listeners lead to
 * _internalCallbackOnClick, which reads master and callback at click time. Bits: 0x1 volume
 * change, 0x2 master, 0x8 background, 0x10 callback, 0x20 selected, 0x40 full refresh.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.PlayerInfo;

public class PlayerGroupHeaderBindingImpl extends PlayerGroupHeaderBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Seven binding slots; slot 1, the outer LinearLayout, holds the include_player_volume
        // layout, whose binding lands in slot 6.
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

    public PlayerGroupHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PlayerGroupHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the volume binding local field 0, which is the one case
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
                // One bit is enough for a full pass because every mask tested in executeBindings
                // contains 0x40. The volume binding is invalidated too, so it also rebinds
                // everything.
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
        // Pending work in the included volume binding counts as pending here even when this
        // binding's own flags are zero.
        if (volume.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 85 is cast straight to boolean, so a null value for it throws NullPointerException on
        // unboxing. Unknown ids leave everything unchanged and return false.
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
        // Only stores the drawable. No dirty bit, notification or rebind follows, and
        // executeBindings in this class never applies it to a view.
        this.mGroupRowForeground = GroupRowForeground;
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
            // No mask in executeBindings tests 0x10. The click handlers read mCallback when a
            // click arrives, so a new callback takes effect without any view update.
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
        // The included binding receives the same lifecycle owner, so both bindings observe under
        // one owner.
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
     * Only field id 0 from the volume binding counts: it sets bit 0x1 and returns true to ask for
     * a rebind. No mask below tests 0x1, but the bit keeps hasPendingBindings true until the next
     * pass, and that pass always ends with executeBindingsOn(volume).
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
        android.graphics.drawable.Drawable groupRowBackground = mGroupRowBackground;
        boolean selected = mSelected;
        // Other variables
        int androidAttrTextColorColorPrimaryOrColorSecondary = 0;
        String masterToString = null;
        // The title is recomputed only for the master bit 0x2 or the refresh bit 0x40. A null
        // master yields null text instead of calling toString.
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
            // The tint follows selected: true picks R.color.color_accent and false picks
            // android.R.color.white, resolved to a color int against the root view for
            // volume.setProgressTintColor. For example, setSelected(false) sets 0x20, which
            // matches 0x60, so white is resolved and applied.
            androidAttrTextColorColorPrimaryOrColorSecondary = getColorFromResource(getRoot(), selected ? R.color.color_accent : android.R.color.white);
        }
        // Binding value if dirty
        if (((dirtyFlags & 0x40L) != 0)) {
            // Binding set statements
            this.followMe.setOnClickListener(mCallback5);
            // Both listener objects are final and never replaced, so followMe and mboundView5 get
            // them only on a full refresh.
            this.mboundView5.setOnClickListener(mCallback4);
        }
        // Mask 0x48 is the background bit 0x8 or a full refresh.
        if (((dirtyFlags & 0x48L) != 0)) {
            // Binding set statements
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, groupRowBackground);
        }
        // Mask 0x60 is the selected bit or a full refresh. setOnClick passes selected as the
        // clickable flag, so the inner row responds to taps only while selected.
        if (((dirtyFlags & 0x60L) != 0)) {
            // Binding set statements
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView2, mCallback3, selected);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView5, selected);
            this.volume.setProgressTintColor(androidAttrTextColorColorPrimaryOrColorSecondary);
        }
        // Mask 0x42 ties both the title text and the volume binding's player to master, so they
        // always change together.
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
        // sourceId is the id given to each listener in the constructor. Each case copies mMaster
        // and mCallback into locals first, so the callback that is null-checked is the one that
        // gets called. A null callback makes the click do nothing, while a null master is still
        // passed on.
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
