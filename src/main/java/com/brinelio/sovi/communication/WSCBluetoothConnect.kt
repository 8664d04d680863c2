/*
 * Sends a connect or disconnect command for one Bluetooth device id to the BTDevices action and
 * parses only the error result. The flag picks the parameter name, e.g. connect = false sends
 * disconnect=id.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.AbstractErrorResult

import java.io.InputStream

import javax.xml.parsers.SAXParser

class WSCBluetoothConnect(
    connect: Boolean = true, id: String
) : WebServiceCall<AbstractErrorResult>() {

    init {
        putRequestParam(if (connect) "connect" else "disconnect", id)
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
