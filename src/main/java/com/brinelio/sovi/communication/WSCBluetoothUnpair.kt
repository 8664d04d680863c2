/*
 * Asks the BTDevices action to unpair the Bluetooth device with the given id, sent as the unpair
 * parameter, and returns only the parsed error result from the reply.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.AbstractErrorResult

import java.io.InputStream

import javax.xml.parsers.SAXParser

class WSCBluetoothUnpair(id: String): WebServiceCall<AbstractErrorResult>() {

    init {
        putRequestParam("unpair", id)
    }

    override fun getAction(): String {
        return "BTDevices"
    }

    override fun parseResult(
        parser: SAXParser,
        response: InputStream
    ): AbstractErrorResult {
        val handler = ErrorResultHandler()
        parser.parse(response, handler)
        return handler.errorResult
    }
}
