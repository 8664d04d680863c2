/*
 * Fills the inline header by recording in a bitmask which of title and hasMoreItems changed, then
 * applying only those changes in executeBindings. Each setter stores its value, sets its bit under
 * the object lock, notifies listeners and requests a rebind. executeBindings takes and clears the
 * mask in one locked step and then updates the three views that mapBindings found. invalidateAll
 * sets one bit that every update block also tests, so a full refresh needs no per-field bits.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brinelio.sovi.ui.BindingAdapters;

public class ItemBrowseInlineHeaderBindingImpl extends ItemBrowseInlineHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final TextView mboundView2;

  // dirty flags: 0x1L title, 0x2L hasMoreItems, 0x4L rebind everything
  private long mDirtyFlags = -1L;

  public ItemBrowseInlineHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemBrowseInlineHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // The field starts at -1L, with every bit set; this call replaces it with 0x4L before any
    // binding runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // The numeric ids pick the setter. An unknown id returns false and stores nothing. For
    // hasMoreItems the value must be a non-null Boolean, because unboxing null throws
    // NullPointerException.
    if (109 == variableId) {
      setTitle((String) variable);
    }
    else if (37 == variableId) {
      setHasMoreItems((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(109);
    super.requestRebind();
  }

  @Override
  public void setHasMoreItems(boolean HasMoreItems) {
    this.mHasMoreItems = HasMoreItems;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the mask under the lock means a setter that runs during this pass sets a
    // fresh bit and gets its own rebind.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    boolean hasMoreItems = mHasMoreItems;

    // 0x6L covers hasMoreItems or a full rebind. After only setTitle the mask is 0x1L, so 0x1 &
    // 0x6 is 0 and this block is skipped, while the text block below runs because 0x1 & 0x5 is 1.
    if ((dirtyFlags & 0x6L) != 0) {
        this.mboundView0.setClickable(hasMoreItems);
        BindingAdapters.visibleWhenNotNull(this.mboundView2, hasMoreItems);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, title);
    }
  }
}
