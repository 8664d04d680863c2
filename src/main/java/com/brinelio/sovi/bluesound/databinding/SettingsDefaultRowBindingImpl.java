/*
 * Binds one settings row to a SettingsDefaultRowViewModel. It observes the view model and turns
 * each property-change notification into one bit of a 64-bit dirty mask. On the next rebind it
 * recomputes only the state whose bits are set: it reads view-model and Setting values, folds them
 * into derived flags such as header, footer, panel style, switch, choice and icon presence, then
 * writes text, visibility flags, alpha, padding, margin, drawables and click state onto twenty
 * mapped views. Row and info-icon clicks return through _internalCallbackOnClick to the current
 * view model, and every access to the shared dirty mask is made under the instance lock.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.generated.callback.OnClickListener;
import com.brinelio.sovi.model.player.NodeService;
import com.brinelio.sovi.model.player.settings.Option;
import com.brinelio.sovi.model.player.settings.OptionKt;
import com.brinelio.sovi.model.player.settings.Setting;
import com.brinelio.sovi.settings.SettingsDefaultRowViewModel;
import com.brinelio.sovi.ui.BindingAdapters;

/**
 * Implements OnClickListener.Listener so the two click listeners built in the constructor can call
 * back into this instance, each identified by a numeric source id.
 */
public class SettingsDefaultRowBindingImpl extends SettingsDefaultRowBinding implements OnClickListener.Listener {

