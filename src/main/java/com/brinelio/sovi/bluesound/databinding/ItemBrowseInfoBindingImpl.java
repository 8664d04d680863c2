/*
 * Connects the browse info layout to its variables and to the included cover-art binding. Setters
 * store a value, set one dirty bit and request a rebind, while a change inside the included
 * binding arrives through onFieldChange and sets its own bit. executeBindings swaps the bits out
 * under the lock, updates the title, subtitle and read-more views by mask, and ends every pass by
 * running the included binding's pending work. Clicks on the read-more button go through a
 * callback object that reads the current listener only at click time.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.browse.ReadMoreListener;
import com.brinelio.sovi.model.content.TitleHolder;

public class ItemBrowseInfoBindingImpl extends ItemBrowseInfoBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: the include on the root at index 0 places album_detail_cover_art at
        // slot 4, and info_description, which has an id but no bound expression, is found by id
        // into slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"album_detail_cover_art"},
            new int[] {4},
            new int[] {com.brinelio.sovi.bluesound.R.layout.album_detail_cover_art});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brinelio.sovi.bluesound.R.id.info_description, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ItemBrowseInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * One local field is observed, the included binding, which becomes local field 0; slots 1 to 3
     * are title, subtitle and read-more button. The click callback is built once here with source
     * id 1 and reused across rebinds.
     */
    private ItemBrowseInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.brinelio.sovi.bluesound.databinding.AlbumDetailCoverArtBinding) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Registers the include so its changes reach onFieldChange and it is handled as part of
        // this binding.
        setContainedBinding(this.coverArtInclude);
        this.infoReadMore.setTag(null);
        this.infoSubtitle.setTag(null);
        this.infoTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Also invalidates the include so a full rebind covers the cover-art views too.
        coverArtInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, since executeBindings runs it.
        if (coverArtInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (81 == variableId) {
            // The cast unboxes a Boolean, so null or a non-Boolean value throws.
            setReadMoreVisible((boolean) variable);
        }
        else if (51 == variableId) {
            setListener((com.brinelio.sovi.browse.ReadMoreListener) variable);
        }
        else if (110 == variableId) {
            setTitleHolder((com.brinelio.sovi.model.content.TitleHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReadMoreVisible(boolean ReadMoreVisible) {
        this.mReadMoreVisible = ReadMoreVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable ReadMoreListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setTitleHolder(@Nullable TitleHolder TitleHolder) {
        this.mTitleHolder = TitleHolder;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include observes with the same lifecycle.
        coverArtInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCoverArtInclude((com.brinelio.sovi.bluesound.databinding.AlbumDetailCoverArtBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCoverArtInclude(com.brinelio.sovi.bluesound.databinding.AlbumDetailCoverArtBinding CoverArtInclude, int fieldId) {
        // Field id 0 stands for any change in the include; it sets bit 0x1, and returning true
        // tells the base class a rebind is needed.
        switch (fieldId) {
            // any change of the included binding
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
        boolean readMoreVisible = mReadMoreVisible;
        com.brinelio.sovi.model.content.TitleHolder titleHolder = mTitleHolder;
        java.lang.String titleHolderSubTitle = null;
        java.lang.String titleHolderTitle = null;
        // 0x12 is readMoreVisible plus invalidateAll, and 0x18 is titleHolder plus invalidateAll.
        // After setTitleHolder alone the flags are 0x8: the read-more check gives zero, the title
        // check gives 0x8, and the click-listener check against 0x10 gives zero.
        if ((dirtyFlags & 0x12L) != 0) {
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.infoReadMore, readMoreVisible);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // A null TitleHolder leaves both strings null, so title and subtitle are set to
                // null text.
                if (titleHolder != null) {
                    // read titleHolder.subTitle
                    titleHolderSubTitle = titleHolder.getSubTitle();
                    // read titleHolder.title
                    titleHolderTitle = titleHolder.getTitle();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full invalidation, because the callback reads mListener when
            // clicked; setListener therefore needs no view update.
            this.infoReadMore.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoSubtitle, titleHolderSubTitle);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.infoSubtitle, titleHolderTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoTitle, titleHolderTitle);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.infoTitle, titleHolderTitle);
        }
        // Runs on every pass so the include's own dirty flags get handled along with this
        // binding's.
        executeBindingsOn(coverArtInclude);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.brinelio.sovi.browse.ReadMoreListener listener = mListener;
        boolean listenerJavaLangObjectNull = false;
        // A null listener makes the click do nothing; the check and the call both use the local
        // copy, so they see the same object.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onReadMoreClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coverArtInclude
        flag 1 (0x2L): readMoreVisible
        flag 2 (0x4L): listener
        flag 3 (0x8L): titleHolder
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
