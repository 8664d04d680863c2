/*
 * Builds SlaveVolume requests through three factories and parses the reply into a SlaveVolume. Its
 * range and step come from the start tag, and its volume from the element text at the end tag. The
 * private constructor limits the parameter sets to those the factories build.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.helper.RequestParams
import com.brinelio.sovi.model.content.SlaveVolume
import java.io.InputStream
import java.math.BigDecimal
import javax.xml.parsers.SAXParser
import org.xml.sax.Attributes

/**
 * Reads or sets a zone slave's volume offset. Sent to the master with slave id and port, or to the
 * slave itself with only the volume. Reply: <slaveVolume min max step>volume</slaveVolume>.
 */
internal class WSCSlaveVolume private constructor(params: RequestParams) : WebServiceCall<SlaveVolume>() {

    init {
        putRequestParams(params)
    }

    override fun getAction(): String = "SlaveVolume"

    override fun parseResult(parser: SAXParser, response: InputStream): SlaveVolume? {
        val handler = SlaveVolumeHandler()
        parser.parse(response, handler)
        return handler.slaveVolume
    }

    /**
     * Element names are matched regardless of case, so slavevolume or SLAVEVOLUME also count.
     */
    private class SlaveVolumeHandler : AbstractXmlHandler() {
        var slaveVolume: SlaveVolume? = null

        override fun elementStarted(name: String, attributes: Attributes) {
            if ("slaveVolume".equals(name, ignoreCase = true)) {
                // Same defaults as the slaveVolume element of SyncStatus.
                slaveVolume = SlaveVolume(
                    attributes.findInt("min") ?: -10,
                    attributes.findInt("max") ?: 10,
                    BigDecimal(attributes.find("step") ?: "0.5")
                )
            }
        }

        override fun elementEnded(name: String, value: String) {
            if ("slaveVolume".equals(name, ignoreCase = true)) {
                // The text is trimmed before parsing, so "-2.5 " gives -2.5. Empty or non-numeric
                // text leaves the volume as it was, and nothing is set when no start tag created
                // the object.
                value.trim().toFloatOrNull()?.let { slaveVolume?.volume = it }
            }
        }
    }

    companion object {
        /**
         * No slave or port is sent, so this is the form addressed to the slave itself.
         */
        @JvmStatic
        fun setMasterVolume(volume: String?) = WSCSlaveVolume(RequestParams.create("volume", volume))

        /**
         * The port is sent as its decimal text, for example 11000 becomes "11000"; a null port is
         * passed to put as null.
         */
        @JvmStatic
        fun setSlaveVolume(id: String?, port: Int?, volume: String?) =
            WSCSlaveVolume(RequestParams.create("slave", id).put("port", port?.toString()).put("volume", volume))

        /**
         * With no volume parameter, the request only reads the current offset.
         */
        @JvmStatic
        fun getSlaveVolume(id: String?, port: Int?) =
            WSCSlaveVolume(RequestParams.create("slave", id).put("port", port?.toString()))
    }
}
