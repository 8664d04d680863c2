/*
 * Binds a subwoofer row to a PlayerViewModel and a PlayerRowListener. The row shows the player's
 * icon, name and a status text, and has two buttons whose visibility follows the player's sync
 * status. setModel sets dirty bit 0x1 and setCallback sets 0x2; invalidateAll sets 0x4.
 * executeBindings derives extra branch bits (0x8 to 0x100) in its local copy to pick the status
 * text. The two click listeners are created once in the constructor. They route through
 * _internalCallbackOnClick, which reads the current model and callback at click time, so a new
 * callback needs no rebind.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brinelio.sovi.adapters.PlayerListAdapter;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.generated.callback.OnClickListener;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.PlayerViewModel;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.ui.BindingAdapters;

/**
 * Implements the click-callback listener interface so that both buttons report back here with a
 * source id.
 */
public class SubwooferRowBindingImpl extends SubwooferRowBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageButton mboundView5;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * mCallback1 serves the pair button and mCallback2 the settings button; they are created once
     * and never replaced.
     */
    @Nullable
    private final View.OnClickListener mCallback2;

    public SubwooferRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps six views; slot 4 is the pair button passed up to the superclass, and slot 5 is the
        // settings button kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SubwooferRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.pairSubwoofer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Source ids 1 and 2 select the matching case in _internalCallbackOnClick.
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that wires the click listeners, so they are attached on the
                // first pass and after each invalidateAll.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 57 routes to setModel and 11 to setCallback; other ids return false, and a value of
        // the wrong type fails at the cast.
        if (57 == variableId) {
            setModel((PlayerViewModel) variable);
        }
        else if (11 == variableId) {
            setCallback((PlayerListAdapter.PlayerRowListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable PlayerViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Example: setCallback alone leaves flags 0x2, which matches neither 0x5 nor 0x4, so no
        // view changes. Clicks pick up the new callback anyway.
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable PlayerListAdapter.PlayerRowListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so bits set by setters during this pass survive
            // for the next rebind.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // player.playerIconUrl
        String playerPlayerIconUrl = null;
        // player.syncStatus.initialized
        boolean playerSyncStatusInitialized = false;
        // player.syncStatus
        SyncStatus playerSyncStatus = null;
        // player
        PlayerInfo player = null;
        // !playerSyncStatusInitialized
        boolean playerSyncStatusInitializedInverse = false;
        // model
        PlayerViewModel model = mModel;
        // model.name
        String modelName = null;
        // player.syncStatus.authorized
        boolean playerSyncStatusAuthorized = false;
        // !playerSyncStatusAuthorized
        boolean playerSyncStatusAuthorizedInverse = false;
        // setup hint or player.modelName
        String statusText = null;

        // Mask 0x5: the model changed or everything was invalidated. Each read below is guarded,
        // so a null model, player or sync status leaves null texts and false flags.
        if ((dirtyFlags & 0x5L) != 0) {

                if (model != null) {
                    // read model.player
                    player = model.player;
                    // read model.name
                    modelName = model.getName();
                }

                if (player != null) {
                    // read player.syncStatus
                    playerSyncStatus = player.getSyncStatus();
                    // read player.playerIconUrl
                    playerPlayerIconUrl = player.getPlayerIconUrl();
                }

                if (playerSyncStatus != null) {
                    // read player.syncStatus.initialized
                    playerSyncStatusInitialized = playerSyncStatus.isInitialized();
                }
            // Bit 0x100 means initialized and 0x80 means not. Bit 0x8 means initialized, so
            // authorization matters, and 0x10 means setup is needed.
            if(playerSyncStatusInitialized) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }

            // read !player.syncStatus.initialized
            playerSyncStatusInitializedInverse = !(playerSyncStatusInitialized);
            if(playerSyncStatusInitializedInverse) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        // Authorization is read only when bit 0x8 or 0x100 is set, that is, only for an
        // initialized player.
        if ((dirtyFlags & 0x108L) != 0) {

                if (playerSyncStatus != null) {
                    // read player.syncStatus.authorized
                    playerSyncStatusAuthorized = playerSyncStatus.isAuthorized();
                }

            // Bit 0x40 means authorization is missing; bit 0x20 means authorized, which later
            // selects the model name.
            if ((dirtyFlags & 0x8L) != 0) {
                // read !player.syncStatus.authorized
                playerSyncStatusAuthorizedInverse = !(playerSyncStatusAuthorized);
                if(playerSyncStatusAuthorizedInverse) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // the settings button is only shown for initialized players
        if ((dirtyFlags & 0x5L) == 0 || !playerSyncStatusInitialized) {
            // The value passed for the settings button is true only when the model was rebound and
            // the player is both initialized and authorized.
            playerSyncStatusAuthorized = false;
        }
        // Example: initialized and authorized sets 0x100, 0x8 and 0x20, so statusText becomes
        // player.getModelName(), and the two later branches keep it.
        if ((dirtyFlags & 0x20L) != 0) {
            if (player != null) {
                // read player.modelName
                statusText = player.getModelName();
            }
        }
        // Example: initialized but not authorized sets 0x40, so statusText becomes the
        // setup_needs_authorization string.
        if ((dirtyFlags & 0x8L) != 0) {
            if (playerSyncStatusAuthorizedInverse) {
                statusText = mboundView3.getResources().getString(R.string.setup_needs_authorization);
            }
        }
        else {
            // Reached when the player is not initialized (0x8 unset), or when only the callback
            // changed.
            statusText = null;
        }
        // Example: not initialized sets 0x80 and 0x10, so statusText is nulled above and then
        // replaced by the setup_needs_setup string.
        if ((dirtyFlags & 0x5L) != 0) {
            if (playerSyncStatusInitializedInverse) {
                statusText = mboundView3.getResources().getString(R.string.setup_needs_setup);
            }
        }
        else {
            statusText = null;
        }

        // All five row views are rewritten together, only on a model change or full invalidate.
        if ((dirtyFlags & 0x5L) != 0) {

            BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, playerPlayerIconUrl, null, 0, null);
            TextViewBindingAdapter.setText(this.mboundView2, modelName);
            TextViewBindingAdapter.setText(this.mboundView3, statusText);
            // The settings button follows the authorized value as adjusted above, and the pair
            // button follows initialized alone.
            BindingAdapters.visibleWhenNotNull(this.mboundView5, playerSyncStatusAuthorized);
            BindingAdapters.visibleWhenNotNull(this.pairSubwoofer, playerSyncStatusInitialized);
        }
        // Listener wiring happens only on 0x4, since the listener objects never change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView5.setOnClickListener(mCallback2);
            this.pairSubwoofer.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The source id comes from the OnClickListener built in the constructor: 1 for pair, 2 for
        // settings.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                PlayerViewModel model = mModel;
                // callback
                PlayerListAdapter.PlayerRowListener callback = mCallback;
                // model.player
                PlayerInfo modelPlayer = null;

                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback != null && model != null
                boolean callbackJavaLangObjectNull1 = false;

                // The callback is invoked only when both the callback and the model are non-null.
                // model.player itself may be null and is passed on as is.
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {

                    callbackJavaLangObjectNull1 = (model) != (null);
                }
                if (callbackJavaLangObjectNull1) {

                    // read model.player
                    modelPlayer = model.player;

                    // callback.onPairSubwoofer(model.player)
                    callback.onPairSubwoofer(modelPlayer);
                }
                break;
            }
            // Same null rule as case 1, but it calls onOpenPlayerSettings with model.player.
            case 2: {
                // localize variables for thread safety
                // model
                PlayerViewModel model = mModel;
                // model.player
                PlayerInfo modelPlayer = null;
                // callback
                PlayerListAdapter.PlayerRowListener callback = mCallback;

                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback != null && model != null
                boolean callbackJavaLangObjectNullModelNull = false;

                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {

                    callbackJavaLangObjectNullModelNull = (model) != (null);
                }
                if (callbackJavaLangObjectNullModelNull) {

                    // read model.player
                    modelPlayer = model.player;
                }
                if (callbackJavaLangObjectNullModelNull) {

                    // callback.onOpenPlayerSettings(model.player)
                    callback.onOpenPlayerSettings(modelPlayer);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
