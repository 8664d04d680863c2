/*
 * Calls the update action and returns the error result that ErrorResultHandler parses from the
 * reply.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.AbstractErrorResult
import java.io.InputStream
import javax.xml.parsers.SAXParser

internal class WSCUpdate : WebServiceCall<AbstractErrorResult>() {

    internal override fun getAction(): String? {
        return "update"
    }

    public override fun parseResult(parser: SAXParser, response: InputStream): AbstractErrorResult {
        val handler = ErrorResultHandler()
        parser.parse(response, handler)
        return handler.errorResult
    }

    companion object {

        /**
         * Builds an update call with the extra parameter doit set to 1; a plain WSCUpdate() sends
         * the action without it.
         */
        @JvmStatic
        fun forForcedUpdate(): WSCUpdate {
            val ws = WSCUpdate()
            ws.putRequestParam("doit", "1")
            return ws
        }
    }

}
