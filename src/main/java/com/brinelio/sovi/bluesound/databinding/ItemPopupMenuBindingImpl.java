/*
 * Binds a popup-menu row: an icon view and a title view inside a linear-layout root, driven by
 * three variables (icon resource, title string and title resource). Each setter stores its value,
 * sets one dirty bit and requests a rebind. executeBindings later takes and clears the bits under
 * the lock and pushes only the affected values to the views through the app's BindingAdapters.
 * invalidateAll sets bit 0x8, which both view masks contain, so the first pass after construction
 * writes the icon and the title.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemPopupMenuBindingImpl extends ItemPopupMenuBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView titleView;

    public ItemPopupMenuBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array from the inflated root; with no included layouts and no
        // id map, slots 0 to 2 hold the root, icon and title views that the private constructor
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPopupMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // only returns false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The views are taken from the bindings array first, and only then are their tags cleared.
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // Invalidating at the end of construction makes the first executeBindings pass write every
        // view, even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x8 alone is enough, because the masks 0x9 and 0xe
                // used in executeBindings both contain it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x8 from invalidateAll, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 42 = iconRes, 112 = titleString, 111 = titleRes
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unmatched id returns false and changes nothing; a value of the wrong type fails with
        // a ClassCastException on the cast.
        if (42 == variableId) {
            setIconRes((Integer) variable);
        }
        else if (112 == variableId) {
            setTitleString((String) variable);
        }
        else if (111 == variableId) {
            setTitleRes((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIconRes(@Nullable Integer IconRes) {
        this.mIconRes = IconRes;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change is seen either by the current pass or by the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setTitleString(@Nullable String TitleString) {
        this.mTitleString = TitleString;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }
    @Override
    public void setTitleRes(@Nullable Integer TitleRes) {
        this.mTitleRes = TitleRes;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read after the flag snapshot; a setter that runs meanwhile sets a fresh bit,
        // so another pass follows.
        java.lang.Integer iconRes = mIconRes;
        int iconResUnboxed = 0;
        java.lang.String titleString = mTitleString;
        java.lang.Integer titleRes = mTitleRes;
        int titleResUnboxed = 0;

        // Mask 0x9 is the iconRes bit 0x1 plus the invalidate bit 0x8; safeUnbox turns a null
        // Integer into 0.
        if ((dirtyFlags & 0x9L) != 0) {

                    // read iconRes
                    iconResUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(iconRes);
                }
        // Mask 0xe covers titleString 0x2, titleRes 0x4 and 0x8, so a change to either title
        // source rereads both. For example, after only setTitleString the flags are 0x2: 0x2 & 0x9
        // is 0, so the icon is left alone, while 0x2 & 0xe is 2, so the title is rewritten.
        if ((dirtyFlags & 0xeL) != 0) {

                    // read titleRes
                    titleResUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(titleRes);
                }
        if ((dirtyFlags & 0x9L) != 0) {

            // Only the unboxed resource id is passed; the other adapter arguments are null.
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.iconView, null, null, iconResUnboxed, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The adapter receives both title sources together: a null titleRes arrives as 0, next
            // to the string as it was set.
            com.brinelio.sovi.ui.BindingAdapters.titleResourceOrString(this.titleView, titleResUnboxed, titleString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconRes
        flag 1 (0x2L): titleString
        flag 2 (0x4L): titleRes
        flag 3 (0x8L): null
    flag mapping end*/
}
