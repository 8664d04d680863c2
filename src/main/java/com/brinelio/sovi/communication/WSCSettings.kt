/*
 * Sends Settings, reads the whole reply into one string, and wraps the Element tree that
 * Element.fromXml builds from it in a Settings.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.player.Element
import com.brinelio.sovi.model.player.Settings
import java.io.InputStream
import javax.xml.parsers.SAXParser

/**
 * Reads the player's settings tree (root <settings schemaVersion> with menuGroup and setting
 * children) as an Element.
 */
internal class WSCSettings : WebServiceCall<Settings>() {
    override fun getAction(): String = "Settings"

    /**
     * readText decodes the stream as UTF-8 and reads it to the end before any parsing starts.
     */
    override fun parseResult(parser: SAXParser, response: InputStream): Settings =
        Settings(Element.fromXml(response.bufferedReader().readText()))
}
