/*
 * Sends a command with an optional service and parameters, then parses the reply with an
 * ErrorResultHandler and returns that handler's error result. A null params adds no parameters.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.helper.RequestParams
import com.brinelio.sovi.model.content.AbstractErrorResult
import java.io.InputStream
import javax.xml.parsers.SAXParser

/**
 * Like WSCSimple, but an error document in the response is reported.
 */
internal class WSCSimpleWithResult(private val command: String, service: String?, params: RequestParams?) :
    WebServiceCall<AbstractErrorResult>(service) {

    init {
        params?.let { putRequestParams(it) }
    }

    override fun getAction(): String = command

    override fun parseResult(parser: SAXParser, response: InputStream): AbstractErrorResult {
        val handler = ErrorResultHandler()
        parser.parse(response, handler)
        return handler.errorResult
    }
}
