/*
 * Pushes a player's upgrade state into the row views: the icon, name and model name, the step and
 * status texts, a progress bar, the abort and retry buttons, and a selected or plain background.
 * Each setter stores its variable, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes those bits and refreshes only the views whose inputs changed. Clicks
 * on the abort and retry buttons come back through _internalCallbackOnClick, which passes the
 * current player to the row listener. mDirtyFlags is read and written under the object's lock, so
 * a bit set by a setter is never lost between the snapshot and the clear.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.brinelio.sovi.bluesound.R;

/**
 * Implementing Listener lets both OnClickListener instances call back into this binding with their
 * own source id.
 */
public class PlayerUpgradeRowBindingImpl extends PlayerUpgradeRowBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @NonNull
  private final android.widget.Space mboundView12;
  @NonNull
  private final android.widget.ImageView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  @NonNull
  private final android.widget.TextView mboundView6;
  @NonNull
  private final android.widget.Space mboundView7;
  @NonNull
  private final android.widget.TextView mboundView8;
  @NonNull
  private final android.widget.Space mboundView9;
  // listeners
  private final android.view.View.OnClickListener mCallback52;
  /**
   * mCallback52 (source id 2) goes on the retry button and mCallback51 (source id 1) on the abort
   * button; these ids must match the cases in _internalCallbackOnClick.
   */
  private final android.view.View.OnClickListener mCallback51;

  public PlayerUpgradeRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the layout's views into a 14-slot array. Indices 10, 11 and 13 are the
    // abort button, the retry button and the progress bar handed to the superclass, and each other
    // slot becomes the mboundView field named after its index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private PlayerUpgradeRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ProgressBar) bindings[13]
        );
    // Each captured view's tag is reset to null once the view is stored.
    this.abortButton.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView12 = (android.widget.Space) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.Space) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.TextView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (android.widget.Space) bindings[9];
    this.mboundView9.setTag(null);
    this.retryButton.setTag(null);
    this.upgradeProgress.setTag(null);
    setRootTag(root);
    // listeners
    mCallback52 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
    mCallback51 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
    // The first pass covers every view, because the full-refresh bit set here matches every mask
    // tested in executeBindings.
    invalidateAll();
  }

  /**
   * Replaces any pending bits with only 0x8, the full-refresh bit. The masks 0xa, 0xc and 0x8 in
   * executeBindings all include it, so the next pass rewrites every view and reattaches both click
   * listeners.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
          mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  /**
   * Returns true from construction until the first executeBindings, and after any setter until the
   * next pass clears the bits.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  /**
   * Routes a variable to its typed setter by numeric id. An unknown id changes nothing and returns
   * false, which tells the caller this layout has no such variable.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (11 == variableId) {
          setCallback((com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener) variable);
      }
      else if (120 == variableId) {
          setViewModel((com.brinelio.sovi.model.content.PlayerViewModel) variable);
      }
      else if (85 == variableId) {
          setSelected((boolean) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  /**
   * Sets bit 0x1, which no mask in executeBindings tests, so no view changes; the listener is read
   * only when a button is clicked.
   */
  @Override
  public void setCallback(@Nullable com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener Callback) {
    this.mCallback = Callback;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  /**
   * Sets bit 0x2, which falls inside mask 0xa. The next pass therefore rereads every view model
   * property and rewrites the texts, icon, progress and visibilities.
   */
  @Override
  public void setViewModel(@Nullable com.brinelio.sovi.model.content.PlayerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(120);
    super.requestRebind();
  }
  /**
   * Sets bit 0x4, which falls inside mask 0xc, so the next pass recomputes only the row
   * container's background.
   */
  @Override
  public void setSelected(boolean Selected) {
    this.mSelected = Selected;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(85);
    super.requestRebind();
  }

  /**
   * The local field count is 0, so no observable field is tracked and change notifications never
   * mark this binding dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Snapshots and zeroes the dirty bits under the lock. A setter that runs during the pass then
   * sets a fresh bit for the next pass instead of having it wiped.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelStatusText = null;
    boolean viewModelAbortable = false;
    int viewModelAbortableViewVISIBLEViewGON = 0;
    java.lang.String viewModelModelName = null;
    boolean viewModelUpgrading = false;
    boolean viewModelStartingUpgrade = false;
    java.lang.String viewModelStepText = null;
    boolean viewModelUpgradingViewModelStartingUpgrade = false;
    boolean viewModelAbortableViewModelRetryable = false;
    int viewModelRetryableViewVISIBLEViewGON = 0;
    com.brinelio.sovi.model.content.PlayerViewModel viewModel = mViewModel;
    int viewModelPlayerGetPercent = 0;
    java.lang.String viewModelPlayerGetName = null;
    java.lang.String viewModelPlayerGetPlayerIconUrl = null;
    boolean viewModelRetryable = false;
    boolean selected = mSelected;

    // Mask 0xa means the view model changed or a full refresh is pending. With a null view model
    // every property read is skipped, so the texts are written as null and progress as 0. Both
    // buttons still become GONE, because the false abortable and retryable defaults pass through
    // the ternaries below.
    if ((dirtyFlags & 0xaL) != 0) {
        // read viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // read viewModel.statusText
        java.lang.String viewModelStatusText1 = null;
        // read viewModel.abortable
        boolean viewModelAbortable1 = false;
        // read viewModel.modelName
        java.lang.String viewModelModelName1 = null;
        // read viewModel.upgrading
        boolean viewModelUpgrading1 = false;
        // read viewModel.startingUpgrade
        boolean viewModelStartingUpgrade1 = false;
        // read viewModel.stepText
        java.lang.String viewModelStepText1 = null;
        // read viewModel.retryable
        boolean viewModelRetryable1 = false;
        // read viewModel.player
        com.brinelio.sovi.model.content.PlayerInfo viewModelPlayer = null;
        // read viewModel.player.percent
        int viewModelPlayerGetPercent1 = 0;
        // read viewModel.player.name
        java.lang.String viewModelPlayerGetName1 = null;
        // read viewModel.abortable ? View.VISIBLE : View.GONE
        int viewModelAbortableViewVISIBLEViewGON1 = 0;
        // read viewModel.player.playerIconUrl
        java.lang.String viewModelPlayerGetPlayerIconUrl1 = null;
        // read viewModel.retryable ? View.VISIBLE : View.GONE
        int viewModelRetryableViewVISIBLEViewGON1 = 0;


        // read viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // read viewModel.statusText
            viewModelStatusText1 = viewModel.getStatusText();
            // read viewModel.abortable
            viewModelAbortable1 = viewModel.isAbortable();
            // read viewModel.modelName
            viewModelModelName1 = viewModel.getModelName();
            // read viewModel.upgrading
            viewModelUpgrading1 = viewModel.isUpgrading();
            // read viewModel.startingUpgrade
            viewModelStartingUpgrade1 = viewModel.isStartingUpgrade();
            // read viewModel.stepText
            viewModelStepText1 = viewModel.getStepText();
            // read viewModel.retryable
            viewModelRetryable1 = viewModel.isRetryable();
            // read viewModel.player
            viewModelPlayer = viewModel.player;


            if((dirtyFlags & 0xaL) != 0) {
                if(viewModelAbortable1) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(viewModelUpgrading1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(viewModelRetryable1) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }


        // read viewModel.abortable ? View.VISIBLE : View.GONE
        viewModelAbortableViewVISIBLEViewGON1 = ((viewModelAbortable1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read viewModel.retryable ? View.VISIBLE : View.GONE
        viewModelRetryableViewVISIBLEViewGON1 = ((viewModelRetryable1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // A view model whose player is null still gives percent 0 and a null name and icon URL.
        if (viewModelPlayer != null) {
            // read viewModel.player.percent
            viewModelPlayerGetPercent1 = viewModelPlayer.getPercent();
            // read viewModel.player.name
            viewModelPlayerGetName1 = viewModelPlayer.getName();
            // read viewModel.player.playerIconUrl
            viewModelPlayerGetPlayerIconUrl1 = viewModelPlayer.getPlayerIconUrl();
        }
        viewModelStatusText = viewModelStatusText1;
        viewModelAbortable = viewModelAbortable1;
        viewModelAbortableViewVISIBLEViewGON = viewModelAbortableViewVISIBLEViewGON1;
        viewModelModelName = viewModelModelName1;
        viewModelUpgrading = viewModelUpgrading1;
        viewModelStartingUpgrade = viewModelStartingUpgrade1;
        viewModelStepText = viewModelStepText1;
        viewModelRetryable = viewModelRetryable1;
        viewModelPlayerGetPercent = viewModelPlayerGetPercent1;
        viewModelPlayerGetName = viewModelPlayerGetName1;
        viewModelPlayerGetPlayerIconUrl = viewModelPlayerGetPlayerIconUrl1;
        viewModelRetryableViewVISIBLEViewGON = viewModelRetryableViewVISIBLEViewGON1;
    }
    // read viewModel.upgrading || viewModel.startingUpgrade
    viewModelUpgradingViewModelStartingUpgrade = viewModelUpgrading || viewModelStartingUpgrade;
    // read viewModel.abortable || viewModel.retryable
    viewModelAbortableViewModelRetryable = viewModelAbortable || viewModelRetryable;
    // read selected ? R.drawable.player_background_selected : R.drawable.player_background
    Drawable selectedPlayerBackgroundSelectedPlayerBackground = null;

    // Mask 0xc means selected changed or a full refresh is pending. The drawable is loaded with
    // the container's context, and selected true picks player_background_selected.
    if ((dirtyFlags & 0xcL) != 0) {
        if((dirtyFlags & 0xcL) != 0) {
            if(selected) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }


        // read selected ? R.drawable.player_background_selected : R.drawable.player_background
        selectedPlayerBackgroundSelectedPlayerBackground = ((selected) ? (AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.player_background_selected)) : (AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.player_background)));
    }
    // The listeners depend on no variable and their fields are final, so attaching them on a full
    // refresh is enough.
    if ((dirtyFlags & 0x8L) != 0) {
        this.abortButton.setOnClickListener(mCallback51);
        this.retryButton.setOnClickListener(mCallback52);
    }
    // For example, upgrading true with percent 40 sets the bar to 40 and passes true to
    // visibleWhenNotNull for the step text, its spacer and the bar.
    if ((dirtyFlags & 0xaL) != 0) {
        this.abortButton.setVisibility(viewModelAbortableViewVISIBLEViewGON);
        com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView12, viewModelStartingUpgrade);
        // A fresh ic_upgrade drawable is fetched on every pass through this block and passed with
        // the icon URL.
        com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView2, viewModelPlayerGetPlayerIconUrl,
            AppCompatResources.getDrawable(this.mboundView2.getContext(), R.drawable.ic_upgrade), 0, null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelPlayerGetName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelModelName);
        com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView5, viewModelUpgradingViewModelStartingUpgrade);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelStepText);
        com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView6, viewModelUpgrading);
        com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView7, viewModelUpgrading);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelStatusText);
        com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView9, viewModelAbortableViewModelRetryable);
        this.retryButton.setVisibility(viewModelRetryableViewVISIBLEViewGON);
        this.upgradeProgress.setProgress(viewModelPlayerGetPercent);
        com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.upgradeProgress, viewModelUpgrading);
    }
    // A view model change alone leaves the background as it was, because only mask 0xc rewrites
    // it.
    if ((dirtyFlags & 0xcL) != 0) {
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, selectedPlayerBackgroundSelectedPlayerBackground);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Reads mCallback and mViewModel at click time, so the latest values set are used even before
    // a rebind. A click does nothing unless both are non-null, and viewModel.player is passed on
    // as is, even when it is null.
    switch(sourceId) {
      case 1: {
        // callback
        com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener Callback = mCallback;
        // viewModel
        com.brinelio.sovi.model.content.PlayerViewModel viewModel = mViewModel;
        // Callback != null
        boolean CallbackJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        CallbackJavaLangObjectNull = (Callback) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if ((CallbackJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {



            // Abort button: the current player goes to onAbortClicked.
            Callback.onAbortClicked(viewModel.player);
        }
        break;
      }
      case 2: {
        // callback
        com.brinelio.sovi.adapters.PlayerListAdapter.PlayerRowListener Callback = mCallback;
        // viewModel
        com.brinelio.sovi.model.content.PlayerViewModel viewModel = mViewModel;
        // Callback != null
        boolean CallbackJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        CallbackJavaLangObjectNull = (Callback) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if ((CallbackJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {



            // Retry button: the current player goes to onRetryClicked.
            Callback.onRetryClicked(viewModel.player);
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): callback
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): selected
      flag 3 (0x8L): null
    flag mapping end*/
}
