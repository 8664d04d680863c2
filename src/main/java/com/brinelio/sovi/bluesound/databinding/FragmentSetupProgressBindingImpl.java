package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import com.brinelio.sovi.bluesound.R;

public class FragmentSetupProgressBindingImpl extends FragmentSetupProgressBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // progress_complete has no expression and is located by id; 6 is the last of the seven
        // binding slots.
        sViewsWithIds.put(R.id.progress_complete, 6);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.ProgressBar mboundView3;
    private final android.widget.TextView mboundView5;

    /**
     * Dirty bits: 0x1 title, 0x2 message, 0x4 progress, 0x8 subtitle, 0x10 full refresh. Bits 0x20
     * to 0x1000 are set only on the local copy in executeBindings, to record which side of each
     * condition was taken.
     */
    private long mDirtyFlags = -1L;

    public FragmentSetupProgressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentSetupProgressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, /* fieldCount= */ 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            );
        this.indeterminateProgress.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone marks everything dirty, because every mask tested in executeBindings
                // (0x11, 0x12, 0x14, 0x18) includes it.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These ids are the same ones passed to notifyPropertyChanged. An unknown id returns
        // false. A null for progress or subtitle throws when the Integer is unboxed into the int
        // setter.
        if (74 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (41 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (54 == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else if (70 == variableId) {
            setSubtitle((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Only the title bit is set, so the next rebind updates just mboundView1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setMessage(java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(int Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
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
            // Copy and reset under the lock, so a setter running during the rebind leaves a fresh
            // pending bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Title = mTitle;
        java.lang.String Message = mMessage;
        int Progress = mProgress;
        int Subtitle = mSubtitle;
        boolean messageNotNull = false;
        int messageVisibility = 0;
        boolean progressNotMinusOne = false;
        boolean progressIsMinusOne = false;
        boolean progressAboveMinusOne = false;
        int indeterminateVisibility = 0;
        int progressBarVisibility = 0;
        int progressValue = 0;

        // A null message hides mboundView5 with GONE; any non-null string, even an empty one,
        // shows it.
        if ((dirtyFlags & 0x12L) != 0) {
                    // read Message != null
                    messageNotNull = (null != Message);
                if((dirtyFlags & 0x12L) != 0) {
                    if(messageNotNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read Message != null ? VISIBLE : GONE
                    messageVisibility = messageNotNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // -1 means indeterminate. For -1 the image is shown, the bar is GONE and its value is 0.
        // For 40 the image is INVISIBLE (it still takes space) and the bar shows 40. For -5 both
        // are hidden-or-empty: the image is INVISIBLE and the bar is visible at 0.
        if ((dirtyFlags & 0x14L) != 0) {
                    progressNotMinusOne = (Progress != -1);
                    progressIsMinusOne = (Progress == -1);
                    progressAboveMinusOne = (Progress > -1);

                if ((dirtyFlags & 0x14L) != 0) {
                    if(progressNotMinusOne) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x14L) != 0) {
                    if(progressIsMinusOne) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x14L) != 0) {
                    if(progressAboveMinusOne) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read Progress == -1 ? VISIBLE : INVISIBLE
                    indeterminateVisibility = progressIsMinusOne ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                    // read Progress != -1 ? VISIBLE : GONE
                    progressBarVisibility = progressNotMinusOne ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read Progress > -1 ? Progress : 0
                    progressValue = progressAboveMinusOne ? Progress : 0;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, Title);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Subtitle is used as a string resource id. 0, or an id that is not a string, makes
            // setText throw, so it must hold a valid id whenever a rebind covers bit 0x8 or 0x10.
            this.mboundView2.setText(Subtitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.indeterminateProgress.setVisibility(indeterminateVisibility);
            this.mboundView3.setProgress(progressValue);
            this.mboundView3.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, Message);
            this.mboundView5.setVisibility(messageVisibility);
        }
    }
}
