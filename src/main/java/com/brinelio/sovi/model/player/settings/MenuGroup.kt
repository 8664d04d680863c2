/*
 * Models one settings menu node whose elements can be Settings or nested MenuGroups, plus the
 * options of a list-style choice. update merges a newer copy into this tree by id, recursing into
 * child groups. The plusAssign operators grow elements or options. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.brinelio.sovi.model.player.settings

import android.os.Parcel
import android.os.Parcelable
import com.brinelio.sovi.helper.StringUtils
import com.brinelio.sovi.model.content.ListeningModeModel
import com.brinelio.sovi.model.content.ListeningModesModel

/**
 * The one id string fills id, displayName and name, so the three start out equal.
 */
fun createMenuGroup(id: String, value: String, url: String): MenuGroup {
    return MenuGroup(id = id, displayName = id, url = url, name = id, value = value)
}

data class MenuGroup(var id: String,
                     var displayName: String,
                     var icon: String? = null,
                     var description: String? = null,
                     var url: String? = null,
                     var showInline: Boolean = false,
                     @get:JvmName("isDefaults")
                     var defaults: Boolean = false,
                     var elements: List<Parcelable> = emptyList(),
                     var clazz: String? = null,
                     var options: List<Option> = emptyList(),
                     var name: String? = null,
                     var value: String? = null,
                     var style: String? = null) : Parcelable {

    /**
     * Only value, description, defaults, style and the children are taken from otherMenuGroup. id,
     * displayName, icon, url, clazz and options keep their current values.
     */
    fun update(otherMenuGroup: MenuGroup) {
        value = otherMenuGroup.value
        description = otherMenuGroup.description
        defaults = otherMenuGroup.defaults
        style = otherMenuGroup.style

        otherMenuGroup.elements.forEach {
            if (it is Setting) {
                // A Setting or MenuGroup is appended only when the id lookup yields null. Elements
                // of any other Parcelable type are ignored. `elements +=` builds a new list,
                // because elements is a read-only List.
                elements.findSetting(it.id)?.update(it) ?: run { elements += it }
            } else if (it is MenuGroup) {
                elements.findMenuGroup(it.id)?.update(it) ?: run { elements += it }
            }
        }
    }

    operator fun plusAssign(setting: Setting) {
        // Copies into a new list and assigns it back, so a list passed in or shared from elsewhere
        // is never changed.
        elements = elements.toMutableList().apply { add(setting) }.toList()
    }

    operator fun plusAssign(menuGroup: MenuGroup) {
        elements = elements.toMutableList().apply { add(menuGroup) }.toList()
    }

    operator fun plusAssign(option: Option) {
        options = options.toMutableList().apply { add(option) }.toList()
    }

    fun isSwitch(): Boolean {
        return clazz == "boolean"
    }

    fun isList(): Boolean {
        return clazz == "list"
    }

    fun getSelectedOption(): Option {
        // When value is null or matches no option name, this returns a fresh default Option
        // instead of null.
        return options.find { it.name == value } ?: Option()
    }

    /**
     * Returns null unless value passes StringUtils.isNotEmpty. Otherwise every option becomes one
     * entry, flagged selected when its name equals value. For example, value "b" with options a
     * and b gives the flags false and true.
     */
    fun getListeningModesViewModel(): ListeningModesModel? {
        val listeningModes = ArrayList<ListeningModeModel>(4)

        if (StringUtils.isNotEmpty(value)) {
            options.forEach {
                listeningModes += ListeningModeModel(it.displayName,
                        it.name,
                        it.getIconResource(),
                        it.icon,
                        value == it.name)
            }

            // The !! relies on the isNotEmpty check above having excluded null.
            return ListeningModesModel(displayName, value!!, listeningModes)
        }

        return null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayName)
        parcel.writeString(icon)
        parcel.writeString(description)
        parcel.writeString(url)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (showInline) 1 else 0)
        parcel.writeInt(if (defaults) 1 else 0)
        // Each count is written before its items, because the reader loops that many times.
        parcel.writeInt(elements.size)
        for (element in elements) {
            // writeParcelable stores the class too, which is how mixed Setting and MenuGroup
            // elements come back as their own types.
            parcel.writeParcelable(element, flags)
        }
        parcel.writeString(clazz)
        parcel.writeInt(options.size)
        for (option in options) {
            // Options are written inline without a class header, so the reader must use
            // Option.CREATOR at this exact position.
            option.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(style)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MenuGroup> {
        override fun createFromParcel(parcel: Parcel): MenuGroup {
            val id = parcel.readString()!!
            val displayName = parcel.readString()!!
            val icon = parcel.readString()
            val description = parcel.readString()
            val url = parcel.readString()
            val showInline = parcel.readInt() != 0
            val defaults = parcel.readInt() != 0

            val elementCount = parcel.readInt()
            val elements = ArrayList<Parcelable>(elementCount)
            for (i in 0 until elementCount) {
                // MenuGroup's class loader resolves the element classes. A null element throws
                // instead of being skipped.
                elements += parcel.readParcelable<Parcelable>(MenuGroup::class.java.classLoader)!!
            }

            val clazz = parcel.readString()
            val optionCount = parcel.readInt()
            val options = ArrayList<Option>(optionCount)
            for (i in 0 until optionCount) {
                options += Option.CREATOR.createFromParcel(parcel)
            }

            val name = parcel.readString()
            val value = parcel.readString()
            val style = parcel.readString()

            return MenuGroup(id,
                    displayName,
                    icon,
                    description,
                    url,
                    showInline,
                    defaults,
                    elements,
                    clazz,
                    options,
                    name,
                    value,
                    style)
        }

        override fun newArray(size: Int): Array<MenuGroup?> {
            return arrayOfNulls(size)
        }
    }
}
