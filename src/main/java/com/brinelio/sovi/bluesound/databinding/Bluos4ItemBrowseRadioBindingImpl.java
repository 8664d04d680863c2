/*
 * Applies the radio row's five values to its views and recomputes only what changed. Setters store
 * a value, set a bit in mDirtyFlags and request a rebind: 0x1 is the active stream, 0x2 the image
 * URL, 0x4 the subtitle, 0x8 the overflow listener and 0x10 the title. The active stream is also
 * observed, and the changes it reports set 0x1, 0x20 or 0x40. executeBindings takes and clears the
 * bits under the lock, derives the values each view needs, and writes only the views whose mask
 * matches. Bit 0x80 is the full invalidation and is part of every view-writing mask.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public class Bluos4ItemBrowseRadioBindingImpl extends Bluos4ItemBrowseRadioBinding {

    /**
     * With both tables null there are no included layouts and no id-only views, so mapBindings
     * fills the six slots from the tagged bound views alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.brinelio.sovi.view.ForegroundLinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageButton mboundView5;

    public Bluos4ItemBrowseRadioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold the root at index 0 and the row views at 1 to 5; index 2 is passed up as
        // currentIndicator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private Bluos4ItemBrowseRadioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observed slot, which is used as local field 0 for the active stream.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        this.currentIndicator.setTag(null);
        this.mboundView0 = (com.brinelio.sovi.view.ForegroundLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is contained in every mask that writes a view (0xa1, 0xc1, 0x88, 0x82,
                // 0x90, 0x84), so the next pass rewrites the whole row. It also replaces the
                // all-ones starting value, which keeps hasPendingBindings true until the first
                // pass.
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
        boolean variableSet = true;
        // Each id routes to the matching setter, and unknown ids return false without side
        // effects. The value must match the setter's type or the cast throws.
        if (2 == variableId) {
            setActiveStream((com.brinelio.sovi.bluos4.ui.browse.radio.FilteredStream) variable);
        }
        else if (45 == variableId) {
            setImageUrl((java.lang.String) variable);
        }
        else if (105 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (66 == variableId) {
            setOverflowClickListener((android.view.View.OnClickListener) variable);
        }
        else if (109 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActiveStream(@Nullable com.brinelio.sovi.bluos4.ui.browse.radio.FilteredStream ActiveStream) {
        // Moves the observer in slot 0 from any previous stream to the new one before storing it,
        // so changes from the old object no longer mark this row dirty.
        updateRegistration(0, ActiveStream);
        this.mActiveStream = ActiveStream;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setImageUrl(@Nullable java.lang.String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    public void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActiveStream((com.brinelio.sovi.bluos4.ui.browse.radio.FilteredStream) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActiveStream(com.brinelio.sovi.bluos4.ui.browse.radio.FilteredStream ActiveStream, int fieldId) {
        // Field id 0 is a whole-object change and sets the same bit as a new set call. The two
        // narrower ids set bits that only one view update each reads. Returning true requests a
        // rebind, and any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 102) {
            // the streaming indicator binding depends on this flag
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 77) {
            // the current indicator visibility depends on this flag
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together means a change made during this pass schedules
        // another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.bluos4.ui.browse.radio.FilteredStream activeStream = mActiveStream;
        java.lang.String imageUrl = mImageUrl;
        java.lang.String subtitle = mSubtitle;
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
        java.lang.String title = mTitle;
        boolean activeStreamNotNull = false;
        android.graphics.drawable.Drawable activeStreamStreamingIndicator = null;
        boolean subtitleIsNull = false;
        boolean overflowClickListenerIsNull = false;
        float paddingRightMboundView0 = 0f;
        boolean activeStreamIsPlayingStream = false;
        boolean subtitleIsEmpty = false;
        boolean subtitleIsNullOrEmpty = false;
        int mboundView4Visibility = 0;
        boolean currentIndicatorVisible = false;

        // 0xe1 gathers every bit that touches the active stream. Inside it, 0xc1 feeds the
        // indicator visibility and 0xa1 the indicator drawable, so a change reported only with bit
        // 0x40 re-reads visibility but not the drawable.
        if ((dirtyFlags & 0xe1L) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {

                // read (activeStream) != (null)
                activeStreamNotNull = (activeStream) != (null);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(activeStreamNotNull) {
                            // Bit 0x2000, set only for a non-null stream, gates the
                            // isPlayingStream read below.
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                // A null stream leaves the drawable null, and that null is then passed to the
                // currentIndicator image.
                if (activeStream != null) {
                    // read activeStream.streamingIndicator
                    activeStreamStreamingIndicator = activeStream.getStreamingIndicator();
                }
            }
        }
        if ((dirtyFlags & 0x84L) != 0) {

                // read (subtitle) == (null)
                subtitleIsNull = (subtitle) == (null);
            if((dirtyFlags & 0x84L) != 0) {
                if(subtitleIsNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // For the row's right padding, a null listener picks default_list_item_padding and a
        // non-null one picks no_padding; getDimension returns the value in pixels for the current
        // display.
        if ((dirtyFlags & 0x88L) != 0) {

                // read (overflowClickListener) == (null)
                overflowClickListenerIsNull = (overflowClickListener) == (null);
            if((dirtyFlags & 0x88L) != 0) {
                if(overflowClickListenerIsNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

            // read (overflowClickListener) == (null) ? @dimen/default_list_item_padding : @dimen/no_padding
            paddingRightMboundView0 = this.mboundView0.getResources().getDimension((overflowClickListenerIsNull) ? (R.dimen.default_list_item_padding) : (R.dimen.no_padding));
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            if (activeStream != null) {
                // read activeStream.isPlayingStream()
                activeStreamIsPlayingStream = activeStream.isPlayingStream();
            }
        }
        // Bit 0x100 was set above only for a non-null subtitle, so isEmpty is never called on
        // null.
        if ((dirtyFlags & 0x100L) != 0) {
            if (subtitle != null) {
                // read subtitle.isEmpty()
                subtitleIsEmpty = subtitle.isEmpty();
            }
        }
        // Worked cases: a null or "" subtitle gives GONE for the subtitle view, and "Jazz" gives
        // VISIBLE.
        if ((dirtyFlags & 0x84L) != 0) {

                // read (subtitle) == (null) ? true : subtitle.isEmpty()
                subtitleIsNullOrEmpty = ((subtitleIsNull) ? (true) : (subtitleIsEmpty));
            if((dirtyFlags & 0x84L) != 0) {
                if(subtitleIsNullOrEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read subtitleIsNullOrEmpty ? View.GONE : View.VISIBLE
                mboundView4Visibility = ((subtitleIsNullOrEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The indicator counts as visible only when a stream is set and reports that it is
        // playing. A null stream gives false without any call into it.
        if ((dirtyFlags & 0xc1L) != 0) {

                // read (activeStream) != (null) ? activeStream.isPlayingStream() : false
                currentIndicatorVisible = ((activeStreamNotNull) ? (activeStreamIsPlayingStream) : (false));
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.currentIndicator, activeStreamStreamingIndicator);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.currentIndicator, currentIndicatorVisible);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // Padding, click handler and overflow button visibility all come from the same
            // listener and change together under mask 0x88.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.mboundView0, (float) paddingRightMboundView0);
            this.mboundView5.setOnClickListener(overflowClickListener);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView5, overflowClickListener);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            // Runs only when the URL or a full invalidation is marked, and passes a placeholder
            // drawable from resources to the shared loader together with the URL.
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, imageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_browse_artwork_placeholder), 0, null);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, title);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, subtitle);
            // Text is written before the visibility, so an empty subtitle is still set on the view
            // and then hidden.
            this.mboundView4.setVisibility(mboundView4Visibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
