/*
 * Describes one configurable player setting; its clazz string selects how it is shown and handled,
 * alongside its options, dependency rules and time fields. When the server sends fresher data,
 * update merges in only the changeable fields and keeps identity and flags. The Parcelable support
 * writes every property in declaration order, and Creator reads them back in that same order,
 * using a presence flag for each nullable int and a count prefix for each of the three lists.
 * getRequestParamValue and getListeningModesViewModel turn the current value and options into a
 * request parameter or a display model.
 */
package com.brinelio.sovi.model.player.settings

import android.os.Parcel
import android.os.Parcelable
import com.brinelio.sovi.helper.StringUtils
import com.brinelio.sovi.model.content.ListeningModeModel
import com.brinelio.sovi.model.content.ListeningModesModel

/**
 * These constants name the values clazz can take; the is-properties below compare clazz against
 * the same literals.
 */
const val SETTING_CLASS_BUTTON = "button"
const val SETTING_CLASS_TEXT = "text"
const val SETTING_CLASS_RANGE = "range"
const val SETTING_CLASS_ICON_LIST = "iconlist"
const val SETTING_CLASS_BOOLEAN = "boolean"
const val SETTING_CLASS_LIST = "list"
const val SETTING_CLASS_SLEEP = "sleep"
const val SETTING_CLASS_DUAL_RANGE = "dual-range"

const val SETTING_CLASS_ALARMS = "alarms"
const val SETTING_CLASS_MENU_GROUP = "menugroup"

