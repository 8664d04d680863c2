/*
 * Fetches the Bluetooth device list from the BTDevices action and builds a BluetoothDevices result
 * with a SAX handler that reads only attributes. The root element creates the result and each
 * device element with an id adds one entry. Device elements must therefore follow the root, since
 * the result is lateinit.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.BluetoothDevice
import com.brinelio.sovi.model.content.BluetoothDevices

import java.io.InputStream

import javax.xml.parsers.SAXParser

import org.xml.sax.Attributes

class WSCBluetoothDevices(etag: String?) : WebServiceCall<BluetoothDevices>() {

    init {
        // With an etag, the call sends it along with a timeout value of 100 and raises the client
        // timeout to 105,000 ms. Without one, no extra parameters are sent and the default timeout
        // applies.
        etag?.let {
            timeoutInMillis = 105_000
            putRequestParam("etag", it)
            putRequestParam("timeout", "100")
        }
    }

    override fun getAction(): String {
        return "BTDevices"
    }

    override fun parseResult(parser: SAXParser, response: InputStream): BluetoothDevices {
        val handler = BluetoothDevicesHandler()
        parser.parse(response, handler)
        return handler.bluetoothDevices
    }

    private class BluetoothDevicesHandler : AbstractXmlHandler() {

        lateinit var bluetoothDevices: BluetoothDevices

        override fun elementStarted(localName: String, attributes: Attributes) {
            // Names match case-insensitively; a missing etag becomes an empty string.
            if ("btdevices".equals(localName, ignoreCase = true)) {
                bluetoothDevices = BluetoothDevices(
                    attributes.find("etag") ?: "",
                    attributes.isTrue("connecting")
                )
            } else if ("device".equals(localName, ignoreCase = true)) {
                val id = attributes.find("id")
                // Device elements without an id are skipped.
                if (id != null) {
                    val paired = attributes.isTrue("paired")
                    val connected = attributes.isTrue("connected")
                    val connecting = attributes.isTrue("connecting")
                    val name = attributes.find("name")
                    val device = BluetoothDevice(id, paired, connecting, connected, name)
                    bluetoothDevices += device
                }
            }
        }

        /**
         * All data comes from attributes, so element content is ignored.
         */
        override fun elementEnded(localName: String, content: String) {

        }
    }
}
