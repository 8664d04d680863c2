/*
 * Binds one list row (artwork image, title, subtitle and overflow button) to four values: an image
 * URL, a title, a subtitle and an overflow click listener. Each setter stores its value, sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under
 * the instance lock and updates only the views whose bits are set. invalidateAll sets a separate
 * bit that every update step also tests, so the constructor's call to it fills in every view on
 * the first pass.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.ui.BindingAdapters;

public class ItemGenericListItemArtworkSubtitleBindingImpl extends ItemGenericListItemArtworkSubtitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The five views come from the bindings array in index order: root layout, artwork image,
     * title text, subtitle text and overflow button.
     */
    @NonNull
    private final com.brinelio.sovi.view.ForegroundLinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageButton mboundView4;

    public ItemGenericListItemArtworkSubtitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 5 bound views into an array whose indexes 0 to 4 match the
        // casts in the private constructor; both static tables are null, so no included layouts or
        // id-only views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemGenericListItemArtworkSubtitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (com.brinelio.sovi.view.ForegroundLinearLayout) bindings[0];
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
        // Called only after every view field is assigned, so the pass it schedules finds all five
        // views in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits rather than ORing them. 0x10 alone is enough because
                // every mask tested in executeBindings (0x11, 0x12, 0x14, 0x18) contains it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable id to its typed setter: 45 image URL, 66 overflow listener, 109 title,
        // 105 subtitle. Any other id changes nothing and returns false, and a value of the wrong
        // type makes the cast throw ClassCastException.
        if (45 == variableId) {
            setImageUrl((String) variable);
        }
        else if (66 == variableId) {
            setOverflowClickListener((android.view.View.OnClickListener) variable);
        }
        else if (109 == variableId) {
            setTitle((String) variable);
        }
        else if (105 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageUrl(@Nullable String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            // Example: setImageUrl alone leaves mDirtyFlags at 0x1. The next pass then runs only
            // the steps under mask 0x11, which are the placeholder lookup and the image load,
            // since 0x1 & 0x12, 0x1 & 0x14 and 0x1 & 0x18 are all 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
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
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observed field ever requests a rebind
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock means a setter running during this pass sets
        // fresh bits that survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imageUrl = mImageUrl;
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;

        android.graphics.drawable.Drawable androidxAppcompatContentResResAppCompatResourcesGetDrawableMboundView1AndroidContentContextMboundView1RIcBrowseArtworkPlaceholder = null;
        float textViewPaddingValue = 0;

        // Mask 0x12 is the listener bit plus the full-rebind bit. The right padding is
        // default_list_item_padding when the listener is null and no_padding otherwise.
        if ((dirtyFlags & 0x12L) != 0) {
            // read overflowClickListener == null
            boolean overflowClickListenerVisibleViewGone1 = (overflowClickListener) == (null);
            if((dirtyFlags & 0x12L) != 0) {
                if(overflowClickListenerVisibleViewGone1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // read overflowClickListener == null ? @dimen/default_list_item_padding : @dimen/no_padding
            textViewPaddingValue = overflowClickListenerVisibleViewGone1 ? mboundView0.getResources().getDimension(R.dimen.default_list_item_padding) : mboundView0.getResources().getDimension(R.dimen.no_padding);
        }
        // The placeholder drawable is fetched again on each pass where the URL or full-rebind bit
        // is set.
        if ((dirtyFlags & 0x11L) != 0) {
            // read @drawable/ic_browse_artwork_placeholder
            androidxAppcompatContentResResAppCompatResourcesGetDrawableMboundView1AndroidContentContextMboundView1RIcBrowseArtworkPlaceholder = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_browse_artwork_placeholder);
        }

        // The loader gets the URL and that placeholder, with 0 and null as its last two arguments.
        if ((dirtyFlags & 0x11L) != 0) {
                BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, imageUrl, androidxAppcompatContentResResAppCompatResourcesGetDrawableMboundView1AndroidContentContextMboundView1RIcBrowseArtworkPlaceholder, 0, null);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
        }
        // The same string feeds both the text and visibleWhenNotNull, so the subtitle's visibility
        // is recomputed whenever its text is.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, subtitle);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView3, subtitle);
        }
        // Only the full-rebind bit reaches this step, so left padding is reset to no_padding by
        // invalidateAll and never by a setter.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.mboundView0, this.mboundView0.getResources().getDimension(R.dimen.no_padding));
        }
        // Right padding, the button's listener and its visibility are applied together, all keyed
        // on the same listener value.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.mboundView0, textViewPaddingValue);
            this.mboundView4.setOnClickListener(overflowClickListener);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView4, overflowClickListener);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageUrl
        flag 1 (0x2L): overflowClickListener
        flag 2 (0x4L): title
        flag 3 (0x8L): subtitle
        flag 4 (0x10L): null
        flag 5 (0x20L): overflowClickListener == null ? @dimen/default_list_item_padding : @dimen/no_padding
        flag 6 (0x40L): overflowClickListener == null ? @dimen/default_list_item_padding : @dimen/no_padding
    flag mapping end*/
}
