/*
 * Base for calls whose reply is ignored: the request only sets its URL, and parsing always returns
 * null; the companion builds one for a given action name.
 */
package com.brinelio.sovi.communication

import java.io.InputStream
import javax.xml.parsers.SAXParser
import okhttp3.Request

abstract class WSCFireAndForget : WebServiceCall<Void?>() {

    companion object {
        @JvmStatic
        fun fireAndForget(action: String) =
            object : WSCFireAndForget() {
                override fun getAction(): String {
                    return action
                }
            }
    }

    internal override fun createRequest(builder: Request.Builder) {
        // Only the URL is set on the builder.
        builder.url(getUrl(path))
    }

    override fun parseResult(parser: SAXParser?, response: InputStream?): Void? {
        // This call does not return a result
        return null
    }
}
