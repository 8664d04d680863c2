/*
 * Sends any command with an optional service and optional parameters, and its result is always
 * null. The parameters are put once, in the constructor; a null params adds none, and the command
 * is used as the action exactly as given.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.helper.RequestParams
import java.io.InputStream
import javax.xml.parsers.SAXParser

/**
 * Sends a command (a path, which may carry a query, or a full URL) with the service and params.
 * The response is not read.
 */
internal class WSCSimple(private val command: String, service: String?, params: RequestParams?) :
    WebServiceCall<Void?>(service) {

    init {
        params?.let { putRequestParams(it) }
    }

    override fun getAction(): String = command

    override fun parseResult(parser: SAXParser, response: InputStream): Void? = null
}
