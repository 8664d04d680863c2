/*
 * Fetches the player settings tree, optionally for one id, and parses the XML into a Settings
 * object of nested menu groups, settings, options and dependencies. The SAX handler keeps two
 * stacks: open menu groups, and the names of open container elements (menuGroup, setting,
 * list-form dependsOn). Start tags build objects. End tags pop the stacks and attach each finished
 * object to its container, found by peeking the name stack. A settings element must start before
 * any other element, because settings and setting are lateinit and are only assigned there.
 */
package com.brinelio.sovi.communication

import android.net.Uri
import com.brinelio.sovi.model.content.ResultError
import com.brinelio.sovi.model.player.settings.DependsOn
import com.brinelio.sovi.model.player.settings.DependsOnAny
import com.brinelio.sovi.model.player.settings.MenuGroup
import com.brinelio.sovi.model.player.settings.Option
import com.brinelio.sovi.model.player.settings.Setting
import com.brinelio.sovi.model.player.settings.Settings
import okhttp3.Request
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import java.util.Stack
import javax.xml.parsers.SAXParser

/**
 * File-private shortcuts to the Attributes extensions, called with attributes as an explicit
 * argument inside the apply blocks below.
 */
private fun find(attributes: Attributes, name: String) = attributes.find(name)
private fun findInt(attributes: Attributes, name: String) = attributes.findInt(name)

class WSCNewSettings(val id: String? = null) : WebServiceCall<Settings?>() {

    // Local element names matched in both the start and the end handler.
    companion object {
        private const val ELEMENT_CONFIRM_ACTION = "confirmAction"
        private const val ELEMENT_DEPENDS_ON = "dependsOn"
        private const val ELEMENT_MENU_GROUP = "menuGroup"
        private const val ELEMENT_SETTING = "setting"
        private const val ELEMENT_SETTINGS = "settings"
        private const val ELEMENT_VALUE = "value"
        private const val ELEMENT_WEBVIEW = "webview"
        private const val ELEMENT_BUTTON = "button"
    }

    init {
        // A null id adds no request parameter.
        id?.let { putRequestParam("id", it) }
    }

    internal override fun createRequest(builder: Request.Builder) {
        // Only the URL is set on the builder.
        builder.url(getUrl(path))
    }

    internal override fun getAction(): String {
        return "Settings"
    }

    @Throws(IOException::class, SAXException::class)
    public override fun parseResult(parser: SAXParser, response: InputStream): Settings? {
        val handler = NewSettingsHandler()
        parser.parse(response, handler)
        return handler.settings
    }

