/*
 * Binds one HtgZoneControllerModel to the volume adjustment screen. It shows the main player's
 * icon, channel description and model name, and for a left and a right side player it shows the
 * icon, description, model name and two dB labels built from that side's SlaveVolume range.
 * Setters record a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits, and when the model or everything is dirty it reads the model and writes every
 * dependent view. Four click listeners share _internalCallbackOnClick, which reads the current
 * callback and model at click time, so changing the callback needs no view update.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.SlaveVolume;
import com.brinelio.sovi.ui.BindingAdapters;
import com.brinelio.sovi.zones.HomeTheaterGroupPlayersFragment;
import com.brinelio.sovi.zones.HtgZoneControllerModel;
import com.brinelio.sovi.zones.HtgZoneSlaveModel;

public class FragmentHtgVolumeAdjustmentsBindingImpl extends FragmentHtgVolumeAdjustmentsBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for this argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are located by resource id rather than by binding tag, and each is mapped to
        // the slot in the bindings array where the constructor expects it. For example, the view
        // with id master_slider ends up at index 20 and is cast to Slider there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.master_slider, 20);
        sViewsWithIds.put(R.id.decrease_master_volume, 21);
        sViewsWithIds.put(R.id.increase_master_volume, 22);
        sViewsWithIds.put(R.id.side_left_player, 23);
        sViewsWithIds.put(R.id.trim_slider_side_left, 24);
        sViewsWithIds.put(R.id.side_right_player, 25);
        sViewsWithIds.put(R.id.trim_slider_side_right, 26);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback67;
    /**
     * mCallback64 carries source id 1, mCallback65 id 2, mCallback66 id 3 and mCallback67 id 4.
     * _internalCallbackOnClick switches on these ids.
     */
    private final android.view.View.OnClickListener mCallback65;
    private final android.view.View.OnClickListener mCallback64;
    private final android.view.View.OnClickListener mCallback66;

    public FragmentHtgVolumeAdjustmentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 27 slots, indices 0 to 26. Slots 0 to 19 hold views fetched by the
        // constructor directly, and slots 20 to 26 hold the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentHtgVolumeAdjustmentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, which is why
        // onFieldChange can return false unconditionally.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (com.google.android.material.slider.Slider) bindings[20]
            , (android.widget.Button) bindings[19]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            , (com.google.android.material.slider.Slider) bindings[24]
            , (com.google.android.material.slider.Slider) bindings[26]
            );
        // Each view picked out for binding has its tag cleared once it is stored. The views
        // reached only through sViewsWithIds keep their tags.
        this.contentContainer.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.next.setTag(null);
        this.playPauseButton.setTag(null);
        this.playPauseSideLeftButton.setTag(null);
        this.playPauseSideRightButton.setTag(null);
        // Links the root view back to this binding so that DataBindingUtil can later find the
        // binding from the view.
        setRootTag(root);
        // listeners
        mCallback67 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 4);
        mCallback65 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        mCallback64 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        mCallback66 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty and schedules the first bind. This sets the constant labels and
        // the click listeners even if no variable is ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the everything-dirty bit. It passes both the 0x6 test for model-derived
                // views and the 0x4 test for the constant labels and listeners. Assigning it
                // rather than OR-ing it in is enough, because 0x4 alone triggers every write.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from any setter call or invalidateAll until executeBindings takes
            // the flags and clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 11 and 122 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, so a caller can tell the variable does not belong to this layout. A value
        // of the wrong type fails the cast with ClassCastException.
        if (11 == variableId) {
            setCallback((com.brinelio.sovi.zones.HomeTheaterGroupPlayersFragment.Callback) variable);
        }
        else if (122 == variableId) {
            setZoneController((com.brinelio.sovi.zones.HtgZoneControllerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.brinelio.sovi.zones.HomeTheaterGroupPlayersFragment.Callback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 is recorded, but no branch in executeBindings tests it, because the callback
            // is read only when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setZoneController(@Nullable com.brinelio.sovi.zones.HtgZoneControllerModel ZoneController) {
        this.mZoneController = ZoneController;
        synchronized(this) {
            // Through the 0x6 test, bit 0x2 causes every model-derived value to be re-read and
            // every dependent view to be rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter called while binding runs then
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HtgZoneControllerModel zoneController = mZoneController;
        HtgZoneSlaveModel zoneControllerSideRight = null;
        java.lang.String zoneControllerPlayerIconUrl = null;
        HtgZoneSlaveModel zoneControllerSideLeft = null;
        java.lang.String zoneControllerModelName = null;
        int zoneControllerChannelModeDescription = 0;
        boolean zoneControllerSideRightJavaLangObjectNull = false;
        boolean zoneControllerSideLeftJavaLangObjectNull = false;

        // 0x6 means the model changed or everything is invalid. When only the callback changed,
        // nothing here runs, and every later read and write tests a bit that can only be raised
        // inside this block.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null model both sides stay null. Both sides then take the fallback
                // values, and the main icon, description and model name are bound as null, 0 and
                // null.
                if (zoneController != null) {
                    // read zoneController.sideRight
                    zoneControllerSideRight = zoneController.getSideRight();
                    // read zoneController.playerIconUrl
                    zoneControllerPlayerIconUrl = zoneController.getPlayerIconUrl();
                    // read zoneController.sideLeft
                    zoneControllerSideLeft = zoneController.getSideLeft();
                    // read zoneController.modelName
                    zoneControllerModelName = zoneController.getModelName();
                    // read zoneController.channelModeDescription
                    zoneControllerChannelModeDescription = zoneController.getChannelModeDescription();
                }

                // read zoneController.sideRight != null
                zoneControllerSideRightJavaLangObjectNull = (zoneControllerSideRight) != (null);
                // read zoneController.sideLeft != null
                zoneControllerSideLeftJavaLangObjectNull = (zoneControllerSideLeft) != (null);
            // Each presence flag is true when its side is present, despite its name. A present
            // right side raises 0x10000 for description, 0x100 for model name, 0x40 for icon URL,
            // 0x10 for volume max and 0x400000 for volume min. An absent side raises other bits
            // that no later read tests, because its values come from the fallback block.
            if((dirtyFlags & 0x6L) != 0) {
                if(zoneControllerSideRightJavaLangObjectNull) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8L;
                }
            }
            // The left side works the same way: 0x100000 gates description, 0x4000 model name,
            // 0x1000 icon URL, 0x40000 max and 0x400 min.
            if((dirtyFlags & 0x6L) != 0) {
                if(zoneControllerSideLeftJavaLangObjectNull) {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200L;
                }
            }
        }

        int zoneControllerSideLeftChannelModeDescription = 0;
        java.lang.String zoneControllerSideLeftModelName = null;
        java.lang.String zoneControllerSideLeftPlayerIconUrl = null;
        int zoneControllerSideLeftSlaveVolumeGetMax = 0;
        int zoneControllerSideLeftSlaveVolumeGetMin = 0;
        // Each read also checks the side for null, even though its gating bit is raised only when
        // that side is present.
        if ((dirtyFlags & 0x100000L) != 0 && zoneControllerSideLeft != null) {
            zoneControllerSideLeftChannelModeDescription = zoneControllerSideLeft.getChannelModeDescription();
        }
        if ((dirtyFlags & 0x4000L) != 0 && zoneControllerSideLeft != null) {
            zoneControllerSideLeftModelName = zoneControllerSideLeft.getModelName();
        }
        if ((dirtyFlags & 0x1000L) != 0 && zoneControllerSideLeft != null) {
            zoneControllerSideLeftPlayerIconUrl = zoneControllerSideLeft.getPlayerIconUrl();
        }
        // 0x40400 is the union of the left max and min bits, so the SlaveVolume is fetched once
        // when either value is needed. A present side whose SlaveVolume is null keeps both values
        // at 0, which gives a 0 to 0 range.
        if ((dirtyFlags & 0x40400L) != 0) {
            SlaveVolume zoneControllerSideLeftSlaveVolume = null;
            if (zoneControllerSideLeft != null) {
                zoneControllerSideLeftSlaveVolume = zoneControllerSideLeft.getSlaveVolume();
            }
            if ((dirtyFlags & 0x40000L) != 0 && zoneControllerSideLeftSlaveVolume != null) {
                zoneControllerSideLeftSlaveVolumeGetMax = zoneControllerSideLeftSlaveVolume.getMax();
            }
            if ((dirtyFlags & 0x400L) != 0 && zoneControllerSideLeftSlaveVolume != null) {
                zoneControllerSideLeftSlaveVolumeGetMin = zoneControllerSideLeftSlaveVolume.getMin();
            }
        }

        int zoneControllerSideRightChannelModeDescription = 0;
        java.lang.String zoneControllerSideRightPlayerIconUrl = null;
        java.lang.String zoneControllerSideRightModelName = null;
        int zoneControllerSideRightSlaveVolumeGetMax = 0;
        int zoneControllerSideRightSlaveVolumeGetMin = 0;
        if ((dirtyFlags & 0x10000L) != 0 && zoneControllerSideRight != null) {
            zoneControllerSideRightChannelModeDescription = zoneControllerSideRight.getChannelModeDescription();
        }
        if ((dirtyFlags & 0x40L) != 0 && zoneControllerSideRight != null) {
            zoneControllerSideRightPlayerIconUrl = zoneControllerSideRight.getPlayerIconUrl();
        }
        if ((dirtyFlags & 0x100L) != 0 && zoneControllerSideRight != null) {
            zoneControllerSideRightModelName = zoneControllerSideRight.getModelName();
        }
        // Same as the left side: 0x400010 combines 0x10 for the right max and 0x400000 for the
        // right min.
        if ((dirtyFlags & 0x400010L) != 0) {
            SlaveVolume zoneControllerSideRightSlaveVolume = null;
            if (zoneControllerSideRight != null) {
                zoneControllerSideRightSlaveVolume = zoneControllerSideRight.getSlaveVolume();
            }
            if ((dirtyFlags & 0x10L) != 0 && zoneControllerSideRightSlaveVolume != null) {
                zoneControllerSideRightSlaveVolumeGetMax = zoneControllerSideRightSlaveVolume.getMax();
            }
            if ((dirtyFlags & 0x400000L) != 0 && zoneControllerSideRightSlaveVolume != null) {
                zoneControllerSideRightSlaveVolumeGetMin = zoneControllerSideRightSlaveVolume.getMin();
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Fallback values when a side player is missing
            if (!zoneControllerSideRightJavaLangObjectNull) {
                // An absent side shows a range of -10 to 10, an empty model name, no icon and
                // description 0. For example, with no right side, mboundView16 gets
                // zone_balance_db_value formatted with -10 and mboundView18 gets it formatted with
                // 10.
                zoneControllerSideRightSlaveVolumeGetMax = 10;
                zoneControllerSideRightSlaveVolumeGetMin = -10;
                zoneControllerSideRightPlayerIconUrl = null;
                zoneControllerSideRightModelName = "";
                zoneControllerSideRightChannelModeDescription = 0;
            }
            if (!zoneControllerSideLeftJavaLangObjectNull) {
                zoneControllerSideLeftSlaveVolumeGetMax = 10;
                zoneControllerSideLeftSlaveVolumeGetMin = -10;
                zoneControllerSideLeftPlayerIconUrl = null;
                zoneControllerSideLeftModelName = "";
                zoneControllerSideLeftChannelModeDescription = 0;
            }
            // Each of these labels formats the same zone_balance_db_value resource with one int.
            // mboundView9 and mboundView11 take the left min and max, and mboundView16 and
            // mboundView18 take the right min and max.
            java.lang.String mboundView18String = this.mboundView18.getResources().getString(R.string.zone_balance_db_value, zoneControllerSideRightSlaveVolumeGetMax);
            java.lang.String mboundView9String = this.mboundView9.getResources().getString(R.string.zone_balance_db_value, zoneControllerSideLeftSlaveVolumeGetMin);
            java.lang.String mboundView11String = this.mboundView11.getResources().getString(R.string.zone_balance_db_value, zoneControllerSideLeftSlaveVolumeGetMax);
            java.lang.String mboundView16String = this.mboundView16.getResources().getString(R.string.zone_balance_db_value, zoneControllerSideRightSlaveVolumeGetMin);

            // Every model-derived view is written in this single pass whenever the model changes,
            // even if its own value did not change.
            BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, zoneControllerPlayerIconUrl, null, 0, null);
            TextViewBindingAdapter.setText(this.mboundView11, mboundView11String);
            BindingAdapters.loadImageFromResourceOrUrl(this.mboundView12, zoneControllerSideRightPlayerIconUrl, null, 0, null);
            // titleResourceOrString receives the channel description as an int. Both an absent
            // side and a null model produce 0 here.
            BindingAdapters.titleResourceOrString(this.mboundView13, zoneControllerSideRightChannelModeDescription, null);
            TextViewBindingAdapter.setText(this.mboundView14, zoneControllerSideRightModelName);
            TextViewBindingAdapter.setText(this.mboundView16, mboundView16String);
            TextViewBindingAdapter.setText(this.mboundView18, mboundView18String);
            BindingAdapters.titleResourceOrString(this.mboundView2, zoneControllerChannelModeDescription, null);
            TextViewBindingAdapter.setText(this.mboundView3, zoneControllerModelName);
            BindingAdapters.loadImageFromResourceOrUrl(this.mboundView5, zoneControllerSideLeftPlayerIconUrl, null, 0, null);
            BindingAdapters.titleResourceOrString(this.mboundView6, zoneControllerSideLeftChannelModeDescription, null);
            TextViewBindingAdapter.setText(this.mboundView7, zoneControllerSideLeftModelName);
            TextViewBindingAdapter.setText(this.mboundView9, mboundView9String);
        }
        // This runs only on full invalidation. The two middle labels show the value formatted with
        // 0, and the listeners are attached once, which is enough because they read the callback
        // only when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, this.mboundView10.getResources().getString(R.string.zone_balance_db_value, 0));
            TextViewBindingAdapter.setText(this.mboundView17, this.mboundView17.getResources().getString(R.string.zone_balance_db_value, 0));
            this.next.setOnClickListener(mCallback67);
            this.playPauseButton.setOnClickListener(mCallback64);
            this.playPauseSideLeftButton.setOnClickListener(mCallback65);
            this.playPauseSideRightButton.setOnClickListener(mCallback66);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 1 is play/pause, 2 the left side button, 3 the right side button and 4 next. Each
        // case copies the field into a local before the null check, and does nothing while no
        // callback is set.
        switch(sourceId) {
            case 1: {
                HomeTheaterGroupPlayersFragment.Callback callback = mCallback;
                if (callback != null) {
                    callback.toggleTestSound("front");
                }
                break;
            }
            // The left button needs both a callback and a model. It passes the left side's own
            // channel mode, or the literal "side_left" when the model has no left side. With no
            // model the click is ignored, whereas the right button sends "side_right" without
            // consulting the model.
            case 2: {
                HtgZoneControllerModel zoneController = mZoneController;
                HomeTheaterGroupPlayersFragment.Callback callback = mCallback;
                if (callback != null && zoneController != null) {
                    HtgZoneSlaveModel zoneControllerSideLeft = zoneController.getSideLeft();
                    if (zoneControllerSideLeft != null) {
                        callback.toggleTestSound(zoneControllerSideLeft.getChannelMode());
                    }
                    else {
                        callback.toggleTestSound("side_left");
                    }
                }
                break;
            }
            case 3: {
                HomeTheaterGroupPlayersFragment.Callback callback = mCallback;
                if (callback != null) {
                    callback.toggleTestSound("side_right");
                }
                break;
            }
            // onNextClicked takes no argument. None of the cases reads the clicked view.
            case 4: {
                HomeTheaterGroupPlayersFragment.Callback callback = mCallback;
                if (callback != null) {
                    callback.onNextClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
