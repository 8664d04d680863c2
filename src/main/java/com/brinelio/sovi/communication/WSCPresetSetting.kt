/*
 * Loads a player's preset setting and parses the XML into a PresetSetting with its options. The
 * request URL is used as given when it starts with http in any letter case; otherwise getUrl
 * resolves it. The handler ignores every setting except the one identified as preset. It uses the
 * processingPresetSetting flag so that only value elements belonging to that setting become
 * Options.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.ResultError
import com.brinelio.sovi.model.player.settings.Option
import com.brinelio.sovi.model.player.settings.PresetSetting
import com.brinelio.sovi.model.player.settings.Setting
import java.io.InputStream
import java.util.Locale
import javax.xml.parsers.SAXParser
import okhttp3.Request
import org.xml.sax.Attributes

private const val ELEMENT_SETTING = "setting"
private const val ELEMENT_VALUE = "value"

internal class WSCPresetSetting(private val url: String) : WebServiceCall<PresetSetting>() {

    internal override fun createRequest(builder: Request.Builder) {
        // A value starting with "HTTPS" or "http" is used unchanged. A relative path goes through
        // getUrl.
        builder.url(if (url.lowercase(Locale.ROOT).startsWith("http")) {
            url
        } else {
            getUrl(url)
        })
    }

    internal override fun getAction(): String? {
        return null
    }

    public override fun parseResult(parser: SAXParser, response: InputStream): PresetSetting {
        val handler = PresetSettingHandler()
        parser.parse(response, handler)
        return handler.presetSetting
    }

    private inner class PresetSettingHandler: AbstractXmlHandler() {
        val presetSetting: PresetSetting = PresetSetting()
        /**
         * True only between the start and end of the preset setting element; any closing setting
         * element clears it.
         */
        var processingPresetSetting = false
        lateinit var option: Option

        override fun elementStarted(localName: String, attributes: Attributes) {
            if (ELEMENT_SETTING == localName) {
                // new preset setting element
                val settingIdentifier = findAttribute(attributes, "id") ?: findAttribute(attributes, "name")
                if (settingIdentifier == "preset") {
                    processingPresetSetting = true
                    presetSetting.setting=Setting(settingIdentifier,findAttribute(attributes, "displayName"))
                    presetSetting.setting.value=findAttribute(attributes, "value")
                    presetSetting.setting.url=findAttribute(attributes, "url")
                }
            } else if (ELEMENT_VALUE == localName && processingPresetSetting) {
                option = Option()
                option.name=findAttribute(attributes, "name")
                option.displayName=findAttribute(attributes, "displayName")
            }
        }

        override fun elementEnded(localName: String, content: String) {
            if (ELEMENT_SETTING == localName) {
                processingPresetSetting = false
            } else if (inElement(ELEMENT_SETTING) && ELEMENT_VALUE == localName && processingPresetSetting) {
                // Appends the option built when the matching value element opened. The flag and
                // the inElement check keep value elements outside the preset setting out.
                presetSetting.setting.plusAssign(option)
            }
        }

        override fun setResultError(error: ResultError) {
            presetSetting.resultError=error
        }
    }
}
