/*
 * Holds a schema version and an ordered list that mixes Setting and MenuGroup elements, where
 * groups can nest further elements. Each addition swaps in a new copy of the list rather than
 * mutating it in place. update either replaces everything or merges incoming elements by id, and
 * the lookup and enablement queries walk nested groups through the list extensions. As a
 * Parcelable it writes the version, a count and each element, and Creator reads them back in that
 * order.
 */
package com.brinelio.sovi.model.player.settings

import android.os.Parcel
import android.os.Parcelable
import com.brinelio.sovi.model.content.AbstractErrorResult

data class Settings(
    var schemaVersion: Int = 1,
    var elements: List<Parcelable> = listOf(),
) : AbstractErrorResult(), Parcelable {

    operator fun plusAssign(setting: Setting) {
        elements = ArrayList(elements).apply { add(setting) }.toList()
    }

    operator fun plusAssign(menuGroup: MenuGroup) {
        elements = ArrayList(elements).apply { add(menuGroup) }.toList()
    }

    fun clear() {
        elements = listOf()
    }

    fun addAll(items: List<Parcelable>) {
        elements = ArrayList(elements).apply { addAll(items) }.toList()
    }

    /**
     * Only top-level elements are checked; with no top-level MenuGroup this throws
     * NoSuchElementException.
     */
    val firstMenuGroup: MenuGroup
        get() = elements.first { it is MenuGroup } as MenuGroup

    fun getMenuGroup(setting: Setting): MenuGroup? = elements.findMenuGroup(setting)

    fun getSetting(id: String): Setting? = elements.findSetting(id)

    /**
     * A grouped setting yields its group's required direct children, a top-level setting yields
     * the required top-level settings, and anything else yields an empty list.
     */
    fun getRequiredSettings(setting: Setting): List<Parcelable> {
        val group = getMenuGroup(setting)
        if (group != null) {
            return group.elements.filter { it is Setting && it.required }
        }

        return if (elements.find { it is Setting && it.id == setting.id } != null) {
            elements.filter { it is Setting && it.required }
        } else {
            listOf()
        }
    }

    fun belongsToResetGroup(setting: Setting): Boolean {
        val group = getMenuGroup(setting)
        if (group != null && group.elements.find { it is Setting && it.isReset } != null) {
            return true
        }

        // Also reached when the setting's group has no reset entry, so it then returns true only
        // if the setting's id appears at top level beside a reset setting.
        return if (elements.find { it is Setting && it.id == setting.id } != null) {
            elements.find { it is Setting && it.isReset } != null
        } else {
            false
        }
    }

    /**
     * findMenuGroup(id) recurses, so nested groups are updated too; an unknown id changes nothing.
     */
    fun updateMenuGroupValue(id: String, value: String) {
        elements.findMenuGroup(id)?.value = value
    }

    /**
     * Takes the schema version from [other] and either replaces all elements (when [fullRefresh]
     * is set) or merges the settings and menu groups of [other] into the existing ones.
     */
    fun update(other: Settings?, fullRefresh: Boolean) {
        if (other == null) return

        schemaVersion = other.schemaVersion

        if (fullRefresh) {
            clear()
            addAll(other.elements)
            return
        }

        // Matches are searched by id through the whole tree and updated in place; an unmatched
        // element is appended at the top level.
        for (element in other.elements) {
            if (element is Setting) {
                elements.findSetting(element.id)?.update(element) ?: run {
                    plusAssign(element)
                }
            }

            if (element is MenuGroup) {
                elements.findMenuGroup(element.id)?.update(element) ?: run {
                    plusAssign(element)
                }
            }
        }
    }

    fun isEnabled(setting: Setting): Boolean {
        if (setting.disable) {
            return false
        }
        if (setting.dependsOns.isEmpty() && setting.dependsOnAnyList.isEmpty()) {
            return true
        }
        // Dependencies resolve only against siblings in the group holding the setting; a top-level
        // setting has no group and counts as enabled.
        return isEnabled(elements.findMenuGroup(setting), setting)
    }

    private fun isEnabled(group: MenuGroup?, setting: Setting): Boolean {
        group ?: return true

        if (setting.dependsOns.isNotEmpty()) {
            for (dependsOn in setting.dependsOns) {
                val element =
                    group.elements.find { it is Setting && it.id == dependsOn.name }
                // A missing sibling reads as null, which fails unless the expected value is also
                // null.
                if ((element as? Setting)?.value != dependsOn.value) {
                    return false
                }
            }
        }
        if (setting.dependsOnAnyList.isNotEmpty()) {
            // Each entry needs one of its values to match: values a and b with a sibling value of
            // b passes, and an empty values list always fails.
            for (dependsOnAny in setting.dependsOnAnyList) {
                var matched = false
                for (value in dependsOnAny.values) {
                    val element = group.elements.find {
                        it is Setting && it.id == dependsOnAny.name
                    }
                    if ((element as? Setting)?.value == value) {
                        matched = true
                    }
                }
                if (!matched) {
                    return false
                }
            }
        }

        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(schemaVersion)

        dest.writeInt(elements.size)
        for (element in elements) {
            dest.writeParcelable(element, flags)
        }
    }

    class Creator : Parcelable.Creator<Settings> {
        override fun createFromParcel(parcel: Parcel): Settings {
            // Fields are read in exactly the order writeToParcel writes them, so a change to one
            // must be mirrored in the other.
            val schemaVersion = parcel.readInt()
            val contentSize = parcel.readInt()
            val content = ArrayList<Parcelable?>(contentSize)
            for (i in 0 until contentSize) {
                val part = parcel.readParcelable<Parcelable>(Settings::class.java.classLoader)
                content.add(part)
            }

            @Suppress("UNCHECKED_CAST")
            return Settings(
                schemaVersion = schemaVersion,
                elements = content as List<Parcelable>,
            )
        }

        override fun newArray(size: Int): Array<Settings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Settings> = Creator()
    }
}
