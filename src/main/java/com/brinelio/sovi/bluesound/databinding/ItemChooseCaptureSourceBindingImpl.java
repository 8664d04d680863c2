/*
 * Implements the capture-source row binding over three views: a LinearLayout root, a TextView for
 * the text and an ImageView for the check state. Each setter stores its value, sets a bit in
 * mDirtyFlags, notifies listeners and requests a rebind. executeBindings later takes and clears
 * those bits under the object lock, then updates only the views whose inputs changed. Bit 0x1 is
 * selected, 0x2 is text and 0x4 means refresh everything.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.graphics.drawable.Drawable;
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

public class ItemChooseCaptureSourceBindingImpl extends ItemChooseCaptureSourceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout has no included layouts and no extra id-tagged views, so mapBindings finds all
    // three views through their binding tags.
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final ImageView mboundView2;

  public ItemChooseCaptureSourceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks mapBindings for exactly three slots; indexes 0 to 2 are read in the private constructor
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemChooseCaptureSourceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means the binding observes no observable fields, only the plain
    // variables set through the setters.
    super(bindingComponent, root, 0
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the binding tag on each mapped view after it is stored in a field.
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Runs last, after every view field is assigned, so the first binding pass can use all three
    // views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside both the 0x5 and 0x6 masks used in executeBindings, so a full
        // invalidation rebinds the image, its description and the text.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any setter or invalidation has marked bits that executeBindings has not yet
        // consumed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 85 routes to setSelected and 107 to setText. Any other id returns false so the
    // caller knows the variable does not belong to this layout. Casting a null to boolean for id
    // 85 would throw.
    if (85 == variableId) {
      setSelected((boolean) variable);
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
  public void setSelected(boolean Selected) {
    this.mSelected = Selected;
    synchronized(this) {
      // The lock guards mDirtyFlags, because executeBindings reads and clears it inside the same
      // lock.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(85);
    // Only schedules a pass; the ImageView changes when executeBindings runs.
    super.requestRebind();
  }
  @Override
  public void setText(@Nullable String Text) {
    this.mText = Text;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(107);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking a snapshot and then zeroing the field means a setter called during this pass marks
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean selected = mSelected;
    java.lang.String text = mText;
    java.lang.String valueAttributesSelectedMboundView2GetResourcesGetStringDescItemSelectedDescItemNotSelected = null;
    Drawable valueAttributesSrcCompatMboundView2GetContextDrawableIcCheckboxCheckedDrawableIcCheckboxUnchecked = null;

    // 0x5 is selected (0x1) or full refresh (0x4). For example, after only setText, the flags are
    // 0x2 and 0x2 & 0x5 is 0, so no drawable or string resource is loaded.
    if ((dirtyFlags & 0x5L) != 0) {



                if ((dirtyFlags & 0x5L) != 0) {
                    if(selected) {
                            // These extra bits are set only in the local copy and record which
                            // branch of the choice was taken.
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
        // read mSelected ? R.string.desc_item_selected : R.string.desc_item_not_selected
        valueAttributesSelectedMboundView2GetResourcesGetStringDescItemSelectedDescItemNotSelected = ((selected) ? mboundView2.getResources().getString(R.string.desc_item_selected) : mboundView2.getResources().getString(R.string.desc_item_not_selected));
        // read mSelected ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked
        valueAttributesSrcCompatMboundView2GetContextDrawableIcCheckboxCheckedDrawableIcCheckboxUnchecked = ((selected) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_checkbox_checked) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_checkbox_unchecked));
    }
    // 0x6 is text (0x2) or full refresh (0x4). After setText alone, 0x2 & 0x6 is 2, so only the
    // TextView updates.
    if ((dirtyFlags & 0x6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, text);
    }
    if ((dirtyFlags & 0x5L) != 0) { 

            // The checked or unchecked drawable was resolved above through AppCompatResources
            // against the ImageView's own context.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, valueAttributesSrcCompatMboundView2GetContextDrawableIcCheckboxCheckedDrawableIcCheckboxUnchecked);
            if (getBuildSdkInt() >= 4) {
                // The content description switches between the selected and not-selected strings
                // together with the drawable, so the image state and its description stay in step.
                this.mboundView2.setContentDescription(valueAttributesSelectedMboundView2GetResourcesGetStringDescItemSelectedDescItemNotSelected);
            }
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
