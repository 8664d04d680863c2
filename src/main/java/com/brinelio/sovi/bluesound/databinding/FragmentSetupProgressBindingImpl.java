/*
 * Pushes six values into the setup progress views: an icon resource, three strings, a Spannable
 * message and an int progress. Each setter stores its value in a superclass field and ORs one
 * dirty bit through dirty(), which announces the change and requests a rebind. executeBindings
 * later takes and clears the flags under the lock and updates only the views whose own bit, or the
 * full-rebind bit, is set. setVariable routes BR ids to those setters.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.text.Spannable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds icon, title, subtitle, update status, message and progress; -1 progress hides the bar.
 * Dirty bits: 0x1 icon, 0x2 title, 0x4 subtitle, 0x8 update status, 0x10 message, 0x20 progress,
 * 0x40 full rebind.
 */
public class FragmentSetupProgressBindingImpl extends FragmentSetupProgressBinding {

    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView updateStatusView;

    public FragmentSetupProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private FragmentSetupProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) ((View) bindings[2]).getParent()
            , (android.widget.TextView) bindings[2]
            );
        // Slots 1 and 5 are held here because the superclass has no fields for them; the
        // LinearLayout passed above is the parent of slot 2 rather than a mapped slot.
        iconView = (android.widget.ImageView) bindings[1];
        updateStatusView = (android.widget.TextView) bindings[5];
        // Clears the tag on every mapped view; empty slots in the seven-slot array are null and
        // skipped.
        for (Object view : bindings) {
            if (view != null) {
                ((View) view).setTag(null);
            }
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.brinelio.sovi.bluesound.BR.icon == variableId) {
            setIcon((int) variable);
        } else if (com.brinelio.sovi.bluesound.BR.title == variableId) {
            setTitle((String) variable);
        } else if (com.brinelio.sovi.bluesound.BR.subtitle == variableId) {
            setSubtitle((String) variable);
        } else if (com.brinelio.sovi.bluesound.BR.updateStatus == variableId) {
            setUpdateStatus((String) variable);
        } else if (com.brinelio.sovi.bluesound.BR.message == variableId) {
            setMessage((Spannable) variable);
        } else if (com.brinelio.sovi.bluesound.BR.progress == variableId) {
            setProgress((int) variable);
        } else {
            // Unknown ids leave all state unchanged and return false.
            return false;
        }
        return true;
    }

    /**
     * Shared tail of every setter: the flag is ORed under the same lock executeBindings uses, so a
     * bit set concurrently is kept for the next pass; then listeners are notified and a rebind is
     * requested.
     */
    private void dirty(long flag, int id) {
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(id);
        super.requestRebind();
    }

    public void setIcon(int Icon) {
        this.mIcon = Icon;
        dirty(0x1L, com.brinelio.sovi.bluesound.BR.icon);
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        dirty(0x2L, com.brinelio.sovi.bluesound.BR.title);
    }

    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        dirty(0x4L, com.brinelio.sovi.bluesound.BR.subtitle);
    }

    public void setUpdateStatus(@Nullable String UpdateStatus) {
        this.mUpdateStatus = UpdateStatus;
        dirty(0x8L, com.brinelio.sovi.bluesound.BR.updateStatus);
    }

    public void setMessage(@Nullable Spannable Message) {
        this.mMessage = Message;
        dirty(0x10L, com.brinelio.sovi.bluesound.BR.message);
    }

    public void setProgress(int Progress) {
        this.mProgress = Progress;
        dirty(0x20L, com.brinelio.sovi.bluesound.BR.progress);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each mask is the field's own bit plus 0x40, so a full rebind refreshes every view, while
        // setTitle alone (0x2) matches only the 0x42 test. An icon of 0 skips setImageResource and
        // leaves the previous image in place.
        if ((dirtyFlags & 0x41L) != 0 && mIcon != 0) {
            iconView.setImageResource(mIcon);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleId, mTitle);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleId, mSubtitle);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(updateStatusView, mUpdateStatus);
            // The same string also goes to BindingAdapters.visibleWhenNotNull, so text and that
            // call are driven by one dirty bit.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(updateStatusView, mUpdateStatus);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(messageId, mMessage);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(messageId, mMessage);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Progress -1 makes the bar indeterminate and passes 0; 40 gives a determinate bar at
            // 40; any other negative, such as -5, stays determinate and is clamped to 0.
            determinateProgress.setIndeterminate(mProgress == -1);
            determinateProgress.setProgress(Math.max(mProgress, 0));
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x40 once field
     * initializers have run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
