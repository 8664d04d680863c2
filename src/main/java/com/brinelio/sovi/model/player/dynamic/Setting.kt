/*
 * Describes one player setting whose kind is inferred from the shape of its Option list. A single
 * ranged option makes a range, and a single named option makes a simple action. Exactly two
 * options named ON and OFF make a switch, and any other list of two or more makes a choice. update
 * merges in a newer value, and getValue looks up an option by name. Parcelling writes the option
 * count and then each Option through its own writeToParcel, and the Creator reads the same
 * sequence back through Option.CREATOR.
 */
package com.brinelio.sovi.model.player.dynamic

import android.os.Parcel
import android.os.Parcelable

class Setting(
        var url: String? = null,
        var name: String? = null,
        var displayName: String? = null,
        var isRequired: Boolean? = null,
        var icon: String? = null,
        var value: String? = null,
        var options: ArrayList<Option> = ArrayList(),
        var dependsOn: String? = null,
        var dependentValue: String? = null,
        var displayValue: String? = null) : Parcelable {
    fun addOption(option: Option) {
        options.add(option)
    }

    val isRange: Boolean
        get() = options.size == 1 && options[0].isRange

    /**
     * A single named option that is also a range satisfies both this and isRange, so callers see
     * two true flags.
     */
    val isSimpleAction: Boolean
        get() = options.size == 1 && options[0].name != null

    /**
     * For example, options ON and OFF give isSwitch true and isChoice false, while ON, OFF and
     * AUTO give a choice.
     */
    val isChoice: Boolean
        get() = options.size > 1 && !isSwitch

    val isSwitch: Boolean
        get() = options.size == 2 && isOnOrOff(options[0].name) && isOnOrOff(options[1].name)

    private fun isOnOrOff(value: String?): Boolean {
        // The match is case-sensitive, so "on" or "Off" does not make a switch.
        return "ON" == value || "OFF" == value
    }

    /**
     * Only value and displayValue are merged, and only when the other setting has a non-null
     * value; displayValue is then copied even if it is null.
     */
    fun update(other: Setting?) {
        if (other == null) {
            return
        }
        val value = other.value
        if (value != null) {
            this.value = value
            displayValue = other.displayValue
        }
    }

    /**
     * Returns the first option with a matching name; a null name returns null at once, so options
     * without a name can never be found here.
     */
    fun getValue(name: String?): Option? {
        if (name == null) {
            return null
        }
        for (option in options) {
            if (name == option.name) {
                return option
            }
        }
        return null
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(name)
        dest.writeString(displayName)
        // A null flag is written as a single 0; otherwise a 1 marker followed by the value
        val isRequired = this.isRequired
        if (isRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isRequired) 1 else 0)
        }
        dest.writeString(icon)
        dest.writeString(value)
        // The count must come first, because createFromParcel needs it to know how many Option
        // records follow.
        dest.writeInt(options.size)
        for (option in options) {
            option.writeToParcel(dest, flags)
        }
        dest.writeString(dependsOn)
        dest.writeString(dependentValue)
        dest.writeString(displayValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Setting> = Creator()
    }

    class Creator : Parcelable.Creator<Setting> {
        override fun createFromParcel(parcel: Parcel): Setting {
            val url = parcel.readString()
            val name = parcel.readString()
            val displayName = parcel.readString()
            // A marker of 0 means null; otherwise the next int gives the value, where any non-zero
            // is true.
            val isRequired: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val icon = parcel.readString()
            val value = parcel.readString()
            val numOptions = parcel.readInt()
            val options = ArrayList<Option>(numOptions)
            for (i in 0 until numOptions) {
                options.add(Option.CREATOR.createFromParcel(parcel))
            }
            val dependsOn = parcel.readString()
            val dependentValue = parcel.readString()
            val displayValue = parcel.readString()
            return Setting(url, name, displayName, isRequired, icon, value, options, dependsOn, dependentValue, displayValue)
        }

        override fun newArray(size: Int): Array<Setting?> = arrayOfNulls(size)
    }
}
