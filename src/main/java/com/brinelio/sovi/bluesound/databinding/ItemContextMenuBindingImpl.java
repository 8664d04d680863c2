/*
 * Implements the context-menu row binding: a LinearLayout root, a TextView bound to the text
 * variable, and the icon passed up to the base class. setText stores the value, sets dirty bit
 * 0x1, notifies and requests a rebind. executeBindings consumes the bits and rewrites the TextView
 * when text (0x1) or a full refresh (0x2) is pending.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public class ItemContextMenuBindingImpl extends ItemContextMenuBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Unlike a layout whose views are all tagged, the icon is found by its resource id. The map
    // puts R.id.icon into slot 2 of the bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 2);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;

  public ItemContextMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 is the root, 1 is the TextView and 2 is the icon found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemContextMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ImageView) bindings[2]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Only the tagged views have their tags cleared; the icon keeps its id and is not touched
    // here.
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 lies within the 0x3 mask in executeBindings, so a full invalidation rewrites the
        // text.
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
    // Only variable id 107 belongs to this layout; every other id returns false.
    if (107 == variableId) {
      setText((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setText(@Nullable String Text) {
    this.mText = Text;
    synchronized(this) {
      // Marked under the same lock that executeBindings uses to read and clear the flags.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(107);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear, so a setText call during the pass leaves 0x1 set for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String text = mText;
    // 0x3 covers the text bit 0x1 and the full-refresh bit 0x2. Either one rewrites the TextView,
    // with null allowed.
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, text);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
