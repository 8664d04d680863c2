package com.brinelio.sovi.settings

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.brinelio.sovi.bluesound.BR
import com.brinelio.sovi.model.player.settings.Setting

/**
 * ViewModel for a Settings screen row with default styling.
 *
 * When the root view is clicked [onRowClick] is called, and in case a info button is also visible,
 * and was clicked, [onInfoClick] is called.
 */
abstract class SettingsDefaultRowViewModel : BaseObservable() {

    /** The Setting this row is based on, if applicable. */
    @get:Bindable
    var setting: Setting? = null
        set(value) {
            // Every setter stores the value and then notifies its own BR id. Without the notify,
            // views bound to this property keep showing the old value.
            field = value
            notifyPropertyChanged(BR.setting)
        }

    @get:Bindable
    var subTitle: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.subTitle)
        }

    /** The current value of the setting; null if either the value is unknown or not applicable. */
    @get:Bindable
    var settingValue: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.settingValue)
        }

    /** Text containing additional information about the setting. */
    @get:Bindable
    var description: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.description)
        }

    /**
     * True if the setting used interactively, or false if it currently disabled and cannot be
     * interacted with.
     *
     * Defaults to true.
     */
    @get:Bindable
    var enabled = true
        set(value) {
            // Defaults to true, so a new row is interactive until something disables it.
            field = value
            notifyPropertyChanged(BR.enabled)
        }

    /**
     * Defaults to 0.7f. Changing it notifies only BR.disabledAlpha, not BR.enabled, so the two
     * stay separately bindable.
     */
    @get:Bindable
    var disabledAlpha = 0.7f
        set(value) {
            field = value
            notifyPropertyChanged(BR.disabledAlpha)
        }

    /**
     * Whether the info icon button is shown, only used in combination with [onInfoClick]; defaults
     * to false.
     */
    @get:Bindable
    var showInfoIcon = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.showInfoIcon)
        }

    @get:Bindable
    var showValueOnSeparateRow = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.showValueOnSeparateRow)
        }

    /**
     * hidden, header and footer all default to false, so a plain row is visible and is neither a
     * header nor a footer.
     */
    @get:Bindable
    var hidden = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.hidden)
        }

    @get:Bindable
    var header = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.header)
        }

    @get:Bindable
    var footer = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.footer)
        }

    @get:Bindable
    var style: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.style)
        }

    /**
     * Nullable, so an unset appearance stays distinct from any resource id.
     */
    @get:Bindable
    var titleTextAppearance: Int? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.titleTextAppearance)
        }

    /** Called when the row is clicked. */
    abstract fun onRowClick()

    /**
     * Called when the info icon is clicked; only relevant if [showInfoIcon] is also true.
     */
    abstract fun onInfoClick()
}
