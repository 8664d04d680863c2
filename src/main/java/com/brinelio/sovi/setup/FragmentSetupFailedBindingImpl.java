/*
 * Binds the setup-failed layout to four variables: title and subtitle resource ids, an
 * upgradeFailed flag and a Contract callback. Setters store the value, OR in a bit (0x1 title, 0x2
 * callback, 0x4 upgradeFailed, 0x8 subtitle) and request a rebind, and 0x10 marks a full
 * invalidation. executeBindings takes and clears the flags, then updates only the views whose mask
 * matches: the icon and try-again button for 0x14, the subtitle for 0x18, the title for 0x11, and
 * the listeners for 0x10 alone. Clicks go through _internalCallbackOnClick to the callback held at
 * click time.
 */
package com.brinelio.sovi.setup;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.generated.callback.OnClickListener;
import com.brinelio.sovi.ui.BindingAdapters;

public class FragmentSetupFailedBindingImpl extends FragmentSetupFailedBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final Button tryAgainButton;
    // listeners
    @Nullable
    private final View.OnClickListener tryAgainClickListener;
    @Nullable
    private final View.OnClickListener restartSetupClickListener;

    public FragmentSetupFailedBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Six slots: 0 root, 1 icon, 2 title text, 3 subtitle, 4 try-again button, 5 restart
        // button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentSetupFailedBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Slots 5 and 2 go to the superclass, which stores them as restartSetupButton and titleId
        // before the lines below clear their tags through those fields.
        super(bindingComponent, root, 0, (Button) bindings[5], (TextView) bindings[2]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.tryAgainButton = (Button) bindings[4];
        this.tryAgainButton.setTag(null);
        this.restartSetupButton.setTag(null);
        this.titleId.setTag(null);

        setRootTag(root);
        // listeners
        this.tryAgainClickListener = new OnClickListener(this, 1);
        // Ids 1 and 2 must match the try-again and restart cases in _internalCallbackOnClick.
        this.restartSetupClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside every mask executeBindings tests, so the first pass after this sets
            // icon, subtitle, title and listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (109 == variableId) {
            // The cast unboxes an Integer; a null value throws NullPointerException and another
            // type ClassCastException.
            setTitle((int) variable);
        } else if (11 == variableId) {
            setCallback((SetupFailedFragment.Contract) variable);
        } else if (117 == variableId) {
            setUpgradeFailed((boolean) variable);
        } else if (105 == variableId) {
            setSubtitle((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(int Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    public void setCallback(@Nullable SetupFailedFragment.Contract Callback) {
        this.mCallback = Callback;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setUpgradeFailed(boolean UpgradeFailed) {
        this.mUpgradeFailed = UpgradeFailed;
        synchronized (this) {
            // Changing the flag marks 0x4, which redoes the icon and the try-again button's
            // binding but not the text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    public void setSubtitle(int Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int title = mTitle;
        boolean upgradeFailed = mUpgradeFailed;
        int subtitle = mSubtitle;
        Drawable iconImageAndroidDrawableIcBigCrossIconImageAndroidDrawableIcBigUpdateErrorUpgradeFailedIcBigUpdateErrorIcBigCross = null;

        // 0x14 means upgradeFailed changed or a full invalidation. Example: setUpgradeFailed(true)
        // after the first pass leaves 0x4; 0x4 & 0x14 is 0x4, so the icon switches to
        // ic_big_update_error, while 0x4 & 0x18 and 0x4 & 0x11 are 0, so the texts stay.
        if ((dirtyFlags & 0x14L) != 0) {


            if ((dirtyFlags & 0x14L) != 0) {
                if(upgradeFailed) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // upgrade failures get their own icon
            iconImageAndroidDrawableIcBigCrossIconImageAndroidDrawableIcBigUpdateErrorUpgradeFailedIcBigUpdateErrorIcBigCross = AppCompatResources.getDrawable(iconImage.getContext(), upgradeFailed ? R.drawable.ic_big_update_error : R.drawable.ic_big_cross);
        }
        // Applied under the same mask that computed the drawable, so the icon is only replaced
        // when it was recomputed.
        if ((dirtyFlags & 0x14L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconImageAndroidDrawableIcBigCrossIconImageAndroidDrawableIcBigUpdateErrorUpgradeFailedIcBigUpdateErrorIcBigCross);
            BindingAdapters.visibleWhenNotNull(this.tryAgainButton, upgradeFailed);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // setText(int) treats subtitle as a string resource id; 0x18 is a subtitle change or a
            // full invalidation.
            this.subtitleText.setText(subtitle);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Both listeners are fixed objects, so they are attached only on a full invalidation.
            this.tryAgainButton.setOnClickListener(tryAgainClickListener);
            this.restartSetupButton.setOnClickListener(restartSetupClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Mask 0x11 covers a title change or a full invalidation; the int is resolved as a
            // string resource.
            this.titleId.setText(title);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // sourceId is the id given to the OnClickListener that fired; unmatched ids do nothing.
        switch(sourceId) {
            case 1: {
                // "Try again later" button clicked
                SetupFailedFragment.Contract callback = mCallback;

                // With no callback set the click is dropped.
                if (callback != null) {
                    callback.onTryAgainLater();
                }
                break;
            }
            case 2: {
                // "Restart setup" button clicked
                SetupFailedFragment.Contract callback = mCallback;

                if (callback != null) {
                    callback.onRestartSetup();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
