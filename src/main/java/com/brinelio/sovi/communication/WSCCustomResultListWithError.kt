/*
 * Runs a request against a caller-given path and service, and returns the ResultListWithError that
 * a caller-supplied SAX handler builds while it parses the reply.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.ResultListWithError
import org.xml.sax.SAXException
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.SAXParser

class WSCCustomResultListWithError<T>(
    private val uri: String,
    service: String,
    private val contextItemHandler: ContextItemHandler<T>
) : WebServiceCall<ResultListWithError<T>>(service) {

    /**
     * The path is returned exactly as given to the constructor.
     */
    override fun getPath(): String {
        return uri
    }

    @Throws(IOException::class, SAXException::class)
    public override fun parseResult(parser: SAXParser, response: InputStream): ResultListWithError<T> {
        // Parsing is handed entirely to the caller's handler, and its list is returned as the
        // result, so the handler's state decides what the caller gets.
        parser.parse(response, contextItemHandler)
        return contextItemHandler.list
    }
}
