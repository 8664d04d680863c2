/*
 * Implements the artwork list row binding over four views: a ForegroundLinearLayout root, an
 * ImageView for artwork, a TextView and an overflow ImageButton. Setters mark dirty bits (0x1
 * image URL, 0x2 overflow listener, 0x4 text, 0x8 full refresh). executeBindings rebinds each view
 * group only when its bit or 0x8 is set. The root's left padding depends on whether a URL is
 * present, and its right padding on whether a listener is set. The image and the button are shown
 * only when their value is non-null.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public class ItemGenericListItemArtworkBindingImpl extends ItemGenericListItemArtworkBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts and no views found by id, so all four views are located through their
    // binding tags.
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final com.brinelio.sovi.view.ForegroundLinearLayout mboundView0;
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final ImageButton mboundView3;

  public ItemGenericListItemArtworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 is the root, 1 the ImageView, 2 the TextView and 3 the ImageButton.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemGenericListItemArtworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      );
    this.mboundView0 = (com.brinelio.sovi.view.ForegroundLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (ImageButton) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Called after all four view fields are assigned, so the first pass has every view it writes
    // to.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 falls inside the 0x9, 0xa and 0xc masks, so a full invalidation recomputes both
        // paddings and rebinds the image, button and text.
        mDirtyFlags = 0x8L;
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
    // Ids 45, 66 and 107 route to the three setters; any other id returns false. A value of the
    // wrong type for a matching id throws ClassCastException.
    if (45 == variableId) {
      setImageUrl((java.lang.String) variable);
    }
    else if (66 == variableId) {
      setOverflowClickListener((android.view.View.OnClickListener) variable);
    }
    else if (107 == variableId) {
      setText((java.lang.String) variable);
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
      // The lock guards mDirtyFlags against the read-and-clear in executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(45);
    super.requestRebind();
  }
  @Override
  public void setOverflowClickListener(@Nullable View.OnClickListener OverflowClickListener) {
    this.mOverflowClickListener = OverflowClickListener;
    synchronized(this) {
      // Only the overflow bit 0x2 is set, so the next pass touches just the right padding and the
      // button.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(66);
    super.requestRebind();
  }
  @Override
  public void setText(@Nullable String Text) {
    this.mText = Text;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(107);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear, so setters called during this pass leave bits for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String imageUrl = mImageUrl;
    android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
    java.lang.String text = mText;
    boolean boolean1 = false;
    float paddingLeftMboundView0 = 0;
    float paddingRightMboundView0 = 0;
    boolean boolean0 = false;

    // 0x9 is the image bit 0x1 or the full refresh 0x8.
    if ((dirtyFlags & 0x9L) != 0) {


        // read imageUrl != null
        boolean1 = (imageUrl) != (null);

                if ((dirtyFlags & 0x9L) != 0) {
                    if(boolean1) {
                            // Set only in the local copy, to record which padding branch was
                            // chosen.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
        // read imageUrl != null ? R.dimen.no_padding : R.dimen.default_list_item_padding
        paddingLeftMboundView0 = boolean1 ? mboundView0.getResources().getDimension(R.dimen.no_padding) : mboundView0.getResources().getDimension(R.dimen.default_list_item_padding);
    }
    // 0xa is the overflow bit 0x2 or the full refresh 0x8.
    if ((dirtyFlags & 0xaL) != 0) {


        // read overflowClickListener == null
        boolean0 = (overflowClickListener) == (null);

                if ((dirtyFlags & 0xaL) != 0) {
                    if(boolean0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        // read overflowClickListener == null ? R.dimen.default_list_item_padding : R.dimen.no_padding
        paddingRightMboundView0 = boolean0 ? mboundView0.getResources().getDimension(R.dimen.default_list_item_padding) : mboundView0.getResources().getDimension(R.dimen.no_padding);
    }
    // 0xc is the text bit 0x4 or full refresh. For example, setText alone gives 0x4, and 0x4 & 0x9
    // and 0x4 & 0xa are both 0, so only the TextView changes.
    if ((dirtyFlags & 0xcL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, text);
    }
    if ((dirtyFlags & 0x9L) != 0) {

        androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.mboundView0, paddingLeftMboundView0);
        // Hides the ImageView when imageUrl is null, so a row without artwork shows no empty
        // placeholder box.
        com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView1, imageUrl);
        // Loads the image into the ImageView through the app's adapter and passes the placeholder
        // artwork drawable along.
        com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, imageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_browse_artwork_placeholder), 0, null);
    }
    if ((dirtyFlags & 0xaL) != 0) {

        androidx.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.mboundView0, paddingRightMboundView0);
        // Sets the listener and the visibility together. After setOverflowClickListener with a
        // non-null listener, the flags are 0x2: the left side is left alone, the right padding
        // becomes no_padding and the button shows.
        this.mboundView3.setOnClickListener(overflowClickListener);
        com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView3, overflowClickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
