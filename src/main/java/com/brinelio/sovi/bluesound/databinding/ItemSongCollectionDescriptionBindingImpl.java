/*
 * Binds a song-collection description row from seven variables: body and title text colors,
 * collapsed state, background color, read-more visibility, a click listener and the description
 * text. Each setter stores its value, ORs its own bit into mDirtyFlags, notifies observers of the
 * property id and requests a rebind. executeBindings later takes and clears the flags under the
 * lock and updates only the views whose masks match. Bit 0x80 marks a full refresh and is part of
 * every mask, so the constructor's invalidateAll makes the first pass apply every view. A click on
 * the read-more button goes through mCallback3 into _internalCallbackOnClick, which calls the
 * current listener if one is set.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.generated.callback.OnClickListener;

public class ItemSongCollectionDescriptionBindingImpl extends ItemSongCollectionDescriptionBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.Button readMoreButton;
    /**
     * Created once with source id 1 and attached in the first full-refresh pass. It calls back
     * into this object, so it does not need to be rebuilt when the listener changes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Bit map: 0x1 body color, 0x2 title color, 0x4 collapsed, 0x8 background, 0x10 read-more
     * visibility, 0x20 listener, 0x40 description, 0x80 full refresh. The -1 start value lasts
     * only until the constructor's invalidateAll replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;

    public ItemSongCollectionDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the container layout, 1 is the description text
        // (handed to the superclass) and 2 is the read-more button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSongCollectionDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.descriptionText.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.readMoreButton = (android.widget.Button) bindings[2];
        this.readMoreButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any single bits still pending are covered, because 0x80
                // is in every mask that executeBindings tests.
                mDirtyFlags = 0x80L;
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
        // Ids not listed leave the binding untouched and return false. The casts unbox, so a null
        // or wrongly typed value for a color or a flag throws instead of being ignored.
        boolean variableSet = true;
        if (10 == variableId) {
            setBodyTextColor((int) variable);
        }
        else if (114 == variableId) {
            setTitleTextColor((int) variable);
        }
        else if (17 == variableId) {
            setCollapsed((boolean) variable);
        }
        else if (7 == variableId) {
            setBackgroundColor((int) variable);
        }
        else if (81 == variableId) {
            setReadMoreVisible((boolean) variable);
        }
        else if (51 == variableId) {
            setListener((com.brinelio.sovi.browse.songcollection.SongCollectionDescriptionItem.ToggleReadMoreLessListener) variable);
        }
        else if (24 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBodyTextColor(int BodyTextColor) {
        this.mBodyTextColor = BodyTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setTitleTextColor(int TitleTextColor) {
        this.mTitleTextColor = TitleTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    public void setCollapsed(boolean Collapsed) {
        this.mCollapsed = Collapsed;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setBackgroundColor(int BackgroundColor) {
        this.mBackgroundColor = BackgroundColor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setReadMoreVisible(boolean ReadMoreVisible) {
        this.mReadMoreVisible = ReadMoreVisible;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    public void setListener(@Nullable com.brinelio.sovi.browse.songcollection.SongCollectionDescriptionItem.ToggleReadMoreLessListener Listener) {
        // No view mask in executeBindings includes 0x20. The click handler reads mListener at
        // click time, so a new listener takes effect on the next click.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then clearing inside the lock means a setter that runs during binding sets a
        // fresh bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bodyTextColor = mBodyTextColor;
        int titleTextColor = mTitleTextColor;
        boolean collapsed = mCollapsed;
        int backgroundColor = mBackgroundColor;
        boolean readMoreVisible = mReadMoreVisible;
        java.lang.String description = mDescription;
        int descriptionTextColorMaxLinesInt = 0;
        java.lang.String readMoreButtonTextAndroidStringReadMoreReadMoreButtonTextAndroidStringReadLess = null;

        if ((dirtyFlags & 0x84L) != 0) {
            if (collapsed) {
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x800L;
            }
            else {
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
            }
        }
        // Runs when collapsed changed or on a full refresh. Collapsed true gives 2 max lines and
        // the read_more string; false gives 300 lines and read_less, so the button always offers
        // the opposite state.
        if ((dirtyFlags & 0x84L) != 0) {
            if (collapsed) {
                descriptionTextColorMaxLinesInt = 2;
            }
            else {
                descriptionTextColorMaxLinesInt = 300;
            }
            if (collapsed) {
                readMoreButtonTextAndroidStringReadMoreReadMoreButtonTextAndroidStringReadLess = readMoreButton.getResources().getString(R.string.read_more);
            }
            else {
                readMoreButtonTextAndroidStringReadMoreReadMoreButtonTextAndroidStringReadLess = readMoreButton.getResources().getString(R.string.read_less);
            }
        }
        // Mask 0xc0 is the description bit (0x40) or a full refresh. For example, setDescription
        // alone leaves flags at 0x40, which passes this test and none of the color, collapse or
        // background tests.
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, description);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.descriptionText.setTextColor(bodyTextColor);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.descriptionText.setMaxLines(descriptionTextColorMaxLinesInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.readMoreButton, readMoreButtonTextAndroidStringReadMoreReadMoreButtonTextAndroidStringReadLess);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Attached only on a full refresh, since the callback object never changes.
            this.readMoreButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.readMoreButton.setTextColor(titleTextColor);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // Driven by the read-more visibility bit 0x10 or a full refresh.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.readMoreButton, readMoreVisible);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.brinelio.sovi.browse.songcollection.SongCollectionDescriptionItem.ToggleReadMoreLessListener mListener = this.mListener;
        // listener != null
        boolean mListenerJavaLangObjectNull = false;



        // The listener is copied to a local once, so a concurrent setListener cannot make it null
        // between the check and the call. With no listener the click does nothing. sourceId is not
        // checked because this binding has a single callback.
        mListenerJavaLangObjectNull = (mListener) != (null);
        if (mListenerJavaLangObjectNull) {


            mListener.onToggleReadMoreLess();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding is built with zero observable local fields, so there is nothing to react to
        // here and every change comes through the setters.
        return false;
    }
}
