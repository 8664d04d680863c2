/*
 * Sends the SetInitialized action and reads the reply only for an error result, which
 * ErrorResultHandler extracts from the XML and returns as an AbstractErrorResult.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.AbstractErrorResult
import java.io.InputStream
import javax.xml.parsers.SAXParser

internal class WSCSetInitialized: WebServiceCall<AbstractErrorResult>() {
    internal override fun getAction(): String? {
        return "SetInitialized"
    }

    override fun parseResult(parser: SAXParser, response: InputStream): AbstractErrorResult {
        val handler = ErrorResultHandler()
        parser.parse(response, handler)
        return handler.errorResult
    }

}
