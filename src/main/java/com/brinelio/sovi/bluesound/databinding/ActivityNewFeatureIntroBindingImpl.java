/*
 * Concrete intro binding that connects the layout's ImageButton to the bound callback's
 * onCloseClick. The constructor maps four slots, creates a single OnClickListener with source id 1
 * that routes clicks back to _internalCallbackOnClick, and marks flag 0x2 dirty. The first
 * executeBindings then installs that listener on the button. setCallback only stores the callback
 * and sets flag 0x1, and the click handler reads mCallback when the click happens, so replacing
 * the callback never needs the listener reinstalled.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.generated.callback.OnClickListener;

public class ActivityNewFeatureIntroBindingImpl extends ActivityNewFeatureIntroBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only slots 2 and 3 are listed; the root FrameLayout and the ImageButton reach bindings[0]
    // and bindings[1] without entries here.
    sViewsWithIds.put(R.id.dots_indicator, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  @NonNull
  private final ImageButton mboundView1;
  // listeners
  private final android.view.View.OnClickListener mCallback2;

  public ActivityNewFeatureIntroBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots, indices 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityNewFeatureIntroBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator) bindings[2]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageButton) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the listener-install flag (0x2), not the callback flag (0x1).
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
    // Id 11 is the same id setCallback passes to notifyPropertyChanged; any other id leaves the
    // binding unchanged and returns false.
    if (11 == variableId) {
      setCallback((com.brinelio.sovi.intro.NewFeatureIntroActivity.Callback) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCallback(@Nullable com.brinelio.sovi.intro.NewFeatureIntroActivity.Callback Callback) {
    this.mCallback = Callback;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies observers of property 11, then schedules a rebind. With only flag 0x1 set,
    // executeBindings changes no view.
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after construction the flags are 0x2, so the listener is set. After a later
    // setCallback they are 0x1, so this step is skipped.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView1.setOnClickListener(mCallback2);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // callback != null
    boolean callbackJavaLangObjectNull = false;
    // callback
    com.brinelio.sovi.intro.NewFeatureIntroActivity.Callback callback = mCallback;



    // A null callback turns the click into a no-op; sourceId is not checked because only one
    // listener exists.
    callbackJavaLangObjectNull = (callback) != (null);
    if (callbackJavaLangObjectNull) {



      callback.onCloseClick();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): callback
      flag 1 (0x2L): null
    flag mapping end*/
}