data class Setting(
        var id: String,
        var displayName: String,
        var description: String? = null,
        var explanation: String? = null,
        var icon: String? = null,
        var iconRes: Int? = null,
        var name: String? = null,
        var value: String? = null,
    // Key responsible for dynamic generation of settings. When set, it indicates to which
    // pre-defined setting type the setting should be parsed against.
        var clazz: String? = null,
        var enabled: Int? = null,
        var disable: Boolean = false,
        var readOnly: Boolean = false,
        var count: Int? = null,
        var day: Int? = null,
        var hour: Int? = null,
        var minute: Int? = null,
        var sleep: Int? = null,
        var pattern: String? = null,
        var patternError: String? = null,
        var url: String? = null,
        var refresh: Boolean = false,
        var required: Boolean = false,
        var hideIfDisabled: Boolean = false,
        var minimumSchemaVersion: Int? = null,
        var maximumSchemaVersion: Int? = null,
        var confirmAction: String? = null,
        var controlPanelUrl: String? = null,
        var options: List<Option> = emptyList(),
        var dependsOns: List<DependsOn> = emptyList(),
        var dependsOnAnyList: List<DependsOnAny> = emptyList(),
        var helpUrl: String? = null,
        var closeOnInvoke: Boolean = false,
        var style: String? = null): Parcelable {

    /**
     * Each plusAssign copies the list, appends, and stores a new read-only list, so `setting +=
     * option` replaces the property; lists read from it earlier keep their old contents.
     */
    operator fun plusAssign(option: Option) {
        options = options.toMutableList().apply { add(option) }.toList()
    }

    operator fun plusAssign(dependsOn: DependsOn) {
        dependsOns = dependsOns.toMutableList().apply { add(dependsOn) }.toList()
    }

    operator fun plusAssign(dependsOnAny: DependsOnAny) {
        dependsOnAnyList = dependsOnAnyList.toMutableList().apply { add(dependsOnAny) }.toList()
    }

    val isRange: Boolean get() = clazz == "range"
    val isDualRange: Boolean get() = clazz == "dual-range"
    val isChoice: Boolean get() = clazz == "list"
    val isSwitch: Boolean get() = clazz == "boolean"
    val isText: Boolean get() = clazz == "text"
    val isSleep: Boolean get() = clazz == "sleep"
    val isAlarm: Boolean get() = clazz == "alarms"
    val isButton: Boolean get() = clazz == "button"
    val isIcon: Boolean get() = clazz == "iconlist"
    val isMenuGroup: Boolean get() = clazz == "menugroup"
    /**
     * Only nine classes are checked, so a null or unrecognised clazz, and also "menugroup", make
     * this true.
     */
    val isUnsupported: Boolean get() = !isRange && !isDualRange && !isChoice && !isSwitch &&
            !isText && !isSleep && !isAlarm && !isButton && !isIcon

    /**
     * These flags pick out special settings by id rather than by clazz.
     */
    val isReset: Boolean get() = id == "reset"
    val isAutoFill: Boolean get() = id == "auto_fill"
    val isHapticFeedback: Boolean get() = id == "haptic_feedback"
    val isReloadArtwork: Boolean get() = id == "reload_artwork"
    val isKleerPair: Boolean get() = id == "kleer_pair"

    /**
     * Returns the first option whose name equals the argument; a null argument matches the first
     * option whose name is null.
     */
    fun getOption(name: String?): Option? = options.find { it.name == name }

    /**
     * Falls back to a fresh empty Option when no option name equals value or options is empty, so
     * callers never get null but may get an Option whose fields are all null.
     */
    val selectedOption: Option get() = options.find { it.name == value } ?: Option()

    val isPairingWithSub get() = value == "PAIRING"

    /**
     * id, displayName, clazz, the boolean flags and the dependency lists are kept; the options
     * list is taken over by reference, not copied.
     */
    fun update(otherSetting: Setting) {
        // Update fields that can change.
        value = otherSetting.value
        day = otherSetting.day
        hour = otherSetting.hour
        minute = otherSetting.minute
        description = otherSetting.description
        options = otherSetting.options
        style = otherSetting.style
    }

    fun getRequestParamValue(): String {
        // Buttons always send "1"; otherwise the current value is sent, else the first option's
        // name, else "". For example, value null with options [TV, MOVIE] gives "TV". When value
        // is null, the first option must have a name, or the !! throws.
        return if(isButton) "1" else value ?: if(options.isNotEmpty()) options[0].name!! else ""
    }

    /**
     * Returns null when value is empty; otherwise it builds one ListeningModeModel per option,
     * with the icon resource from getIconResource and the selected flag set on the option whose
     * name equals value. The 4 is only the list's starting capacity.
     */
    fun getListeningModesViewModel(): ListeningModesModel? {
        val listeningModes = ArrayList<ListeningModeModel>(4)
        if (StringUtils.isNotEmpty(value)) {
            for (listeningMode in options) {
                listeningModes.add(
                    ListeningModeModel(
                        listeningMode.displayName,
                        listeningMode.name,
                        listeningMode.getIconResource(),
                        listeningMode.icon,
                        value == listeningMode.name
                    )
                )
            }
            return ListeningModesModel(displayName, value!!, listeningModes)
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match Creator.createFromParcel exactly, so a new field needs its write
     * and its read added at the same position. Booleans are written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(displayName)
        dest.writeString(description)
        dest.writeString(explanation)
        dest.writeString(icon)
        // Each nullable int is written as a lone 0 for null, or as 1 followed by the value;
        // iconRes = 42 writes 1, 42.
        dest.apply { iconRes.let { if(it == null)  writeInt(0) else { writeInt(1); writeInt(it) } } }
        dest.writeString(name)
        dest.writeString(value)
        dest.writeString(clazz)
        dest.apply { enabled.let { if(it == null) writeInt(0) else { writeInt(1); writeInt(it) } } }
        dest.writeInt(if(disable) 1 else 0)
        dest.writeInt(if(readOnly) 1 else 0)
        dest.apply { count.let { if(it == null) writeInt(0) else { writeInt(1); writeInt(it) } } }
        dest.apply { day.let { if(it == null) writeInt(0) else { writeInt(1); writeInt(it) } } }
        dest.apply { hour.let { if(it == null) writeInt(0) else { writeInt(1); writeInt(it) } } }
        dest.apply { minute.let { if(it == null) writeInt(0) else { writeInt(1); writeInt(it) } } }
        dest.apply { sleep.let { if(it == null) writeInt(0) else { writeInt(1); writeInt(it) } } }
        dest.writeString(pattern)
        dest.writeString(patternError)
        dest.writeString(url)
        dest.writeInt(if(refresh) 1 else 0)
        dest.writeInt(if(required) 1 else 0)
        dest.writeInt(if(hideIfDisabled) 1 else 0)
        dest.apply { minimumSchemaVersion.let { if(it == null) writeInt(0) else { writeInt(1); writeInt(it) } } }
        dest.apply { maximumSchemaVersion.let { if(it == null) writeInt(0) else { writeInt(1); writeInt(it) } } }
        dest.writeString(confirmAction)
        dest.writeString(controlPanelUrl)
        // Each list is written as its size followed by each element's own parcel form, so the
        // reader knows how many entries to read.
        dest.writeInt(options.size)
        options.forEach { it.writeToParcel(dest, flags)}
        dest.writeInt(dependsOns.size)
        dependsOns.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(dependsOnAnyList.size)
        dependsOnAnyList.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(helpUrl)
        dest.writeInt(if(closeOnInvoke) 1 else 0)
        dest.writeString(style)
    }

    /**
     * Reads with the same flag and count conventions. id and displayName are non-null properties,
     * so their reads are asserted with !!. For each list, MutableList reads the count first and
     * then runs its lambda that many times, and each run reads one element's fields in sequence.
     */
    class Creator : Parcelable.Creator<Setting> {
        override fun createFromParcel(source: Parcel): Setting {
            return Setting(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if(source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if(source.readInt() == 0) null else source.readInt(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    if(source.readInt() == 0) null else source.readInt(),
                    if(source.readInt() == 0) null else source.readInt(),
                    if(source.readInt() == 0) null else source.readInt(),
                    if(source.readInt() == 0) null else source.readInt(),
                    if(source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    if(source.readInt() == 0) null else source.readInt(),
                    if(source.readInt() != 0) source.readInt() else null,
                    source.readString(),
                    source.readString(),
                    MutableList(source.readInt()) { Option.CREATOR.createFromParcel(source) },
                    MutableList(source.readInt()) { DependsOn.CREATOR.createFromParcel(source) },
                    MutableList(source.readInt()) { DependsOnAny.CREATOR.createFromParcel(source) },
                    source.readString(),
                    source.readInt() != 0,
                    source.readString())
        }

        /**
         * Returns an empty array of the requested length for the framework to fill.
         */
        override fun newArray(size: Int): Array<out Setting?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so Android can find the Creator when unparceling a Setting.
         */
        @JvmField val CREATOR: Parcelable.Creator<Setting> = Creator()
    }
}