    /**
     * Both tables are null, meaning no included sub-layouts and no views located by id alone, so
     * mapBindings finds all twenty views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * Each mboundViewN holds the view at index N of the array built by mapBindings; indices 10,
     * 11, 12 and 14 go to the base class constructor instead of being kept here.
     */
    private final View mboundView1;
    private final ImageView mboundView13;
    private final ImageView mboundView15;
    private final ImageView mboundView16;
    private final TextView mboundView17;
    private final TextView mboundView18;
    private final View mboundView19;
    private final LinearLayout mboundView2;
    private final ImageView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final LinearLayout mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    private final TextView mboundView9;
    // variables
    private final View.OnClickListener mCallback1;
    /**
     * Source id 1 is attached to the root row and routes to onRowClick; source id 2 is attached to
     * imageView2 and routes to onInfoClick; both dispatch through _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback2;

    /**
     * Maps the root's tagged views into a 20-slot array, one slot per bound view, then delegates
     * to the private constructor, which unpacks the array.
     */
    public SettingsDefaultRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the base class is the number of observable slots; slot 0 is the view model,
     * registered in setViewModel and dispatched in onFieldChange.
     */
    private SettingsDefaultRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[10]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[12]
            , (SwitchCompat) bindings[11]
            );
        // Each setTag(null) clears the tag that mapBindings used to locate that view, leaving the
        // view's tag free once mapping is done.
        this.imageView2.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (View) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.selectedListeningModeText.setTag(null);
        this.settingDropDown.setTag(null);
        this.settingSwitch.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Must stay last: the first executeBindings has to see every field assigned and every
        // section dirty. It also replaces the all-ones initial value of mDirtyFlags with just
        // 0x2000.
        invalidateAll();
    }

    /**
     * Assigns exactly 0x2000 rather than OR-ing it in. Every mask tested in executeBindings
     * includes 0x2000, so this single bit forces every section to recompute and every view to be
     * rewritten, including the info icon's click listener, which no other bit triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // requestRebind schedules executeBindings instead of running it inline, so several
        // invalidations before the next pass collapse into one update.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, that is, between a change notification or
     * invalidateAll and the executeBindings call that clears the mask.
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
     * Only variable id 120 is accepted, and it is treated as the view model. Any other id returns
     * false and leaves the binding untouched; a value of another type makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (120 == variableId) {
            setViewModel((SettingsDefaultRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The order of steps matters. updateRegistration first moves observation from the old view
     * model to the new one, or stops observing on null. Then the field is replaced, bit 0x1 is
     * set, observers of this binding are told variable 120 changed, and a rebind is scheduled. Bit
     * 0x1 is in every section mask except the listener-only 0x2000 check, so a new view model
     * refreshes all displayed state.
     */
    @Override
    public void setViewModel(SettingsDefaultRowViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    /**
     * Called when an observed object notifies. Only local slot 0, the view model, is ever
     * registered, so any other slot returns false and requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SettingsDefaultRowViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to one dirty bit so executeBindings can re-read only what changed. For
     * example, fieldId 39 sets 0x2, which passes the 0x264f and 0x2003 masks: header is re-read
     * and the header views, drop-down and icon visibility are rewritten, while the description
     * text under mask 0x3001 is left alone. Unknown ids return false and schedule nothing.
     */
    private boolean onChangeViewModel(SettingsDefaultRowViewModel ViewModel, int fieldId) {
        // Id 0 sets the same 0x1 bit as setViewModel, so it refreshes every bound view just as a
        // new view model would.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 104) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on rebind. Bits 0x1 through 0x2000 come from setViewModel, onChangeViewModel and
     * invalidateAll. Every higher bit is set only inside this method to record which side of a
     * condition was taken, so that a later block knows it must fetch a value the chosen branch
     * depends on. For this reason the blocks must keep their order: moving a block above the one
     * that sets its gate bit would make it read stale defaults.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A notification that arrives while views are being
        // written sets fresh bits in mDirtyFlags and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local so a concurrent setViewModel cannot swap the object midway
        // through a pass. Every getter call is null-guarded and falls back to false, null, 0 or
        // 0.0.
        SettingsDefaultRowViewModel viewModel = mViewModel;
        boolean notHeader;
        boolean subTitleNotNull;
        Setting setting;
        boolean alarm;
        boolean settingIsIcon;
        boolean settingIsSwitch;
        Integer settingIconRes;
        String settingStyle;
        boolean settingNotSwitch;
        boolean settingStyleCenter;
        boolean selectedOptionIconNull;
        boolean hidden;
        boolean showValueOnSeparateRow;
        boolean enabled;
        boolean footer;
        float bottomMargin;
        boolean showInfoIcon;
        boolean stylePanel;
        float horizontalPadding;
        String settingCurrentValue;
        String selectedOptionDisplayName;
        int settingIconResId;
        int valueIconResId;
        int selectedOptionIconResId;
        String selectedOptionIcon;
        int titleGravity;
        String settingIcon;
        String viewModelStyle;
        String settingValue;
        String subTitle;
        boolean header;
        String description;
        String settingDisplayName;

        // 0x3fff covers every externally set bit, 0x1 through 0x2000, so this first block runs on
        // any change and gathers the raw values that later blocks combine.
        if ((dirtyFlags & 0x3fffL) != 0L) {
            if ((dirtyFlags & 0x264fL) != 0L) {
                if (viewModel != null) {
                    header = viewModel.getHeader();
                } else {
                    header = false;
                }
                if ((dirtyFlags & 0x2043L) != 0L) {
                    // A true header sets 0x28000 and a false one sets 0x14000. Of those bits,
                    // 0x4000 later triggers the setting-style re-check and 0x10000 the
                    // setting-icon null check, so both run only for non-header rows.
                    dirtyFlags |= header ? 163840L : 81920L;
                }
                if ((dirtyFlags & 0x2643L) != 0L) {
                    if (header) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                // Records header (0x2000000000) or not-header (0x1000000000). The not-header bit
                // later enables the footer background choice, so a header row never receives the
                // footer background.
                if ((dirtyFlags & 0x200fL) != 0L) {
                    if (header) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                long headerFlags = dirtyFlags & 0x200fL;
                if (headerFlags != 0L) {
                    notHeader = !header;
                    if (headerFlags != 0L) {
                        if (!header) {
                            // Bit 0x20000000000 marks a non-header row; footer is then read to
                            // build the neither-header-nor-footer flag that decides the selectable
                            // foreground.
                            dirtyFlags |= 0x20000000000L;
                        } else {
                            dirtyFlags |= 0x10000000000L;
                        }
                    }
                } else {
                    notHeader = false;
                }
            } else {
                header = false;
                notHeader = false;
            }
            // The subtitle is needed for mboundView8's text and for its visibility flag, whose
            // masks together form 0x2141.
            long subTitleFlags = dirtyFlags & 0x2141L;
            if (subTitleFlags != 0L) {
                if (viewModel != null) {
                    subTitle = viewModel.getSubTitle();
                } else {
                    subTitle = null;
                }
                subTitleNotNull = subTitle != null;
                if (subTitleFlags != 0L) {
                    if (subTitleNotNull) {
                        // 0x200000 marks a non-null subtitle; only then is setting.isIcon()
                        // consulted for the subtitle's visibility flag.
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                subTitle = null;
                subTitleNotNull = false;
            }
            long settingFlags = dirtyFlags & 0x2041L;
            if (settingFlags != 0L) {
                if (viewModel != null) {
                    setting = viewModel.getSetting();
                } else {
                    setting = null;
                }
                Option selectedOption;
                // A null setting, or a null view model, leaves every setting-derived value at
                // false or null, so no title text, icon source or switch flag is produced.
                if (setting != null) {
                    alarm = setting.isAlarm();
                    settingDisplayName = setting.getDisplayName();
                    settingIsIcon = setting.isIcon();
                    settingIcon = setting.getIcon();
                    settingIsSwitch = setting.isSwitch();
                    settingStyle = setting.getStyle();
                    settingIconRes = setting.getIconRes();
                    settingCurrentValue = setting.getValue();
                    selectedOption = setting.getSelectedOption();
                } else {
                    settingStyle = null;
                    alarm = false;
                    settingDisplayName = null;
                    settingIsIcon = false;
                    settingIcon = null;
                    settingIsSwitch = false;
                    settingIconRes = null;
                    settingCurrentValue = null;
                    selectedOption = null;
                }
                if (settingFlags != 0L) {
                    // 0x4000000000 (not an alarm) later allows setting.isMenuGroup() to be read;
                    // an alarm setting turns on the same indicator flag without that call.
                    if (alarm) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                settingNotSwitch = !settingIsSwitch;
                // safeUnbox turns a null icon resource into 0, which is what the image loader
                // receives when no resource is set.
                settingIconResId = ViewDataBinding.safeUnbox(settingIconRes);
                // The current value also serves as an icon source: NodeService maps it to a
                // resource id, and the same string is passed as the URL for mboundView15, whose
                // visibility follows isIcon.
                valueIconResId = NodeService.getIconResourceForIconUrl(settingCurrentValue);
                Integer selectedOptionIconRes = OptionKt.getIconResource(selectedOption);
                if ((dirtyFlags & 0x2041L) != 0L) {
                    // Not a switch sets 0x8000000, which later lets readOnly be read; a switch row
                    // is therefore never editable for row clicks.
                    dirtyFlags |= !settingIsSwitch ? 134217728L : 67108864L;
                }
                if (settingStyle != null) {
                    // Only the exact, case-sensitive string "center" enables the centered title;
                    // null or any other value keeps the default layout.
                    settingStyleCenter = settingStyle.equals("center");
                } else {
                    settingStyleCenter = false;
                }
                if ((dirtyFlags & 0x2041L) != 0L) {
                    dirtyFlags |= settingStyleCenter ? 140737488355328L : 70368744177664L;
                }
                if (selectedOption != null) {
                    selectedOptionIcon = selectedOption.getIcon();
                    selectedOptionDisplayName = selectedOption.getDisplayName();
                } else {
                    selectedOptionDisplayName = null;
                    selectedOptionIcon = null;
                }
                selectedOptionIconResId = ViewDataBinding.safeUnbox(selectedOptionIconRes);
                // 17 = Gravity.CENTER, 16 = Gravity.CENTER_VERTICAL
                if (settingStyleCenter) {
                    titleGravity = 17;
                } else {
                    titleGravity = 16;
                }
                selectedOptionIconNull = selectedOptionIcon == null;
            } else {
                settingNotSwitch = false;
                settingStyleCenter = false;
                settingStyle = null;
                setting = null;
                alarm = false;
                settingDisplayName = null;
                settingIsIcon = false;
                settingIcon = null;
                settingIsSwitch = false;
                settingIconRes = null;
                settingCurrentValue = null;
                selectedOptionDisplayName = null;
                settingIconResId = 0;
                valueIconResId = 0;
                selectedOptionIconResId = 0;
                selectedOptionIcon = null;
                titleGravity = 0;
                selectedOptionIconNull = false;
            }
            // hidden feeds mboundView2 and the description flag. When the row is not hidden, bit
            // 0x40000000 lets the description null check run later.
            long hiddenFlags = dirtyFlags & 0x3081L;
            if (hiddenFlags != 0L) {
                if (viewModel != null) {
                    hidden = viewModel.getHidden();
                } else {
                    hidden = false;
                }
                if (hiddenFlags != 0L) {
                    dirtyFlags |= hidden ? 2147483648L : 1073741824L;
                }
            } else {
                hidden = false;
            }
            // The value text is shared by mboundView17 and mboundView9 under mask 0x2201; a null
            // view model yields null text.
            if ((dirtyFlags & 0x2201L) != 0L && viewModel != null) {
                settingValue = viewModel.getSettingValue();
            } else {
                settingValue = null;
            }
            if ((dirtyFlags & 0x2401L) != 0L && viewModel != null) {
                showValueOnSeparateRow = viewModel.getShowValueOnSeparateRow();
            } else {
                showValueOnSeparateRow = false;
            }
            // When the row is disabled, bit 0x10000000000000 lets getDisabledAlpha() be fetched
            // later; enabled rows always use alpha 1.
            long enabledFlags = dirtyFlags & 0x2031L;
            if (enabledFlags != 0L) {
                if (viewModel != null) {
                    enabled = viewModel.getEnabled();
                } else {
                    enabled = false;
                }
                if (enabledFlags != 0L) {
                    dirtyFlags |= enabled ? 9007199254740992L : 4503599627370496L;
                }
            } else {
                enabled = false;
            }
            // The description text is written to mboundView18; it is re-read later in the pass for
            // the null check when the row is not hidden.
            if ((dirtyFlags & 0x3001L) != 0L && viewModel != null) {
                description = viewModel.getDescription();
            } else {
                description = null;
            }
            // footer selects the bottom margin: R.dimen.system_margin when true,
            // R.dimen.zero_margin otherwise, resolved in pixels through the root view's resources.
            if ((dirtyFlags & 0x2005L) != 0L) {
                if (viewModel != null) {
                    footer = viewModel.getFooter();
                } else {
                    footer = false;
                }
                // Footer branch bits are recorded only for non-header rows (bit 0x1000000000), so
                // a header row's background decision never consults footer.
                if ((dirtyFlags & 0x1000000000L) != 0L) {
                    if (footer) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x2005L) != 0L) {
                    dirtyFlags |= footer ? 34359738368L : 17179869184L;
                }
                bottomMargin = mboundView0.getResources()
                        .getDimension(footer ? R.dimen.system_margin : R.dimen.zero_margin);
            } else {
                bottomMargin = 0.0F;
                footer = false;
            }
            // The info icon flag depends only on getShowInfoIcon(); a null view model gives false.
            showInfoIcon = (dirtyFlags & 0x2801L) != 0L && viewModel != null ? viewModel.getShowInfoIcon() : false;
            if ((dirtyFlags & 0x2009L) != 0L) {
                if (viewModel != null) {
                    viewModelStyle = viewModel.getStyle();
                } else {
                    viewModelStyle = null;
                }
                if (viewModelStyle != null) {
                    // Matching is exact and case-sensitive. Only "panel" selects the panel padding
                    // and the panel item background.
                    stylePanel = viewModelStyle.equals("panel");
                } else {
                    stylePanel = false;
                }
                // Gated by bit 0x10000000 (not a footer), so only rows that are neither footer nor
                // header reach the panel-or-plain background choice.
                if ((dirtyFlags & 0x10000000L) != 0L) {
                    dirtyFlags |= stylePanel ? 562949953421312L : 281474976710656L;
                }
                if ((dirtyFlags & 0x2009L) != 0L) {
                    dirtyFlags |= stylePanel ? 144115188075855872L : 72057594037927936L;
                }
                // Left and right padding share this value: R.dimen.settings_item_panel_padding for
                // "panel" style, R.dimen.settings_item_padding otherwise.
                horizontalPadding = mboundView0.getResources()
                        .getDimension(stylePanel ? R.dimen.settings_item_panel_padding : R.dimen.settings_item_padding);
            } else {
                viewModelStyle = null;
                stylePanel = false;
                horizontalPadding = 0.0F;
            }
        } else {
            header = false;
            settingNotSwitch = false;
            settingStyleCenter = false;
            settingStyle = null;
            viewModelStyle = null;
            stylePanel = false;
            bottomMargin = 0.0F;
            showInfoIcon = false;
            horizontalPadding = 0.0F;
            subTitle = null;
            notHeader = false;
            subTitleNotNull = false;
            setting = null;
            alarm = false;
            settingIsIcon = false;
            settingIcon = null;
            settingIsSwitch = false;
            settingIconRes = null;
            selectedOptionIconNull = false;
            hidden = false;
            settingValue = null;
            showValueOnSeparateRow = false;
            enabled = false;
            description = null;
            footer = false;
            settingDisplayName = null;
            settingCurrentValue = null;
            selectedOptionDisplayName = null;
            settingIconResId = 0;
            valueIconResId = 0;
            selectedOptionIconResId = 0;
            selectedOptionIcon = null;
            titleGravity = 0;
        }

        boolean choice;
        boolean subTitleVisible;
        boolean settingIconNull;
        boolean editable;
        float disabledAlpha;
        boolean descriptionHidden;
        boolean neitherHeaderNorFooter;
        boolean menuGroupOrAlarm;
        // Second stage: values that depend on branch bits recorded above, such as choice for
        // headers, subtitle suppression for icon settings, icon presence, readOnly and disabled
        // alpha.
        if ((dirtyFlags & 0x10025248214000L) != 0L) {
            if ((dirtyFlags & 0x4208214000L) != 0L) {
                if (viewModel != null) {
                    setting = viewModel.getSetting();
                }
                // choice is read here only for headers (bit 0x200000000). The drop-down flag
                // therefore needs both header and isChoice: header true with isChoice true gives
                // true, and header false always gives false.
                if ((dirtyFlags & 0x200000000L) != 0L) {
                    if (setting != null) {
                        choice = setting.isChoice();
                    } else {
                        choice = false;
                    }
                    if ((dirtyFlags & 0x800000L) != 0L) {
                        if (choice) {
                            dirtyFlags |= 0x80000000000000L;
                        } else {
                            dirtyFlags |= 0x40000000000000L;
                        }
                    }
                } else {
                    choice = false;
                }
                if ((dirtyFlags & 0x200000L) != 0L) {
                    if (setting != null) {
                        settingIsIcon = setting.isIcon();
                    }
                    // The subtitle flag is true only when a subtitle exists and the setting is not
                    // an icon setting; a later check forces it false when the subtitle is null.
                    subTitleVisible = !settingIsIcon;
                } else {
                    subTitleVisible = false;
                }
                long iconFlags = dirtyFlags & 0x10000L;
                if (iconFlags != 0L) {
                    if (setting != null) {
                        settingIcon = setting.getIcon();
                    }
                    settingIconNull = settingIcon == null;
                    if (iconFlags != 0L) {
                        dirtyFlags |= settingIconNull ? 35184372088832L : 17592186044416L;
                    }
                } else {
                    settingIconNull = false;
                }
                if ((dirtyFlags & 0x4000L) != 0L) {
                    if (setting != null) {
                        settingStyle = setting.getStyle();
                    }
                    if (settingStyle != null) {
                        settingStyleCenter = settingStyle.equals("center");
                    }
                    if ((dirtyFlags & 0x2041L) != 0L) {
                        dirtyFlags |= settingStyleCenter ? 140737488355328L : 70368744177664L;
                    }
                }
                // For non-alarm settings, the mboundView16 indicator flag follows isMenuGroup(); a
                // null setting gives false.
                menuGroupOrAlarm = (dirtyFlags & 0x4000000000L) != 0L && setting != null ? setting.isMenuGroup() : false;
                if ((dirtyFlags & 0x8000000L) != 0L) {
                    // A missing setting counts as not read-only, so editable is true unless
                    // readOnly is set. Switches are excluded afterwards.
                    editable = !(setting != null ? setting.getReadOnly() : false);
                } else {
                    editable = false;
                }
            } else {
                menuGroupOrAlarm = false;
                editable = false;
                choice = false;
                subTitleVisible = false;
                settingIconNull = false;
            }
            // Fetched only for disabled rows, because enabled rows never need it.
            disabledAlpha = (dirtyFlags & 0x10000000000000L) != 0L && viewModel != null ? viewModel.getDisabledAlpha() : 0.0F;
            if ((dirtyFlags & 0x40000000L) != 0L) {
                if (viewModel != null) {
                    description = viewModel.getDescription();
                }
                // descriptionHidden starts as "no description text"; a hidden row forces it true
                // further down.
                descriptionHidden = description == null;
            } else {
                descriptionHidden = false;
            }
            if ((dirtyFlags & 0x21000000000L) != 0L) {
                if (viewModel != null) {
                    footer = viewModel.getFooter();
                }
                if ((dirtyFlags & 0x1000000000L) != 0L) {
                    if (footer) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x2005L) != 0L) {
                    dirtyFlags |= footer ? 34359738368L : 17179869184L;
                }
                if ((dirtyFlags & 0x20000000000L) != 0L) {
                    // This is reached only on the not-header branch, so the flag is true only when
                    // the row is neither header nor footer.
                    neitherHeaderNorFooter = !footer;
                } else {
                    neitherHeaderNorFooter = false;
                }
            } else {
                neitherHeaderNorFooter = false;
            }
        } else {
            editable = false;
            disabledAlpha = 0.0F;
            choice = false;
            subTitleVisible = false;
            menuGroupOrAlarm = false;
            settingIconNull = false;
            descriptionHidden = false;
            neitherHeaderNorFooter = false;
        }

        // The title-row flag for mboundView6 is true for headers, which carry the name in
        // mboundView4, and for centered settings, which carry it in mboundView5. For example,
        // header false with style "center" gives true, and header false with style null gives
        // false.
        boolean titleHidden = (dirtyFlags & 0x2043L) != 0L ? header ? true : settingStyleCenter : false;
        if ((dirtyFlags & 0x2141L) == 0L || !subTitleNotNull) {
            subTitleVisible = false;
        }
        long rowFlags = dirtyFlags & 0x2041L;
        // Combines switch and readOnly so that editable means not a switch and not read-only, and
        // an alarm forces the indicator flag on whatever isMenuGroup says. Bit 0x800000 then marks
        // editable rows so their click eligibility can be worked out.
        if (rowFlags != 0L) {
            if (!settingNotSwitch) {
                editable = false;
            }
            if (alarm) {
                menuGroupOrAlarm = true;
            }
            if (rowFlags != 0L) {
                if (editable) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        } else {
            editable = false;
            menuGroupOrAlarm = false;
        }
        // A hidden row also sets descriptionHidden, regardless of the description text.
        if ((dirtyFlags & 0x3081L) != 0L) {
            if (hidden) {
                descriptionHidden = true;
            }
        } else {
            descriptionHidden = false;
        }
        long dropDownFlags = dirtyFlags & 0x2643L;
        boolean showDropDown;
        if (dropDownFlags != 0L) {
            // Because choice was fetched only for headers, this reduces to header and
            // setting.isChoice(). When it is false, bit 0x1000000 lets the value-text null check
            // run.
            if (header) {
                showDropDown = choice;
            } else {
                showDropDown = false;
            }
            if (dropDownFlags != 0L) {
                dirtyFlags |= showDropDown ? 33554432L : 16777216L;
            }
        } else {
            showDropDown = false;
        }
        long plainRowFlags = dirtyFlags & 0x200fL;
        if (plainRowFlags != 0L) {
            // After this step, neitherHeaderNorFooter requires both not-header and not-footer. Bit
            // 0x800000000000000 then enables the panel-style check for the foreground.
            if (!notHeader) {
                neitherHeaderNorFooter = false;
            }
            if (plainRowFlags != 0L) {
                dirtyFlags |= neitherHeaderNorFooter ? 576460752303423488L : 288230376151711744L;
            }
        } else {
            neitherHeaderNorFooter = false;
        }
        float alpha;
        if ((dirtyFlags & 0x2031L) != 0L) {
            // Example: enabled false with getDisabledAlpha() of 0.5 gives alpha 0.5 on the row,
            // value icon, description and setting icon; enabled true always gives 1.
            alpha = enabled ? 1.0F : disabledAlpha;
        } else {
            alpha = 0.0F;
        }

        boolean noIcon;
        boolean valueMissingOrDropDown;
        Drawable background;
        boolean selectableForeground;
        // Third stage: icon absence, value-text absence and the style-based background and
        // foreground, each gated by a branch bit recorded earlier.
        if ((dirtyFlags & 0x800200011800000L) != 0L) {
            if ((dirtyFlags & 0x200000800000L) != 0L) {
                if (viewModel != null) {
                    setting = viewModel.getSetting();
                }
                long choiceFlags = dirtyFlags & 0x800000L;
                if (choiceFlags != 0L) {
                    if (setting != null) {
                        choice = setting.isChoice();
                    }
                    if (choiceFlags != 0L) {
                        if (choice) {
                            dirtyFlags |= 0x80000000000000L;
                        } else {
                            dirtyFlags |= 0x40000000000000L;
                        }
                    }
                }
                // noIcon here means no icon resource and, through bit 0x200000000000, which is set
                // only when the icon string is null, no icon URL either. It is cleared below if
                // the null-icon check did not run or found an icon.
                noIcon = (dirtyFlags & 0x200000000000L) != 0L
                        && (setting != null ? setting.getIconRes() : settingIconRes) == null;
            } else {
                noIcon = false;
            }
            if ((dirtyFlags & 0x1000000L) != 0L) {
                if (viewModel != null) {
                    settingValue = viewModel.getSettingValue();
                }
                // A null value text counts as missing; a drop-down, when its flag is set, also
                // takes the value's place below.
                valueMissingOrDropDown = settingValue == null;
            } else {
                valueMissingOrDropDown = false;
            }
            if ((dirtyFlags & 0x800000010000000L) != 0L) {
                if (viewModel != null) {
                    viewModelStyle = viewModel.getStyle();
                }
                if (viewModelStyle != null) {
                    stylePanel = viewModelStyle.equals("panel");
                }
                if ((dirtyFlags & 0x10000000L) != 0L) {
                    dirtyFlags |= stylePanel ? 562949953421312L : 281474976710656L;
                }
                if ((dirtyFlags & 0x2009L) != 0L) {
                    dirtyFlags |= stylePanel ? 144115188075855872L : 72057594037927936L;
                }
                if ((dirtyFlags & 0x800000000000000L) != 0L) {
                    selectableForeground = !stylePanel;
                } else {
                    selectableForeground = false;
                }
                // Chosen only for rows that are neither footer nor header: "panel" style gets the
                // panel item background, and anything else gets the selectable item background.
                // The footer and header checks below may replace it, header last, so header wins
                // over footer and footer wins over style.
                if ((dirtyFlags & 0x10000000L) != 0L) {
                    background = AppCompatResources.getDrawable(mboundView0.getContext(),
                            stylePanel ? R.drawable.settings_panel_item_background : R.drawable.selectable_item_background);
                } else {
                    background = null;
                }
            } else {
                selectableForeground = false;
                background = null;
            }
        } else {
            selectableForeground = false;
            background = null;
            noIcon = false;
            valueMissingOrDropDown = false;
        }
        long valueFlags = dirtyFlags & 0x2643L;
        if (valueFlags != 0L) {
            if (showDropDown) {
                valueMissingOrDropDown = true;
            }
            if (valueFlags != 0L) {
                // When valueMissingOrDropDown is false, bit 0x40000000000 is set so isIcon is
                // re-read to decide the inline value flag.
                dirtyFlags |= valueMissingOrDropDown ? 8796093022208L : 4398046511104L;
            }
        } else {
            valueMissingOrDropDown = false;
        }
        // For non-header rows, a footer replaces the style background. Without the not-header bit,
        // background is reset to null, and the header assignment below then fills it.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if (footer) {
                background = AppCompatResources.getDrawable(mboundView0.getContext(),
                        R.drawable.settings_panel_footer_background);
            }
        } else {
            background = null;
        }
        if ((dirtyFlags & 0x10000L) == 0L || !settingIconNull) {
            noIcon = false;
        }
        long foregroundFlags = dirtyFlags & 0x200fL;
        Drawable foreground;
        if (foregroundFlags != 0L) {
            if (!neitherHeaderNorFooter) {
                selectableForeground = false;
            }
            if (foregroundFlags != 0L) {
                dirtyFlags |= selectableForeground ? 2305843009213693952L : 1152921504606846976L;
            }
            // Panel-style rows and header or footer rows get no foreground drawable; only plain
            // rows get the selectable foreground.
            if (selectableForeground) {
                foreground = AppCompatResources.getDrawable(mboundView0.getContext(),
                        R.drawable.selectable_item_foreground);
            } else {
                foreground = null;
            }
        } else {
            foreground = null;
        }
        long iconVisibilityFlags = dirtyFlags & 0x2043L;
        int iconVisibility;
        if (iconVisibilityFlags != 0L) {
            // Headers always count as having no icon. The value passed to ternaryVisibility is 2
            // when an icon URL or resource exists on a non-header row, and 0 otherwise.
            if (header) {
                noIcon = true;
            }
            if (iconVisibilityFlags != 0L) {
                dirtyFlags |= noIcon ? 524288L : 262144L;
            }
            if (!noIcon) {
                iconVisibility = 2;
            } else {
                iconVisibility = 0;
            }
        } else {
            iconVisibility = 0;
        }
        if ((dirtyFlags & 0x200fL) != 0L) {
            if (header) {
                background = AppCompatResources.getDrawable(mboundView0.getContext(),
                        R.drawable.settings_panel_header_background);
            }
        } else {
            background = null;
        }
        boolean settingStylePanel;
        // settingStylePanel reads the Setting's own style, not the view model's, and only for
        // choice settings on editable rows.
        if ((dirtyFlags & 0x80040000000000L) != 0L) {
            if (viewModel != null) {
                setting = viewModel.getSetting();
            }
            if ((dirtyFlags & 0x40000000000L) != 0L && setting != null) {
                settingIsIcon = setting.isIcon();
            }
            if ((dirtyFlags & 0x80000000000000L) != 0L) {
                String settingStyleValue;
                if (setting != null) {
                    settingStyleValue = setting.getStyle();
                } else {
                    settingStyleValue = null;
                }
                if (settingStyleValue != null) {
                    settingStylePanel = settingStyleValue.equals("panel");
                } else {
                    settingStylePanel = false;
                }
            } else {
                settingStylePanel = false;
            }
        } else {
            settingStylePanel = false;
        }
        long valueHiddenFlags = dirtyFlags & 0x2643L;
        boolean valueHidden;
        // The inline value flag is set when the value is missing, replaced by the drop-down, or
        // belongs to an icon setting whose value is loaded as an image into mboundView15.
        if (valueHiddenFlags != 0L) {
            if (valueMissingOrDropDown) {
                valueHidden = true;
            } else {
                valueHidden = settingIsIcon;
            }
            if (valueHiddenFlags != 0L) {
                dirtyFlags |= valueHidden ? 2251799813685248L : 1125899906842624L;
            }
        } else {
            valueHidden = false;
        }
        // Row clicks are enabled only for editable rows, and not for choice settings whose own
        // style is "panel". Example: not a switch, not read-only and isChoice true gives false
        // with style "panel" and true with style null.
        boolean rowClickable = (dirtyFlags & 0x800000L) != 0L ? !(!choice ? false : settingStylePanel) : false;
        if (rowFlags == 0L || !editable) {
            rowClickable = false;
        }
        // Re-read only when the inline value was not already hidden, because only then does it
        // affect hideValue.
        if ((dirtyFlags & 0x4000000000000L) != 0L && viewModel != null) {
            showValueOnSeparateRow = viewModel.getShowValueOnSeparateRow();
        }
        boolean valueDirty = (dirtyFlags & 0x2643L) != 0L;
        // hideValue is true when valueHidden is true or the value goes on its separate row in
        // mboundView17, which keeps the inline copy in mboundView9 from duplicating it.
        boolean hideValue = valueDirty ? !valueHidden ? showValueOnSeparateRow : true : false;
        // batch finished

        if ((dirtyFlags & 0x2000L) != 0L) {
            // Attached only on a full invalidation, because the listener object never changes
            // after construction.
            this.imageView2.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x2801L) != 0L) {
            // The info icon's visibility flag comes from showInfoIcon and is updated under mask
            // 0x2801.
            BindingAdapters.visibleWhenNotNull(this.imageView2, showInfoIcon);
        }
        if ((dirtyFlags & 0x200fL) != 0L) {
            ViewBindingAdapter.setBackground(this.mboundView0, background);
            // View.setForeground exists only from API 23, so older devices get no foreground
            // drawable.
            if (ViewDataBinding.getBuildSdkInt() >= 23) {
                this.mboundView0.setForeground(foreground);
            }
        }
        // setAlpha needs API 11. The four views share one alpha so a disabled row is dimmed
        // uniformly.
        if ((dirtyFlags & 0x2031L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.mboundView0.setAlpha(alpha);
            this.mboundView15.setAlpha(alpha);
            this.mboundView18.setAlpha(alpha);
            this.mboundView3.setAlpha(alpha);
        }
        if ((dirtyFlags & 0x2009L) != 0L) {
            // Uses the same resolved dimension on both sides; it changes only when the style bits
            // or the view model change.
            ViewBindingAdapter.setPaddingLeft(this.mboundView0, horizontalPadding);
            ViewBindingAdapter.setPaddingRight(this.mboundView0, horizontalPadding);
        }
        if ((dirtyFlags & 0x2005L) != 0L) {
            BindingAdapters.setLayoutMarginBottom(this.mboundView0, bottomMargin);
            BindingAdapters.visibleWhenNotNull(this.mboundView1, footer);
        }
        if (rowFlags != 0L) {
            // setOnClick attaches mCallback1 and sets clickable to rowClickable, so rows that are
            // not editable do not take taps.
            ViewBindingAdapter.setOnClick(this.mboundView0, mCallback1, rowClickable);
            BindingAdapters.hideWhenNotNull(this.mboundView13, selectedOptionIconNull);
            // The selected option's icon is loaded by URL, with its resource id as a second
            // source; a null option gives a null URL and resource 0.
            BindingAdapters.loadImageFromResourceOrUrl(this.mboundView13, selectedOptionIcon, null, selectedOptionIconResId, null);
            BindingAdapters.visibleWhenNotNull(this.mboundView15, settingIsIcon);
            BindingAdapters.loadImageFromResourceOrUrl(this.mboundView15, settingCurrentValue, null, valueIconResId, null);
            BindingAdapters.visibleWhenNotNull(this.mboundView16, menuGroupOrAlarm);
            // titleGravity centers the title block for "center" style and centers it only
            // vertically otherwise.
            this.mboundView2.setGravity(titleGravity);
            BindingAdapters.loadImageFromResourceOrUrl(this.mboundView3, settingIcon, null, settingIconResId, null);
            TextViewBindingAdapter.setText(this.mboundView4, settingDisplayName);
            TextViewBindingAdapter.setText(this.mboundView5, settingDisplayName);
            BindingAdapters.visibleWhenNotNull(this.mboundView5, settingStyleCenter);
            TextViewBindingAdapter.setText(this.mboundView7, settingDisplayName);
            TextViewBindingAdapter.setText(this.selectedListeningModeText, selectedOptionDisplayName);
            // The switch's visibility flag follows isSwitch, which also blocks row clicks on
            // switch rows.
            BindingAdapters.visibleWhenNotNull(this.settingSwitch, settingIsSwitch);
        }
        if ((dirtyFlags & 0x2201L) != 0L) {
            // Both value views get the same text; showValueOnSeparateRow and hideValue below
            // decide which of them is visible.
            TextViewBindingAdapter.setText(this.mboundView17, settingValue);
            TextViewBindingAdapter.setText(this.mboundView9, settingValue);
        }
        if ((dirtyFlags & 0x2401L) != 0L) {
            BindingAdapters.visibleWhenNotNull(this.mboundView17, showValueOnSeparateRow);
        }
        if ((dirtyFlags & 0x3001L) != 0L) {
            // The description text is written even when the row is hidden; its visibility is
            // handled separately through descriptionHidden.
            TextViewBindingAdapter.setText(this.mboundView18, description);
        }
        if ((dirtyFlags & 0x3081L) != 0L) {
            BindingAdapters.hideWhenNotNull(this.mboundView18, descriptionHidden);
        }
        if ((dirtyFlags & 0x2003L) != 0L) {
            // Header rows turn on mboundView19 and the header name view mboundView4 together.
            BindingAdapters.visibleWhenNotNull(this.mboundView19, header);
            BindingAdapters.visibleWhenNotNull(this.mboundView4, header);
        }
        if ((dirtyFlags & 0x2081L) != 0L) {
            // hidden acts on the whole title block mboundView2, not just the text.
            BindingAdapters.hideWhenNotNull(this.mboundView2, hidden);
        }
        if ((dirtyFlags & 0x2043L) != 0L) {
            BindingAdapters.ternaryVisibility(this.mboundView3, iconVisibility);
            BindingAdapters.hideWhenNotNull(this.mboundView6, titleHidden);
            BindingAdapters.visibleWhenNotNull(this.settingDropDown, showDropDown);
        }
        if ((dirtyFlags & 0x2101L) != 0L) {
            // The subtitle text is written under 0x2101, while its visibility flag also depends on
            // the setting bit 0x40.
            TextViewBindingAdapter.setText(this.mboundView8, subTitle);
        }
        if ((dirtyFlags & 0x2141L) != 0L) {
            BindingAdapters.visibleWhenNotNull(this.mboundView8, subTitleVisible);
        }
        // valueDirty uses the same mask as the drop-down section, so the inline value is
        // re-evaluated whenever header, choice, style, value text or the view model changes.
        if (valueDirty) {
            BindingAdapters.hideWhenNotNull(this.mboundView9, hideValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        SettingsDefaultRowViewModel viewModel = mViewModel;

        // Source id 1 is the row listener and 2 the info icon; with a null view model either click
        // does nothing.
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.onRowClick();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.onInfoClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