    // Inner, so getIconUrl can read the enclosing call's host.
    private inner class NewSettingsHandler : AbstractXmlHandler() {

        /**
         * Innermost open menuGroup on top; peeked for url inheritance and as the target for nested
         * children.
         */
        var menuGroups = Stack<MenuGroup>()
        /**
         * Names of the open containers, innermost on top; valueParent reads it to route value and
         * dependsOn end tags.
         */
        var valueContainers = Stack<String>()

        lateinit var settings: Settings
        lateinit var setting: Setting
        lateinit var value: Option
        lateinit var dependsOnName: String

        /**
         * Icons not starting with "http" (which also covers "https") become absolute: the icon
         * becomes the path of an http URI built from host.ipAndPort(). With no host, or a null
         * icon, the attribute is returned unchanged.
         */
        private fun getIconUrl(attributes: Attributes, attr: String): String? {
            var icon = find(attributes, attr)
            this@WSCNewSettings.host?.let { host ->
                val uri = Uri.parse("http://" + host.ipAndPort())
                icon?.run {
                    if (!startsWith("http")) {
                        icon = uri.buildUpon().path(icon).build().toString()
                    }
                }
            }
            return icon
        }

        override fun elementStarted(localName: String, attributes: Attributes) {
            when (localName) {
                ELEMENT_SETTINGS -> {
                    settings = Settings()
                    settings.schemaVersion = findIntAttribute(attributes, "schemaVersion")
                }
                ELEMENT_MENU_GROUP -> {
                    // Pushed before any children arrive, so their end tags see menuGroup as their
                    // direct container.
                    valueContainers.push(ELEMENT_MENU_GROUP)

                    val group = MenuGroup(
                        id = find(attributes, "id")!!,
                        displayName = find(attributes, "displayName")!!,
                        icon = find(attributes, "icon")
                    ).apply {
                        defaults = "true" == find(attributes, "defaults")
                        showInline = "true" == find(attributes, "inline")
                        // With no url attribute, the enclosing group's url is inherited; for a
                        // top-level group with the stack empty, takeUnless avoids an
                        // EmptyStackException from peek and url stays null.
                        url = find(attributes, "url") ?: menuGroups.takeUnless { it.isEmpty() }?.peek()?.url
                        description = find(attributes, "description")
                        name = find(attributes, "name")
                        value = find(attributes, "value")
                        clazz = find(attributes, "class")
                        style = find(attributes, "style")
                    }

                    menuGroups.push(group)
                }
                ELEMENT_SETTING -> {
                    // Marks the setting as the container for its nested value and dependsOn
                    // elements.
                    valueContainers.push(ELEMENT_SETTING)

                    setting = Setting(
                        id = find(attributes, "id")!!,
                        displayName = find(attributes, "displayName")!!
                    ).apply {
                        clazz = find(attributes, "class")
                        name = find(attributes, "name")
                        required = "true" == find(attributes, "required")
                        // isButton is read here, after clazz and name were assigned above in this
                        // block; a button with no value attribute gets "1".
                        value = find(attributes, "value") ?: if (isButton) "1" else null
                        url = find(attributes, "url") ?: menuGroups.takeUnless { it.isEmpty() }?.peek()?.url
                        count = findInt(attributes, "count")
                        day = findInt(attributes, "day")
                        hour = findInt(attributes, "hour")
                        minute = findInt(attributes, "minute")
                        enabled = findInt(attributes, "enabled")
                        icon = getIconUrl(attributes, "icon")
                        description = find(attributes, "description")
                        explanation = find(attributes, "explanation")
                        refresh = "true" == find(attributes, "refresh")
                        pattern = find(attributes, "pattern")
                        patternError = find(attributes, "patternError")
                        hideIfDisabled = "true" == find(attributes, "hideIfDisabled")
                        // Only the literal "1" sets disable, while the other flags in this block
                        // need "true".
                        disable = "1" == find(attributes, "disable")
                        readOnly = "true" == find(attributes, "readonly")
                        helpUrl = find(attributes, "helpUrl")
                        closeOnInvoke = "true" == find(attributes, "closeOnInvoke")
                        style = find(attributes, "style")
                    }
                }
                // Both attach to the most recently started setting, so they must appear inside or
                // after one.
                ELEMENT_CONFIRM_ACTION -> setting.confirmAction = find(attributes, "text")
                ELEMENT_WEBVIEW -> setting.controlPanelUrl = find(attributes, "url")
                ELEMENT_VALUE -> {
                    // A value is only built here; its end tag decides whether it joins a menu
                    // group or a setting, or is ignored. An unparsable min, max, minRange or step
                    // is skipped, leaving that Option field unchanged.
                    value = Option().apply {
                        name = find(attributes, "name")
                        displayName = find(attributes, "displayName")
                        icon = getIconUrl(attributes, "icon")
                        iconActive = getIconUrl(attributes, "iconActive")
                        try {
                            find(attributes, "min")?.run { min = toInt() }
                        } catch (ignored: NumberFormatException) {
                        }
                        try {
                            find(attributes, "max")?.run { max = toInt() }
                        } catch (ignored: NumberFormatException) {
                        }
                        try {
                            find(attributes, "minRange")?.run { minRange = toInt() }
                        } catch (ignored: NumberFormatException) {
                        }
                        val stepAttr = find(attributes, "step")
                        stepAttr?.run {
                            try {
                                step = BigDecimal(this)
                            } catch (ignored: NumberFormatException) {
                            }
                        }
                        units = find(attributes, "units")
                    }
                }
                ELEMENT_DEPENDS_ON -> {
                    // The single form adds one name=value dependency and pushes nothing, so its
                    // end tag pops nothing. The list form pushes a container so that each nested
                    // value's text is added to this DependsOnAny.
                    if (find(attributes, "value") != null) {
                        setting += DependsOn(
                            name = find(attributes, "name")!!,
                            value = find(attributes, "value")!!
                        )
                    } else {
                        valueContainers.push(ELEMENT_DEPENDS_ON)
                        dependsOnName = find(attributes, "name")!!
                        setting += DependsOnAny(name = find(attributes, "name")!!)
                    }
                }
            }
        }

        override fun elementEnded(localName: String, content: String) {
            // Ends are handled only while inElement(ELEMENT_SETTINGS) reports true.
            if (inElement(ELEMENT_SETTINGS)) {
                if (ELEMENT_MENU_GROUP == localName) {
                    valueContainers.pop()
                    // After this pop, the stack top is the parent group if there is one; otherwise
                    // the group goes to the top-level elements.
                    val group = menuGroups.pop()

                    menuGroups.takeUnless { it.isEmpty() }?.peek()
                        ?.apply { plusAssign(group) }
                        ?: run {
                            settings.elements = settings.elements + group
                        }
                } else if (ELEMENT_SETTING == localName) {
                    valueContainers.pop()

                    // The setting's own marker is already popped, so peek shows its direct parent:
                    // a menu group, or else the top level.
                    if (valueParent(ELEMENT_MENU_GROUP)) {
                        menuGroups.peek().plusAssign(setting)
                    } else {
                        settings += setting
                    }
                } else if (valueParent(ELEMENT_DEPENDS_ON) && ELEMENT_DEPENDS_ON == localName) {
                    // Only the list form of dependsOn pushed a marker, so only it is popped here.
                    valueContainers.pop()
                } else if (valueParent(ELEMENT_DEPENDS_ON) && ELEMENT_VALUE == localName) {
                    // Each value's text is added to the latest DependsOnAny, the one opened by the
                    // enclosing dependsOn.
                    setting.dependsOnAnyList.last().add(content)
                } else if (valueParent(ELEMENT_MENU_GROUP) && ELEMENT_VALUE == localName) {
                    menuGroups.peek().plusAssign(value)
                } else if (valueParent(ELEMENT_SETTING) && ELEMENT_VALUE == localName) {
                    // Example: step 0.25 has scale 2, so "1.333" becomes "1.33" and "2.50" becomes
                    // "2.5"; a dual range "1,2.50" becomes "1,2.5". Locale.US keeps the decimal
                    // point as '.' whatever the device locale is.
                    setting += value

                    // Range values are reformatted to the number of fraction digits of the step
                    if (setting.isRange || setting.isDualRange) {
                        if (setting.value != null) {
                            val formatter = NumberFormat.getNumberInstance(Locale.US)
                            formatter.minimumFractionDigits = 0
                            formatter.isGroupingUsed = false
                            formatter.maximumFractionDigits = value.step.scale()
                            if (setting.isRange) {
                                try {
                                    setting.value = formatter.format(setting.value!!.toFloat())
                                } catch (ignored: NumberFormatException) {
                                }
                            } else {
                                val vals = setting.value!!.split(",")
                                // A dual value without exactly two comma-separated parts is left
                                // unformatted.
                                if (vals.size == 2) {
                                    try {
                                        setting.value = formatter.format(vals[0].toFloat()) + "," + formatter.format(vals[1].toFloat())
                                    } catch (ignored: NumberFormatException) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        fun valueParent(localName: String): Boolean {
            // False on an empty stack; otherwise it checks only the innermost container, not outer
            // ones.
            return valueContainers.isNotEmpty() && localName == valueContainers.peek()
        }

        override fun setResultError(error: ResultError) {
            // Stored on settings, so an error reported before the settings element starts would
            // hit the uninitialized lateinit.
            settings.resultError = error
        }
    }
}
