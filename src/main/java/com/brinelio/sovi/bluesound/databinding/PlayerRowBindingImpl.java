/*
 * Binds one row of a player list. Each setter stores a value, sets its bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes those bits and pushes only the affected values
 * into the row's views and its two included bindings, volume and re-pair. While binding, it sets
 * further high bits to record which side of each condition was taken, so later steps fetch preset
 * options, authorization, zone role or the Bluetooth output name only when an earlier result makes
 * them matter. Taps on seven views go through numbered listeners to _internalCallbackOnClick,
 * which hands the row's player to the PlayerRowListener set by setCallback.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.BluetoothOutput;
import com.brinelio.sovi.model.content.ExternalSource;
import com.brinelio.sovi.model.content.ListeningModeModel;
import com.brinelio.sovi.model.content.ListeningModesModel;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.settings.Option;
import com.brinelio.sovi.model.player.settings.Setting;
import com.brinelio.sovi.ui.BindingAdapters;

import java.util.List;

public class PlayerRowBindingImpl extends PlayerRowBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 is the total number of binding slots that mapBindings fills for this layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // Slot 1, the row's LinearLayout, hosts the two included layouts, whose bindings land in
        // slots 19 and 20; the constructor casts those slots to the volume and re-pair bindings.
        sIncludes.setIncludes(1, 
            new String[] {"include_player_volume", "include_player_re_pair"},
            new int[] {19, 20},
            new int[] {com.brinelio.sovi.bluesound.R.layout.include_player_volume,
                com.brinelio.sovi.bluesound.R.layout.include_player_re_pair});
        // Null means no view is found by id alone; mapBindings reaches every view through its
        // binding tag or through sIncludes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Each mboundViewN holds the view from binding slot N; mboundView1 is the row container whose
     * background follows playerRowBackground and which hosts the included volume and re-pair
     * layouts.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Status line; it is written only when the model, isInitializedDisabled or a full invalidation
     * is dirty.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Group button: its visibility follows canGroup, and a tap reaches onAddSlave through listener
     * id 2.
     */
    @NonNull
    private final android.widget.ImageButton mboundView6;
    /**
     * Overflow button: visible only for a selected row whose model shows the overflow menu; a tap
     * goes through listener id 3.
     */
    @NonNull
    private final android.widget.ImageButton mboundView7;
    /**
     * Settings button: visible only when the row is selected and the overflow menu is not shown; a
     * tap goes through listener id 4.
     */
    @NonNull
    private final android.widget.ImageButton mboundView8;
    /**
     * Previous-source button inside externalSources; a tap goes through listener id 5.
     */
    @NonNull
    private final android.widget.ImageButton mboundView10;
    /**
     * Shows the selected external source's name, or nothing when there is no external source.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Next-source button inside externalSources; a tap goes through listener id 6.
     */
    @NonNull
    private final android.widget.ImageButton mboundView12;
    /**
     * Shows the listening modes model's display name.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * Listening mode icon, loaded from the selected mode's icon resource id.
     */
    @NonNull
    private final android.widget.ImageView mboundView15;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    /**
     * Each listener carries a fixed id from 1 to 7 and calls _internalCallbackOnClick with it; the
     * constructor pairs the ids with views and the switch there pairs them with PlayerRowListener
     * methods.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * mapBindings walks the inflated root and fills a 21-slot array from view tags and sIncludes;
     * the private constructor then casts each slot to its view type.
     */
    public PlayerRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private PlayerRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching ids 0 (rePair) and 1 (volume) in
        // onFieldChange; the cast slots become divider, externalSources, followMe, presetSelector,
        // rePair, selectedListeningModeText, settingsGroup and volume.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (com.brinelio.sovi.bluesound.databinding.IncludePlayerRePairBinding) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (com.brinelio.sovi.bluesound.databinding.IncludePlayerVolumeBinding) bindings[19]
            );
        // Clearing each tag removes the binding marker that mapBindings used to find the view.
        this.divider.setTag(null);
        this.externalSources.setTag(null);
        this.followMe.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageButton) bindings[8];
        this.mboundView8.setTag(null);
        this.presetSelector.setTag(null);
        // Links the included binding to this row, so a rebind requested inside the include is
        // routed through this binding.
        setContainedBinding(this.rePair);
        this.selectedListeningModeText.setTag(null);
        this.settingsGroup.setTag(null);
        setContainedBinding(this.volume);
        // Tags the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback25 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 7);
        mCallback23 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 5);
        mCallback19 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        mCallback24 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 6);
        mCallback21 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 3);
        mCallback20 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        mCallback22 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 4);
        // Sets the full-invalidation bit 0x2000, so the first executeBindings pass binds every
        // view and attaches all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs 0x2000: every test mask in executeBindings includes 0x2000, so
        // any narrower pending bit is covered, and the high branch bits are worked out again
        // during the pass.
        synchronized(this) {
                mDirtyFlags = 8192L;
        }
        // Both included bindings are invalidated before the single rebind request, so they redraw
        // fully in the same pass.
        volume.invalidateAll();
        rePair.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this row holds any dirty bit or if either included binding still has
        // bindings to run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (volume.hasPendingBindings()) {
            return true;
        }
        if (rePair.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setCallback((com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener) variable);
        }
        else if (48 == variableId) {
            setIsInitializedDisabled((java.lang.Boolean) variable);
        }
        else if (90 == variableId) {
            setShowExternalSource((java.lang.Boolean) variable);
        }
        else if (57 == variableId) {
            setModel((com.brinelio.sovi.model.content.PlayerViewModel) variable);
        }
        else if (14 == variableId) {
            setCanGroup((java.lang.Boolean) variable);
        }
        else if (32 == variableId) {
            setExternalSource((com.brinelio.sovi.model.content.ExternalSource) variable);
        }
        else if (85 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (43 == variableId) {
            setIconResource((java.lang.Integer) variable);
        }
        else if (75 == variableId) {
            setPlayerRowForeground((android.graphics.drawable.Drawable) variable);
        }
        else if (49 == variableId) {
            setLastInGroup((java.lang.Boolean) variable);
        }
        else if (74 == variableId) {
            setPlayerRowBackground((android.graphics.drawable.Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setIsInitializedDisabled(boolean IsInitializedDisabled) {
        this.mIsInitializedDisabled = IsInitializedDisabled;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setShowExternalSource(boolean ShowExternalSource) {
        this.mShowExternalSource = ShowExternalSource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.brinelio.sovi.model.content.PlayerViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setCanGroup(boolean CanGroup) {
        this.mCanGroup = CanGroup;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setExternalSource(@Nullable com.brinelio.sovi.model.content.ExternalSource ExternalSource) {
        this.mExternalSource = ExternalSource;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setIconResource(int IconResource) {
        this.mIconResource = IconResource;
    }
    @Override
    public void setPlayerRowForeground(@Nullable android.graphics.drawable.Drawable PlayerRowForeground) {
        this.mPlayerRowForeground = PlayerRowForeground;
    }
    @Override
    public void setLastInGroup(boolean LastInGroup) {
        this.mLastInGroup = LastInGroup;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setPlayerRowBackground(@Nullable android.graphics.drawable.Drawable PlayerRowBackground) {
        this.mPlayerRowBackground = PlayerRowBackground;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        volume.setLifecycleOwner(lifecycleOwner);
        rePair.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the re-pair include and 1 the volume include; a true result tells the
        // caller that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeRePair((com.brinelio.sovi.bluesound.databinding.IncludePlayerRePairBinding) object, fieldId);
            case 1 :
                return onChangeVolume((com.brinelio.sovi.bluesound.databinding.IncludePlayerVolumeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRePair(com.brinelio.sovi.bluesound.databinding.IncludePlayerRePairBinding RePair, int fieldId) {
        // Only field id 0 is handled; any other id returns false and asks for no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVolume(com.brinelio.sovi.bluesound.databinding.IncludePlayerVolumeBinding Volume, int fieldId) {
        // Same rule as onChangeRePair, recording bit 0x2 for the volume include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the dirty bits in one locked step, so a setter running during this pass
        // sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals so the whole pass works on one set of values even if a
        // setter runs meanwhile.
        boolean isInitializedDisabled = mIsInitializedDisabled;
        boolean showExternalSource = mShowExternalSource;
        com.brinelio.sovi.model.content.PlayerViewModel model = mModel;
        boolean canGroup = mCanGroup;
        com.brinelio.sovi.model.content.ExternalSource externalSource = mExternalSource;
        boolean selected = mSelected;
        boolean lastInGroup = mLastInGroup;
        android.graphics.drawable.Drawable playerRowBackground = mPlayerRowBackground;

        PlayerInfo player;
        SyncStatus syncStatus;
        boolean waitingToPair;
        boolean initialized;
        boolean listeningModeOff;
        int listeningModeIconResource;
        String playerIconUrl;
        String modelName;
        String listeningModesDisplayName;
        String selectedListeningModeDisplayName;
        // Model, isInitializedDisabled or full invalidation resolves player and syncStatus.
        // Display-only values (icon URL, names, listening mode, waitingToPair) are further limited
        // by 0x2020 to model or full changes, so a change of isInitializedDisabled alone skips
        // them.
        if ((dirtyFlags & 0x2028L) != 0) {
            if (model != null) {
                player = model.player;
            } else {
                player = null;
            }
            if ((dirtyFlags & 0x2020L) != 0 && player != null) {
                playerIconUrl = player.getPlayerIconUrl();
            } else {
                playerIconUrl = null;
            }
            if (player != null) {
                syncStatus = player.getSyncStatus();
            } else {
                syncStatus = null;
            }
            // False when there is no sync status or when only isInitializedDisabled changed.
            waitingToPair = (dirtyFlags & 0x2020L) != 0 && syncStatus != null ? syncStatus.getWaitingToPair() : false;
            if (syncStatus != null) {
                // A missing sync status counts as not initialized, which later leads to the
                // needs-setup status unless isInitializedDisabled is set.
                initialized = syncStatus.isInitialized();
            } else {
                initialized = false;
            }
            dirtyFlags |= initialized ? 0x80000000000L : 0x40000000000L;
            if ((dirtyFlags & 0x2020L) != 0) {
                ListeningModesModel listeningModesViewModel;
                if (model != null) {
                    // A null model leaves the listening modes model null, which makes every
                    // listening-mode value below null, false or 0.
                    listeningModesViewModel = model.getListeningModesViewModel();
                    modelName = model.getName();
                } else {
                    listeningModesViewModel = null;
                    modelName = null;
                }
                ListeningModeModel selectedListeningMode;
                if (listeningModesViewModel != null) {
                    listeningModesDisplayName = listeningModesViewModel.getDisplayName();
                    selectedListeningMode = listeningModesViewModel.getSelected();
                } else {
                    selectedListeningMode = null;
                    listeningModesDisplayName = null;
                }
                Integer iconResource;
                String selectedListeningModeName;
                if (selectedListeningMode != null) {
                    selectedListeningModeDisplayName = selectedListeningMode.getDisplayName();
                    selectedListeningModeName = selectedListeningMode.getName();
                    iconResource = selectedListeningMode.getIconResource();
                } else {
                    selectedListeningModeName = null;
                    iconResource = null;
                    selectedListeningModeDisplayName = null;
                }
                // Example: a selected mode named off gives listeningModeOff true; a null mode or a
                // null name gives false.
                listeningModeOff = selectedListeningModeName != null ? selectedListeningModeName.equals("off") : false;
                // safeUnbox turns a null icon resource into 0, so a mode without an icon passes
                // resource 0 to the image loader.
                listeningModeIconResource = ViewDataBinding.safeUnbox(iconResource);
            } else {
                listeningModeOff = false;
                listeningModeIconResource = 0;
                modelName = null;
                listeningModesDisplayName = null;
                selectedListeningModeDisplayName = null;
            }
        } else {
            // None of model, isInitializedDisabled or full invalidation is dirty; later steps that
            // still need player or syncStatus reload them from model.player.
            listeningModeOff = false;
            listeningModeIconResource = 0;
            player = null;
            waitingToPair = false;
            syncStatus = null;
            initialized = false;
            playerIconUrl = null;
            modelName = null;
            listeningModesDisplayName = null;
            selectedListeningModeDisplayName = null;
        }

        boolean hasExternalSource;
        // The result picks bit 0x8000, which triggers the selected source lookup below, or 0x4000,
        // which skips it.
        if ((dirtyFlags & 0x2080L) != 0) {
            hasExternalSource = externalSource != null;
            if (hasExternalSource) {
                dirtyFlags |= 0x8000L;
            } else {
                dirtyFlags |= 0x4000L;
            }
        } else {
            hasExternalSource = false;
        }
        // Selection decides which optional controls need data. When selected, bits 0x80000 (normal
        // state), 0x800000 (settings button), 0x800000000 (preset setting) and 0x800000000000000
        // (overflow menu) ask later steps to fetch them; otherwise the matching lower bits are set
        // and those fetches are skipped.
        if ((dirtyFlags & 0x2130L) != 0) {
            if ((dirtyFlags & 0x2120L) != 0) {
                if (selected) {
                    dirtyFlags |= 0x800000800880000L;
                } else {
                    dirtyFlags |= 0x400000400440000L;
                }
            }
            if ((dirtyFlags & 0x2110L) != 0) {
                dirtyFlags |= selected ? 0x8000000L : 0x4000000L;
            }
        }

        String selectedSourceName;
        // Reached only when an external source exists and it or everything is dirty; a source with
        // no selected item yields a null name.
        if ((dirtyFlags & 0x8000L) != 0) {
            ExternalSource.Item selectedSource;
            if (externalSource != null) {
                selectedSource = externalSource.getSelectedSource();
            } else {
                selectedSource = null;
            }
            if (selectedSource != null) {
                selectedSourceName = selectedSource.getName();
            } else {
                selectedSourceName = null;
            }
        } else {
            selectedSourceName = null;
        }

        boolean normal;
        Setting presetSetting;
        boolean hasPresetSetting;
        boolean showOverflowMenu;
        boolean showSettingsButton;
        // Runs only for a selected row. player is read from the model again because a change of
        // selection alone skips the first block and leaves player null.
        if ((dirtyFlags & 0x800000800880000L) != 0) {
            if ((dirtyFlags & 0x800080000L) != 0) {
                if (model != null) {
                    player = model.player;
                }
                // normal stays false unless bit 0x80000 asked for it and a player exists.
                if ((dirtyFlags & 0x80000L) != 0 && player != null) {
                    normal = player.isNormal();
                } else {
                    normal = false;
                }
                // A missing player or preset setting leaves hasPresetSetting false, which later
                // hides both the preset selector and the settings group.
                if ((dirtyFlags & 0x800000000L) != 0) {
                    if (player != null) {
                        presetSetting = player.getPresetSetting();
                    } else {
                        presetSetting = null;
                    }
                    hasPresetSetting = presetSetting != null;
                } else {
                    presetSetting = null;
                    hasPresetSetting = false;
                }
            } else {
                normal = false;
                presetSetting = null;
                hasPresetSetting = false;
            }
            if ((dirtyFlags & 0x800000000800000L) != 0) {
                if (model != null) {
                    // A null model counts as no overflow menu, which in turn lets the settings
                    // button show.
                    showOverflowMenu = model.showOverflowMenu();
                } else {
                    showOverflowMenu = false;
                }
                // the settings button takes the overflow button's place
                showSettingsButton = (dirtyFlags & 0x800000L) != 0 && !showOverflowMenu;
            } else {
                showOverflowMenu = false;
                showSettingsButton = false;
            }
        } else {
            normal = false;
            presetSetting = null;
            hasPresetSetting = false;
            showOverflowMenu = false;
            showSettingsButton = false;
        }
        // The source name is kept only when the external source or everything is dirty and a
        // source exists; otherwise it is null.
        if ((dirtyFlags & 0x2080L) == 0 || !hasExternalSource) {
            selectedSourceName = null;
        }

        int overflowVisibility;
        int volumeTintColor;
        int settingsButtonVisibility;
        if ((dirtyFlags & 0x2120L) != 0) {
            // only the selected row shows its controls
            if (!selected) {
                normal = false;
                showSettingsButton = false;
                hasPresetSetting = false;
                showOverflowMenu = false;
            }
            // Records the outcomes; the preset bits 0x80000000 and 0x8000000000000 later enable
            // the selector check and the settings-group check.
            dirtyFlags |= normal ? 0x20000000000L : 0x10000000000L;
            dirtyFlags |= showSettingsButton ? 0x2000000L : 0x1000000L;
            if (hasPresetSetting) {
                dirtyFlags |= 0x8000080000000L;
            } else {
                dirtyFlags |= 0x4000040000000L;
            }
            dirtyFlags |= showOverflowMenu ? 0x20000000000000L : 0x10000000000000L;
            // Example: a selected row whose player reports normal tints the volume bar with the
            // accent color; an unselected row gets white because normal was cleared above.
            volumeTintColor = getColorFromResource(getRoot(), normal ? R.color.color_accent : android.R.color.white);
            settingsButtonVisibility = showSettingsButton ? View.VISIBLE : View.GONE;
            overflowVisibility = showOverflowMenu ? View.VISIBLE : View.GONE;
        } else {
            overflowVisibility = 0;
            volumeTintColor = 0;
            settingsButtonVisibility = 0;
            hasPresetSetting = false;
        }

        int externalSourcesVisibility;
        if ((dirtyFlags & 0x2110L) != 0) {
            // externalSources shows only when the row is selected and showExternalSource is true;
            // for example selected false with showExternalSource true gives GONE.
            if (!selected) {
                showExternalSource = false;
            }
            dirtyFlags |= showExternalSource ? 0x200000000000L : 0x100000000000L;
            externalSourcesVisibility = showExternalSource ? View.VISIBLE : View.GONE;
        } else {
            externalSourcesVisibility = 0;
        }

        boolean needsSetup;
        if ((dirtyFlags & 0x2028L) != 0) {
            // isInitializedDisabled is forced true once the sync status reports initialized, so it
            // acts as treat-as-initialized. If it stays false the row needs setup (bit
            // 0x200000000000000); if true, bit 0x100000000000000 starts the authorization and zone
            // checks below.
            if (initialized) {
                isInitializedDisabled = true;
            }
            dirtyFlags |= isInitializedDisabled ? 0x2000000000000000L : 0x1000000000000000L;
            needsSetup = !isInitializedDisabled;
            if (!isInitializedDisabled) {
                dirtyFlags |= 0x200000000000000L;
            } else {
                dirtyFlags |= 0x100000000000000L;
            }
        } else {
            needsSetup = false;
            isInitializedDisabled = false;
        }

        boolean showPresetSelector;
        boolean showSettingsGroup;
        boolean authorized;
        boolean needsAuthorization;
        // Entered for the preset checks or for an initialized row; player and syncStatus are read
        // again since they may be null when only the selection changed.
        if ((dirtyFlags & 0x2108000080000000L) != 0) {
            if (model != null) {
                player = model.player;
            }
            if ((dirtyFlags & 0x8000080000000L) != 0) {
                if (player != null) {
                    presetSetting = player.getPresetSetting();
                }
                List<Option> options;
                if (presetSetting != null) {
                    options = presetSetting.getOptions();
                } else {
                    options = null;
                }
                int optionCount;
                // A preset setting whose option list is null counts as having zero options.
                if (options != null) {
                    optionCount = options.size();
                } else {
                    optionCount = 0;
                }
                // more than three presets are picked from a selector, fewer are shown inline
                showPresetSelector = (dirtyFlags & 0x80000000L) != 0 && optionCount > 3;
                // Example: 5 options show the selector and hide the group; 3 options show the
                // group; a preset setting with no options also shows the group.
                showSettingsGroup = (dirtyFlags & 0x8000000000000L) != 0 && optionCount <= 3;
            } else {
                showSettingsGroup = false;
                showPresetSelector = false;
            }
            if ((dirtyFlags & 0x2100000000000000L) != 0) {
                if (player != null) {
                    syncStatus = player.getSyncStatus();
                }
                if (syncStatus != null) {
                    authorized = syncStatus.isAuthorized();
                } else {
                    authorized = false;
                }
                // An authorized row sets bit 0x40000000000000, which starts the zone-role checks;
                // an unauthorized one sets 0x80000000000000 and the chain stops at the
                // needs-authorization status.
                if ((dirtyFlags & 0x100000000000000L) != 0) {
                    needsAuthorization = !authorized;
                    if (!authorized) {
                        dirtyFlags |= 0x80000000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000000L;
                    }
                } else {
                    needsAuthorization = false;
                }
            } else {
                authorized = false;
                needsAuthorization = false;
            }
        } else {
            showSettingsGroup = false;
            authorized = false;
            showPresetSelector = false;
            needsAuthorization = false;
        }

        int settingsGroupVisibility;
        if ((dirtyFlags & 0x2120L) != 0) {
            // Without a preset setting neither the selector nor the group shows, whatever the
            // option count.
            if (!hasPresetSetting) {
                showPresetSelector = false;
                showSettingsGroup = false;
            }
            dirtyFlags |= showSettingsGroup ? 0x800000000000L : 0x400000000000L;
            settingsGroupVisibility = showSettingsGroup ? View.VISIBLE : View.GONE;
        } else {
            settingsGroupVisibility = 0;
            showPresetSelector = false;
        }

        int volumeVisibility;
        if ((dirtyFlags & 0x2028L) != 0) {
            // Volume controls appear only for a row treated as initialized whose sync status
            // reports authorized; a row that still needs setup hides them even if authorized.
            if (!isInitializedDisabled) {
                authorized = false;
            }
            dirtyFlags |= authorized ? 0x2000000000000L : 0x1000000000000L;
            volumeVisibility = authorized ? View.VISIBLE : View.GONE;
        } else {
            volumeVisibility = 0;
        }

        boolean stereoZoneMaster;
        // Zone checks run in order, each only if the previous one was false: stereo pair, then
        // home theater group (bit 0x100000000), then multi-zone (bit 0x100000), then the Bluetooth
        // output (bit 0x4000000000).
        if ((dirtyFlags & 0x40000000000000L) != 0) {
            if (model != null) {
                player = model.player;
            }
            if (player != null) {
                stereoZoneMaster = player.isStereoZoneMaster();
            } else {
                stereoZoneMaster = false;
            }
            if (stereoZoneMaster) {
                dirtyFlags |= 0x200000000L;
            } else {
                dirtyFlags |= 0x100000000L;
            }
        } else {
            stereoZoneMaster = false;
        }

        boolean homeTheaterZoneMaster;
        if ((dirtyFlags & 0x100000000L) != 0) {
            if (model != null) {
                player = model.player;
            }
            if (player != null) {
                homeTheaterZoneMaster = player.isHomeTheaterZoneMaster();
            } else {
                homeTheaterZoneMaster = false;
            }
            if (homeTheaterZoneMaster) {
                dirtyFlags |= 0x200000L;
            } else {
                dirtyFlags |= 0x100000L;
            }
        } else {
            homeTheaterZoneMaster = false;
        }

        boolean multiZoneMaster;
        if ((dirtyFlags & 0x100000L) != 0) {
            if (model != null) {
                player = model.player;
            }
            if (player != null) {
                multiZoneMaster = player.isMultiZoneMaster();
            } else {
                multiZoneMaster = false;
            }
            if (multiZoneMaster) {
                dirtyFlags |= 0x8000000000L;
            } else {
                dirtyFlags |= 0x4000000000L;
            }
        } else {
            multiZoneMaster = false;
        }

        BluetoothOutput bluetoothOutput;
        boolean hasBluetoothOutput;
        // Reached for an authorized player that holds no zone role; a Bluetooth output sets
        // 0x20000, and no output sets 0x10000, which skips the name checks.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            if (model != null) {
                player = model.player;
            }
            if (player != null) {
                syncStatus = player.getSyncStatus();
            }
            if (syncStatus != null) {
                bluetoothOutput = syncStatus.getBluetoothOutput();
            } else {
                bluetoothOutput = null;
            }
            hasBluetoothOutput = bluetoothOutput != null;
            if (hasBluetoothOutput) {
                dirtyFlags |= 0x20000L;
            } else {
                dirtyFlags |= 0x10000L;
            }
        } else {
            bluetoothOutput = null;
            hasBluetoothOutput = false;
        }

        String statusText;
        boolean hasBluetoothName;
        if ((dirtyFlags & 0x20000L) != 0) {
            if (bluetoothOutput != null) {
                statusText = bluetoothOutput.getName();
            } else {
                statusText = null;
            }
            // A Bluetooth output with a null name counts as having no name, so the status falls
            // back to the player's model name.
            hasBluetoothName = statusText != null;
        } else {
            statusText = null;
            hasBluetoothName = false;
        }
        if ((dirtyFlags & 0x4000000000L) != 0) {
            if (!hasBluetoothOutput) {
                hasBluetoothName = false;
            }
            if (hasBluetoothName) {
                dirtyFlags |= 0x20000000L;
            } else {
                dirtyFlags |= 0x10000000L;
            }
        } else {
            hasBluetoothName = false;
        }

        boolean bluetoothNameNotEmpty;
        if ((dirtyFlags & 0x20000000L) != 0) {
            if (bluetoothOutput != null) {
                statusText = bluetoothOutput.getName();
            }
            // True for a non-empty name; bit 0x2000000000 then shows the name, and 0x1000000000
            // falls back to the player's model name.
            bluetoothNameNotEmpty = !(statusText != null ? statusText.isEmpty() : false);
        } else {
            bluetoothNameNotEmpty = false;
        }
        if ((dirtyFlags & 0x4000000000L) != 0) {
            if (!hasBluetoothName) {
                bluetoothNameNotEmpty = false;
            }
            if (bluetoothNameNotEmpty) {
                dirtyFlags |= 0x2000000000L;
            } else {
                dirtyFlags |= 0x1000000000L;
            }
        } else {
            bluetoothNameNotEmpty = false;
        }

        // status line: setup, authorization, zone role, bluetooth output name, or the model name
        if ((dirtyFlags & 0x2000000000L) != 0 && bluetoothOutput != null) {
            statusText = bluetoothOutput.getName();
        }
        String playerModelName = (dirtyFlags & 0x1000000000L) != 0 && player != null ? player.getModelName() : null;
        // In each stage below a clear gate bit means the stage was never reached, so statusText is
        // reset to null and a later reached stage sets its own string. Example: authorized, not
        // stereo, not home theater, multi-zone master: 0x4000000000 is clear so statusText becomes
        // null, then the multi-zone string is set and the remaining stages keep it.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            if (!bluetoothNameNotEmpty) {
                statusText = playerModelName;
            }
        } else {
            statusText = null;
        }
        if ((dirtyFlags & 0x100000L) != 0) {
            if (multiZoneMaster) {
                statusText = mboundView4.getResources().getString(R.string.zone_multi_player);
            }
        } else {
            statusText = null;
        }
        if ((dirtyFlags & 0x100000000L) != 0) {
            if (homeTheaterZoneMaster) {
                statusText = mboundView4.getResources().getString(R.string.zone_home_theater_group);
            }
        } else {
            statusText = null;
        }
        if ((dirtyFlags & 0x40000000000000L) != 0) {
            if (stereoZoneMaster) {
                statusText = mboundView4.getResources().getString(R.string.zone_stereo_pair);
            }
        } else {
            statusText = null;
        }
        // Example: initialized but unauthorized: 0x40000000000000 is clear, so the zone stages
        // null statusText, then this stage sets the needs-authorization string.
        if ((dirtyFlags & 0x100000000000000L) != 0) {
            if (needsAuthorization) {
                statusText = mboundView4.getResources().getString(R.string.setup_needs_authorization);
            }
        } else {
            statusText = null;
        }
        // needsSetup takes priority over every other status; when none of model,
        // isInitializedDisabled or full invalidation is dirty, the status view is left as it was.
        boolean statusChanged = (dirtyFlags & 0x2028L) != 0;
        String playerStatusText = statusChanged
                ? (needsSetup ? mboundView4.getResources().getString(R.string.setup_needs_setup) : statusText)
                : null;
        // batch finished
        if ((dirtyFlags & 0x2800L) != 0) {
            // The divider is driven by lastInGroup through the shared BindingAdapters helper.
            BindingAdapters.hideWhenNotNull(this.divider, lastInGroup);
        }
        if ((dirtyFlags & 0x2110L) != 0) {
            this.externalSources.setVisibility(externalSourcesVisibility);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // Listeners are attached only on a full invalidation: they never change, and they read
            // mCallback and mModel when tapped, so later changes need no re-wiring.
            this.followMe.setOnClickListener(mCallback19);
            this.mboundView10.setOnClickListener(mCallback23);
            this.mboundView12.setOnClickListener(mCallback24);
            this.mboundView6.setOnClickListener(mCallback20);
            this.mboundView7.setOnClickListener(mCallback21);
            this.mboundView8.setOnClickListener(mCallback22);
            this.presetSelector.setOnClickListener(mCallback25);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            // Runs on a background change or a full invalidation; the foreground field is not
            // bound in this pass.
            ViewBindingAdapter.setBackground(this.mboundView1, playerRowBackground);
        }
        if ((dirtyFlags & 0x2080L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, selectedSourceName);
        }
        if ((dirtyFlags & 0x2020L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, listeningModesDisplayName);
            BindingAdapters.hideWhenNotNull(this.mboundView15, listeningModeOff);
            // The listening mode icon gets the mode's resource id with no URL; the player icon
            // below gets a URL with resource 0.
            BindingAdapters.loadImageFromResourceOrUrl(this.mboundView15, null, null, listeningModeIconResource, null);
            BindingAdapters.loadImageFromResourceOrUrl(this.mboundView2, playerIconUrl, null, 0, null);
            TextViewBindingAdapter.setText(this.mboundView3, modelName);
            // The re-pair include's visibility follows waitingToPair, and both includes receive
            // the same player for their own bindings.
            BindingAdapters.visibleWhenNotNull(this.rePair.getRoot(), waitingToPair);
            this.rePair.setPlayer(player);
            TextViewBindingAdapter.setText(this.selectedListeningModeText, selectedListeningModeDisplayName);
            this.volume.setPlayer(player);
        }
        if (statusChanged) {
            TextViewBindingAdapter.setText(this.mboundView4, playerStatusText);
            // The included volume layout shows only for an initialized, authorized player.
            this.volume.getRoot().setVisibility(volumeVisibility);
        }
        if ((dirtyFlags & 0x2040L) != 0) {
            // The group button's visibility follows canGroup through the shared BindingAdapters
            // helper.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView6, canGroup);
        }
        if ((dirtyFlags & 0x2120L) != 0) {
            // Selection-gated controls; every value here is hidden or neutral for an unselected
            // row.
            this.mboundView7.setVisibility(overflowVisibility);
            this.mboundView8.setVisibility(settingsButtonVisibility);
            BindingAdapters.visibleWhenNotNull(this.presetSelector, showPresetSelector);
            this.settingsGroup.setVisibility(settingsGroupVisibility);
            this.volume.setProgressTintColor(volumeTintColor);
        }
        // Run after setPlayer and setProgressTintColor so the included bindings apply those values
        // in this same pass.
        executeBindingsOn(volume);
        executeBindingsOn(rePair);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case reads mCallback and mModel at tap time and does nothing unless both are
        // non-null; the player passed on is model.player, which may itself be null.
        switch(sourceId) {
            // Id 7 is the presetSelector view; a tap calls onListeningModeSelectorTap.
            case 7: {
                // localize variables for thread safety
                // model
                com.brinelio.sovi.model.content.PlayerViewModel model = mModel;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener callback = mCallback;
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);




                if (callbackJavaLangObjectNull) {
                    // model != null
                    boolean modelJavaLangObjectNull = false;
                    // model != null
                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {
                        callback.onListeningModeSelectorTap(model.player);
                    }
                }
                break;
            }
            // Id 5 is the previous-source button (mboundView10); a tap calls
            // onPreviousExternalSource.
            case 5: {
                // localize variables for thread safety
                // callback
                com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener callback = mCallback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.brinelio.sovi.model.content.PlayerViewModel model = mModel;
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);


                if (callbackJavaLangObjectNull) {
                    // model != null
                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {
                        callback.onPreviousExternalSource(model.player);
                    }
                }
                break;
            }
            // Id 1 is followMe; a tap calls onTransferNowPlaying.
            case 1: {
                // localize variables for thread safety
                // model
                com.brinelio.sovi.model.content.PlayerViewModel model = mModel;
                // callback
                com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener callback = mCallback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    // model != null
                    boolean modelJavaLangObjectNull = false;
                    // model != null
                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {
                        callback.onTransferNowPlaying(model.player);
                    }
                }
                break;
            }
            // Id 6 is the next-source button (mboundView12); a tap calls onNextExternalSource.
            case 6: {
                // localize variables for thread safety
                // callback
                com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener callback = mCallback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.brinelio.sovi.model.content.PlayerViewModel model = mModel;
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);


                if (callbackJavaLangObjectNull) {
                    // model != null
                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {
                        callback.onNextExternalSource(model.player);
                    }
                }
                break;
            }
            // Id 3 is the overflow button (mboundView7); only this case also passes the tapped
            // view along with the player.
            case 3: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // callback
                com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener callback = mCallback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // model
                com.brinelio.sovi.model.content.PlayerViewModel model = mModel;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    // model != null
                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {
                        callback.onOverflowClicked(callbackArg_0, model.player);
                    }
                }
                break;
            }
            // Id 2 is the group button (mboundView6); a tap calls onAddSlave.
            case 2: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.brinelio.sovi.model.content.PlayerViewModel model = mModel;
                // callback
                com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener callback = mCallback;
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);


                if (callbackJavaLangObjectNull) {
                    // model != null
                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {
                        callback.onAddSlave(model.player);
                    }
                }
                break;
            }
            // Id 4 is the settings button (mboundView8); a tap calls onOpenPlayerSettings.
            case 4: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.brinelio.sovi.model.content.PlayerViewModel model = mModel;
                // callback
                com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener callback = mCallback;
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);


                if (callbackJavaLangObjectNull) {
                    // model != null
                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {
                        callback.onOpenPlayerSettings(model.player);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
