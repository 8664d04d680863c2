/*
 * Fills one hub row from a PlayerViewModel: an icon from the player's icon URL, the model's name,
 * a status line, and a settings button whose visibility follows the player's sync state. Setters
 * store the model or listener, set bit 0x1 or 0x2 and request a rebind, and invalidateAll sets
 * 0x4. executeBindings takes and clears those bits, then walks model, player and sync status with
 * null checks. Along the way it sets local bits from 0x8 to 0x100 to record which branch each
 * check took, so later steps read only what that branch needs. A settings click reads the current
 * model and listener and passes the player on.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.adapters.PlayerListAdapter;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.generated.callback.OnClickListener;
import com.brinelio.sovi.model.content.PlayerViewModel;

public class HubRowBindingImpl extends HubRowBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageButton mboundView4;
    /**
     * The only click listener, created with id 1. _internalCallbackOnClick doesn't check sourceId
     * because there is no other source.
     */
    @NonNull
    private final android.view.View.OnClickListener mSettingsClickListener;

    public HubRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped: 0 is the root FrameLayout, 1 the icon ImageView, 2 the name
        // TextView, 3 the status TextView and 4 the settings ImageButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HubRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mSettingsClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the full rebind bit. The first pass reads the model even if setModel was
                // never called, and with a null model every local value keeps its default.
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
        // model
        if (57 == variableId) {
            // A value of the wrong type throws ClassCastException, while null is accepted and
            // clears the model.
            setModel((com.brinelio.sovi.model.content.PlayerViewModel) variable);
        }
        // callback
        else if (11 == variableId) {
            setCallback((com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(PlayerViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setCallback(PlayerListAdapter.PlayerRowListener Callback) {
        // Setting 0x2 only requests a rebind. No view depends on the listener, since it is read at
        // click time.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock makes a setter that runs during this pass
            // schedule the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        com.brinelio.sovi.model.content.PlayerViewModel model = mModel;
        java.lang.String modelPlayerPlayerInfoModelName = null;
        com.brinelio.sovi.model.content.SyncStatus modelPlayerSyncStatus = null;
        java.lang.String modelPlayerPlayerIconUrl = null;
        boolean modelPlayerSyncStatusIsInitialized = false;
        com.brinelio.sovi.model.content.PlayerInfo modelPlayer = null;
        boolean needsSetup = false;
        boolean isAuthorized = false;
        boolean modelPlayerSyncStatusIsAuthorized = false;
        java.lang.String modelName = null;
        java.lang.String modelPlayerPlayerInfoModelNameNeedsSetupDeviceNeedsAuthorizationDeviceNeedsSetup = null;
        boolean needsAuthorization = false;

        // Runs for a model change or a full rebind. With a null model, both the name and the
        // player stay null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (model != null) {
                    // read model.getName
                    modelName = model.getName();
                    // read model.player
                    modelPlayer = model.player;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {



                // A null player leaves the sync status and icon URL null, and a null sync status
                // counts as not initialized below.
                if (modelPlayer != null) {
                    // read model.player.syncStatus
                    modelPlayerSyncStatus = modelPlayer.getSyncStatus();
                    // read model.player.playerIconUrl
                    modelPlayerPlayerIconUrl = modelPlayer.getPlayerIconUrl();
                }


                if (modelPlayerSyncStatus != null) {
                    // read model.player.syncStatus.isInitialized
                    modelPlayerSyncStatusIsInitialized = modelPlayerSyncStatus.isInitialized();
                }
            // 0x100 marks initialized and 0x80 marks not initialized. These bits live only in this
            // local copy, never in mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(modelPlayerSyncStatusIsInitialized) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read !model.player.syncStatus.initialized
                needsSetup = !modelPlayerSyncStatusIsInitialized;
            // 0x8 marks no setup needed and 0x10 marks setup needed. 0x8 gates the authorization
            // checks and the status text below.
            if((dirtyFlags & 0x5L) != 0) {
                if(needsSetup) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // 0x100 and 0x8 are set together exactly when the player is initialized, so authorization
        // is read only for initialized players.
        if ((dirtyFlags & 0x108L) != 0) {

                if (modelPlayerSyncStatus != null) {
                    // read model.player.syncStatus.isAuthorized
                    modelPlayerSyncStatusIsAuthorized = modelPlayerSyncStatus.isAuthorized();
                }
                // read model.player.syncStatus.authorized
                isAuthorized = modelPlayerSyncStatusIsAuthorized;
            if((dirtyFlags & 0x8L) != 0) {
                // read !model.player.syncStatus.authorized
                needsAuthorization = !modelPlayerSyncStatusIsAuthorized;
            // 0x20 (authorized) allows the model name to be read, while 0x40 (not authorized)
            // leaves it unread.
            if((dirtyFlags & 0x8L) != 0) {
                if(needsAuthorization) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            }
        }
        // the settings button is only shown for initialized and authorized players
        if ((dirtyFlags & 0x5L) == 0 || !modelPlayerSyncStatusIsInitialized) {
            // This also clears isAuthorized on a pass that only changed the listener, but such a
            // pass writes no views.
            isAuthorized = false;
        }
        // Example: an initialized, authorized player sets 0x100, 0x8 and 0x20, so the status shows
        // the player's model name and the button receives true.
        if ((dirtyFlags & 0x20L) != 0) {
            if (modelPlayer != null) {
                // read model.player.modelName
                modelPlayerPlayerInfoModelName = modelPlayer.getModelName();
            }
        }
        // Example: an initialized but unauthorized player sets 0x40 instead of 0x20, so the status
        // becomes the setup_needs_authorization string and the model name is never read.
        if ((dirtyFlags & 0x8L) != 0) {
            // read !model.player.syncStatus.authorized ? @string/setup_needs_authorization : model.player.modelName
            modelPlayerPlayerInfoModelNameNeedsSetupDeviceNeedsAuthorizationDeviceNeedsSetup = ((needsAuthorization) ? (mboundView3.getResources().getString(R.string.setup_needs_authorization)) : (modelPlayerPlayerInfoModelName));
        }
        // Runs last, so a player that needs setup overrides the earlier choice. A null model,
        // player or sync status ends here with the setup_needs_setup string.
        if ((dirtyFlags & 0x5L) != 0) {
            // read !model.player.syncStatus.initialized ? @string/setup_needs_setup : previous text
            modelPlayerPlayerInfoModelNameNeedsSetupDeviceNeedsAuthorizationDeviceNeedsSetup = ((needsSetup) ? (mboundView3.getResources().getString(R.string.setup_needs_setup)) : (modelPlayerPlayerInfoModelNameNeedsSetupDeviceNeedsAuthorizationDeviceNeedsSetup));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The four views are written together, on a model change or a full rebind.
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, modelPlayerPlayerIconUrl, null, 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelPlayerPlayerInfoModelNameNeedsSetupDeviceNeedsAuthorizationDeviceNeedsSetup);
            // The button receives isAuthorized, which is true only for a player that is both
            // initialized and authorized.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView4, isAuthorized);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener never changes, so it is attached only on a full rebind.
            this.mboundView4.setOnClickListener(mSettingsClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model
        com.brinelio.sovi.model.content.PlayerViewModel model = mModel;
        // localize variables for thread safety
        // callback
        com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;




        callbackJavaLangObjectNull = (callback) != (null);
        // The click is ignored unless both a listener and a model are set. The player passed on
        // may still be null.
        if (callbackJavaLangObjectNull && model != null) {




            // model.player
            com.brinelio.sovi.model.content.PlayerInfo modelPlayer = model.player;
            callback.onOpenPlayerSettings(modelPlayer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
