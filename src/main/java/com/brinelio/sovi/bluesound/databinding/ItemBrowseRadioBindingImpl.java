/*
 * Fills a radio list row from four values: artwork URL, title, subtitle and overflow listener.
 * Each setter stores its value, sets one of the low four bits in mDirtyFlags and requests a
 * rebind. executeBindings takes and clears that mask, tests each changed input for null or empty,
 * and records each result as a branch bit in its local copy. It then applies padding, visibility,
 * image, text and listener to the five views. Each side's padding is rewritten only when its own
 * input or the full rebind bit 0x10L is flagged.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.ui.BindingAdapters;
import com.brinelio.sovi.view.ForegroundLinearLayout;

public class ItemBrowseRadioBindingImpl extends ItemBrowseRadioBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final ForegroundLinearLayout mboundView0;

  @NonNull
  private final ImageView mboundView1;

  @NonNull
  private final TextView mboundView2;

  @NonNull
  private final TextView mboundView3;

  @NonNull
  private final ImageButton mboundView4;

  /* dirty flags:
      0x1L imageUrl, 0x2L overflowClickListener, 0x4L title, 0x8L subtitle, 0x10L rebind everything
      0x20L / 0x40L: overflowClickListener == null is false / true
      0x80L / 0x100L: subtitle == null is false / true
      0x200L / 0x400L: imageUrl != null is false / true
      0x800L / 0x1000L: subtitle null or empty is false / true */
  private long mDirtyFlags = -1L;

  public ItemBrowseRadioBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns five views in layout order, which the private constructor casts to a
    // ForegroundLinearLayout root, an ImageView, two TextViews and an ImageButton.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemBrowseRadioBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (ForegroundLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (ImageButton) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // The field starts at -1L; this call resets it to 0x10L. Branch bits from 0x20L upward are set
    // only on the local copy inside executeBindings, never on the field.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Unknown ids return false and store nothing. A value of the wrong type for a known id fails
    // at the cast.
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
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(45);
    super.requestRebind();
  }

  @Override
  public void setOverflowClickListener(@Nullable View.OnClickListener OverflowClickListener) {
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
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Swapping the mask out under the lock keeps bits set by concurrent setters; anything set
    // after this point triggers another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String imageUrl = mImageUrl;
    android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
    java.lang.String title = mTitle;
    java.lang.String subtitle = mSubtitle;

    boolean imageUrlIsNotNull = false;
    boolean overflowClickListenerIsNull = false;
    boolean subtitleIsNull = false;
    boolean subtitleIsEmpty = false;
    // Starts true so that a null subtitle, which never reaches the isEmpty test, still counts as
    // empty.
    boolean subtitleIsNullOrEmpty = true;
    float paddingLeft = 0.0F;
    float paddingRight = 0.0F;
    int subtitleVisibility = 0;

    // 0x11L covers imageUrl or a full rebind. getDimension returns pixels, so the left padding
    // becomes either the no_padding size or the default_list_item_padding size.
    if ((dirtyFlags & 0x11L) != 0) {
        imageUrlIsNotNull = (imageUrl) != (null);
        if ((dirtyFlags & 0x11L) != 0) {
            if (imageUrlIsNotNull) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }

        // no left padding when artwork is shown
        paddingLeft = ((imageUrlIsNotNull) ? (mboundView0.getResources().getDimension(R.dimen.no_padding)) : (mboundView0.getResources().getDimension(R.dimen.default_list_item_padding)));
    }
    // Mirrors the left side: a null listener gives default_list_item_padding on the right, and a
    // non-null one gives no_padding.
    if ((dirtyFlags & 0x12L) != 0) {
        overflowClickListenerIsNull = (overflowClickListener) == (null);
        if ((dirtyFlags & 0x12L) != 0) {
            if (overflowClickListenerIsNull) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }

        // no right padding when the overflow button is shown
        Resources resources = mboundView0.getResources();
        paddingRight = ((overflowClickListenerIsNull) ? (resources.getDimension(R.dimen.default_list_item_padding)) : (resources.getDimension(R.dimen.no_padding)));
    }
    if ((dirtyFlags & 0x18L) != 0) {
        subtitleIsNull = (subtitle) == (null);
        if ((dirtyFlags & 0x18L) != 0) {
            if (subtitleIsNull) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
    }
    // 0x80L was set just above only for a non-null subtitle, so isEmpty is reached only when there
    // is a real string.
    if ((dirtyFlags & 0x80L) != 0) {
        if (subtitle != null) {
            subtitleIsEmpty = subtitle.isEmpty();
        }
    }
    // Worked cases: subtitle "" gives subtitleIsNull false and subtitleIsEmpty true, so the view
    // goes GONE. "Live" gives false for both tests, so VISIBLE. null keeps the initial true, so
    // GONE.
    if ((dirtyFlags & 0x18L) != 0) {
        if (!subtitleIsNull) {
            subtitleIsNullOrEmpty = subtitleIsEmpty;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if (subtitleIsNullOrEmpty) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }

        subtitleVisibility = ((subtitleIsNullOrEmpty) ? (View.GONE) : (View.VISIBLE));
    }

    // The placeholder drawable is resolved from the image view's context each time this block
    // runs.
    if ((dirtyFlags & 0x11L) != 0) {
        ViewBindingAdapter.setPaddingLeft(this.mboundView0, paddingLeft);
        BindingAdapters.visibleWhenNotNull(this.mboundView1, imageUrl);
        BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, imageUrl, AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_browse_artwork_placeholder), 0, null);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        ViewBindingAdapter.setPaddingRight(this.mboundView0, paddingRight);
        // The same value goes to the button and to visibleWhenNotNull; passing null removes the
        // button's click handler.
        this.mboundView4.setOnClickListener(overflowClickListener);
        BindingAdapters.visibleWhenNotNull(this.mboundView4, overflowClickListener);
    }
    if ((dirtyFlags & 0x14L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, title);
    }
    // Text and visibility are written together, so the GONE state always matches the text just
    // set.
    if ((dirtyFlags & 0x18L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, subtitle);
        this.mboundView3.setVisibility(subtitleVisibility);
    }
  }
}
