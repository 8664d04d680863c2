/*
 * Binds a settings section header to a title string and a panel flag. setTitle sets dirty bit 0x1
 * and setPanel sets 0x2, and both request a rebind; invalidateAll sets 0x4. executeBindings copies
 * and clears the bits under the object's lock. It then sets the text when the mask 0x5 matches,
 * and swaps the root background when the mask 0x6 matches. The panel flag picks between two
 * drawable resources that are resolved against the root view's context.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.brinelio.sovi.bluesound.R;

public class SettingsSectionHeaderBindingImpl extends SettingsSectionHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both tables are null: mapBindings gets no included layouts and no id-only views for this
     * two-view layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public SettingsSectionHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two views: slot 0 is the root LinearLayout and slot 1 is the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SettingsSectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs the first full bind, so the root background is set even if setPanel is never called
        // (mPanel defaults to false).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 overlaps both the 0x5 and 0x6 masks, so one assignment covers the title and
                // the background.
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
        // Id 109 routes to setTitle and 67 to setPanel; other ids return false. For id 67 the
        // Boolean cast is unboxed, so a null value throws NullPointerException.
        if (109 == variableId) {
            setTitle((String) variable);
        }
        else if (67 == variableId) {
            setPanel((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        // The stored title is what executeBindings reads after the 0x1 bit is seen.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setPanel(boolean Panel) {
        // A primitive, so the panel state is never null; false selects the selectable item
        // background.
        this.mPanel = Panel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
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
            // Clearing under the lock lets setters called during this pass schedule another rebind
            // rather than be overwritten.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // resolvedBackground
        Drawable resolvedBackground = null;
        // Panel
        boolean Panel = mPanel;
        // Title
        String Title = mTitle;

        // Records the chosen branch (0x10 for panel, 0x8 otherwise) in the local copy only;
        // mDirtyFlags is not changed.
        if ((dirtyFlags & 0x6L) != 0) {

                if (Panel) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
        }


        // Example: setPanel(true) leaves flags 0x2, which matches 0x6, so the panel header
        // drawable is resolved. setTitle alone leaves 0x1, so the background is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {

                    // panel header background or selectable item background
                    resolvedBackground = Panel ? AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.settings_panel_header_background) : AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.selectable_item_background);
        }

        if ((dirtyFlags & 0x6L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView0, resolvedBackground);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Mask 0x5: the text is rewritten only when the title changed or everything was
            // invalidated.
            TextViewBindingAdapter.setText(this.mboundView1, Title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
