/*
 * Binds the song-collection layout, which has fixed views and no variables. The constructor maps
 * five slots, with the root DrawerLayout as slot 0 and the other views at the indices in
 * sViewsWithIds, passes them to the base class and clears the root's tag. invalidateAll sets the
 * one dirty flag, and executeBindings clears it without touching any view.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public class ActivitySongCollectionBindingImpl extends ActivitySongCollectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Root slot 0 is absent; the remaining four views fill slots 1 to 4.
    sViewsWithIds.put(R.id.snackbar_anchor, 1);
    sViewsWithIds.put(R.id.fragment, 2);
    sViewsWithIds.put(R.id.menu_navigation_view, 3);
    sViewsWithIds.put(R.id.player_drawer_navigation_view, 4);
  }

  public ActivitySongCollectionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots, indices 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivitySongCollectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root, bindings[0], becomes drawerLayout; the other casts follow the base constructor's
    // parameter order, not index order.
    super(bindingComponent, root, 0
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[2]
        , (com.google.android.material.navigation.NavigationView) bindings[3]
        , (com.google.android.material.navigation.NavigationView) bindings[4]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
        );
    // Clears the root's tag before setRootTag stores this binding on it.
    this.drawerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One flag marks the whole layout as needing a rebind.
        mDirtyFlags = 0x1L;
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
    // Returns true for any id, and nothing is stored.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Zeroing the flag is the whole rebind, after which hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
