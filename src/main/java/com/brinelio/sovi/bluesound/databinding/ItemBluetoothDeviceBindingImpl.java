/*
 * Binds one Bluetooth device row: a name label, a status label, a progress bar and an overflow
 * image button inside a LinearLayout root. The two setters store the device or the overflow
 * listener, set a dirty bit and request a rebind. executeBindings then takes a snapshot of the
 * bits, works out display values from both inputs, and writes only the views whose inputs changed.
 * Bit 0x1 marks the device, 0x2 the listener and 0x4 a full refresh, so the masks 0x5, 0x6 and 0x7
 * mean "device or all", "listener or all" and "any". Higher bits are set during a pass to record
 * which way a condition went, and later steps test them to decide which device getters to call.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class ItemBluetoothDeviceBindingImpl extends ItemBluetoothDeviceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    @NonNull
    private final android.widget.ImageButton mboundView4;

    /**
     * mapBindings walks the root and collects the five views of this layout into an array indexed
     * by binding slot; this layout has no included layouts and no id-only views.
     */
    public ItemBluetoothDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to a fixed view type, so the slot order must match the layout. Clearing
     * each tag afterwards removes the markers that were needed only for the lookup.
     */
    private ItemBluetoothDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means this binding observes no fields, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Requests the first bind so the views reflect state even before either setter is called.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of OR-ing it in. Every mask in executeBindings includes 0x4, so the next
     * pass recomputes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from a setter or invalidateAll call until the pass that clears the bits.
     */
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
        // 9 and 66 are the binding ids of bluetoothDevice and overflowClickListener
        if (9 == variableId) {
            setBluetoothDevice((com.brinelio.sovi.model.content.BluetoothDevice) variable);
        }
        else if (66 == variableId) {
            setOverflowClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // An id this layout does not declare is reported as not taken, so a caller setting
            // variables by id can tell.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null device is accepted. The pass then treats it as not connected, not connecting and
     * without a name or id, so the name label gets null text and the status label is hidden.
     */
    @Override
    public void setBluetoothDevice(@Nullable com.brinelio.sovi.model.content.BluetoothDevice BluetoothDevice) {
        this.mBluetoothDevice = BluetoothDevice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change observers that id 9 changed; requestRebind then asks for
        // executeBindings to run with bit 0x1 set.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * A listener-only change touches the root padding, the button's click handler and the button's
     * visibility, and leaves both labels alone.
     */
    @Override
    public void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and the bits are cleared under the lock, so a setter that runs
        // during this pass sets a fresh bit for the next pass instead of having it wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.model.content.BluetoothDevice bluetoothDevice = mBluetoothDevice;
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
        boolean bluetoothDeviceConnected = false;
        boolean bluetoothDeviceConnecting = false;
        java.lang.String bluetoothDeviceName = null;
        java.lang.String bluetoothDeviceStatus = null;
        boolean bluetoothDeviceNameNotNull = false;
        boolean overflowClickListenerNull = false;
        float paddingValuePadding = 0f;
        boolean overflowClickListenerNotNull = false;
        boolean bluetoothDeviceNameNotEmpty = false;
        boolean bluetoothDevicePaired = false;
        boolean statusVisible = false;
        java.lang.String bluetoothDeviceId = null;
        // Starts as true so that a connected device keeps it true in the later step, which
        // overwrites it only when the device is not connected.
        boolean bluetoothDeviceConnectedOrPaired = true;
        java.lang.String displayName = null;
        boolean overflowButtonVisible = false;

        if ((dirtyFlags & 0x5L) != 0) {
                // If the device is null, connected, connecting and name keep their false and null
                // defaults.
                if (bluetoothDevice != null) {
                    // read bluetoothDevice.connected
                    bluetoothDeviceConnected = bluetoothDevice.getConnected();
                    // read bluetoothDevice.connecting
                    bluetoothDeviceConnecting = bluetoothDevice.getConnecting();
                    // read bluetoothDevice.name
                    bluetoothDeviceName = bluetoothDevice.getName();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(bluetoothDeviceConnected) {
                        dirtyFlags |= 0x440L;
                }
                else {
                        dirtyFlags |= 0x220L;
                }
            }
            if((dirtyFlags & 0x10L) != 0) {
                if(bluetoothDeviceConnected) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // read bluetoothDevice.connected ? @string/bluetooth_device_connected : @string/bluetooth_device_connecting
                bluetoothDeviceStatus = mboundView2.getResources().getString(bluetoothDeviceConnected ? R.string.bluetooth_device_connected : R.string.bluetooth_device_connecting);
                // read (bluetoothDevice.name) != (null)
                bluetoothDeviceNameNotNull = bluetoothDeviceName != null;
            // 0x100 records a non-null name so the emptiness check can run; 0x80 records the null
            // case.
            if((dirtyFlags & 0x5L) != 0) {
                if(bluetoothDeviceNameNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // Recomputed on any change, because the overflow button's visibility depends on both the
        // device and the listener.
        if ((dirtyFlags & 0x7L) != 0) {

                // Padding is only worked out on a listener or full change. With no listener the
                // root's right padding becomes default_list_item_padding; with a listener it
                // becomes no_padding.
                if ((dirtyFlags & 0x6L) != 0) {
                        if(overflowClickListener == null) {
                                // read (overflowClickListener) == (null)
                                overflowClickListenerNull = true;
                        } else {
                                // read (overflowClickListener) != (null)
                                overflowClickListenerNull = false;
                        }
                    if((dirtyFlags & 0x6L) != 0) {
                        if(overflowClickListenerNull) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                        // read (overflowClickListener) == (null) ? @dimen/default_list_item_padding : @dimen/no_padding
                        paddingValuePadding = overflowClickListenerNull ? mboundView0.getResources().getDimension(R.dimen.default_list_item_padding) : mboundView0.getResources().getDimension(R.dimen.no_padding);
                }
                // read (overflowClickListener) != (null)
                overflowClickListenerNotNull = overflowClickListener != null;
                // 0x10 marks a non-null listener and gates the connected-or-paired steps below;
                // 0x8 marks the null case.
                if((dirtyFlags & 0x7L) != 0) {
                    if(overflowClickListenerNotNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        // A name counts as displayable only when it is neither null nor empty; for example, ""
        // yields false here.
        if ((dirtyFlags & 0x100L) != 0) {
                // read bluetoothDevice.name is not empty
                bluetoothDeviceNameNotEmpty = !(bluetoothDeviceName != null ? bluetoothDeviceName.isEmpty() : false);
        }
        // Connected is read again when a listener is present. On a listener-only change the device
        // block above was skipped, so the value would still be its false default. 0x800 then marks
        // a disconnected device so that paired gets read.
        if ((dirtyFlags & 0x10L) != 0) {
                if (bluetoothDevice != null) {
                    // read bluetoothDevice.connected
                    bluetoothDeviceConnected = bluetoothDevice.getConnected();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(bluetoothDeviceConnected) {
                        dirtyFlags |= 0x440L;
                }
                else {
                        dirtyFlags |= 0x220L;
                }
            }
            if((dirtyFlags & 0x10L) != 0) {
                if(bluetoothDeviceConnected) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // A null name forces false. 0x2000 marks the not-displayable case so the id is fetched as
        // a fallback; outside a device change the flag is simply false.
        if ((dirtyFlags & 0x5L) != 0) {
                if (!bluetoothDeviceNameNotNull) {
                    bluetoothDeviceNameNotEmpty = false;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(bluetoothDeviceNameNotEmpty) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        } else {
                bluetoothDeviceNameNotEmpty = false;
        }
        // Paired is only read for a device that is not connected while a listener is set.
        if ((dirtyFlags & 0x800L) != 0 && bluetoothDevice != null) {
                // read bluetoothDevice.paired
                bluetoothDevicePaired = bluetoothDevice.getPaired();
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // read bluetoothDevice.connected || bluetoothDevice.connecting
                statusVisible = bluetoothDeviceConnected ? true : bluetoothDeviceConnecting;
        }
        // Example: a device named "" sets 0x2000 here, its id is read, and displayName becomes
        // that id.
        if ((dirtyFlags & 0x2000L) != 0 && bluetoothDevice != null) {
                // read bluetoothDevice.id
                bluetoothDeviceId = bluetoothDevice.getId();
        }
        // Example: with a listener set and the device not connected but paired, this becomes true
        // and the overflow button is shown. With no listener it is false.
        if ((dirtyFlags & 0x10L) != 0) {
                // read bluetoothDevice.connected || bluetoothDevice.paired
                if (!bluetoothDeviceConnected) {
                    bluetoothDeviceConnectedOrPaired = bluetoothDevicePaired;
                }
        } else {
                bluetoothDeviceConnectedOrPaired = false;
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // show the name when it is set, otherwise the device id
                displayName = bluetoothDeviceNameNotEmpty ? bluetoothDeviceName : bluetoothDeviceId;
        }
        if ((dirtyFlags & 0x7L) != 0 && overflowClickListenerNotNull) {
                // the overflow button needs a listener and a connected or paired device
                overflowButtonVisible = bluetoothDeviceConnectedOrPaired;
        }
        // Device or full changes only. The status label is shown when the device is connected or
        // connecting, and the progress bar only when it is connecting. Example: connected false
        // and connecting true show both, with the bluetooth_device_connecting text.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, displayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bluetoothDeviceStatus);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView2, statusVisible);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView3, bluetoothDeviceConnecting);
        }
        // The padding and the click handler only change together on a listener or full change; a
        // null listener is passed straight to the button.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.mboundView0, paddingValuePadding);
            this.mboundView4.setOnClickListener(overflowClickListener);
        }
        // Visibility is rewritten on any change because it combines both inputs.
        if ((dirtyFlags & 0x7L) != 0) {
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView4, overflowButtonVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bluetoothDevice
        flag 1 (0x2L): overflowClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
