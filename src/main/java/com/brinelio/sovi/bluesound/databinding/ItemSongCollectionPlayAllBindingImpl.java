/*
 * Shows a track-count string in a text view inside a container layout, and hides that text view
 * when the count is null. setNumberOfTracks, or setVariable with id 61, stores the string, sets
 * bit 0x1 and requests a rebind. executeBindings takes and clears the flags under the lock. When
 * bit 0x1 or the full-refresh bit 0x2 is set, it updates the text and the visibility together.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSongCollectionPlayAllBindingImpl extends ItemSongCollectionPlayAllBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.TextView numberOfTracksText;

    /**
     * Starts at -1 until the constructor's invalidateAll sets it to 0x2, the full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    public ItemSongCollectionPlayAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the container and 1 is the track-count text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSongCollectionPlayAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.numberOfTracksText = (android.widget.TextView) bindings[1];
        this.numberOfTracksText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 covers any pending 0x1, since the only test in executeBindings
                // uses mask 0x3.
                mDirtyFlags = 0x2L;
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
        if (61 == variableId) {
            setNumberOfTracks((java.lang.String) variable);
        }
        else {
            // Any other id is ignored and reported with false, so callers can tell it was not
            // applied.
            variableSet = false;
        }
            return variableSet;
    }

    public void setNumberOfTracks(@Nullable java.lang.String NumberOfTracks) {
        this.mNumberOfTracks = NumberOfTracks;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the lock keeps a set made during binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String numberOfTracks = mNumberOfTracks;
        int numberOfTracksJavaLangObjectNullNumberOfTracksTextAndroidVISIBLENumberOfTracksTextAndroidGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // Only null hides the view. An empty string is not null, so it leaves the text view
            // visible with no text. For example, "12 tracks" gives VISIBLE and null gives GONE.
            boolean numberOfTracksJavaLangObjectNull = (numberOfTracks) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (numberOfTracksJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // the track count is hidden when there is none
            numberOfTracksJavaLangObjectNullNumberOfTracksTextAndroidVISIBLENumberOfTracksTextAndroidGONE = numberOfTracksJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.numberOfTracksText.setVisibility(numberOfTracksJavaLangObjectNullNumberOfTracksTextAndroidVISIBLENumberOfTracksTextAndroidGONE);
            // The text is set even when the view is hidden, so a null value also clears any
            // earlier count.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberOfTracksText, numberOfTracks);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
