/*
 * A SAX handler that buffers element text and keeps the text of the last error element seen.
 * result wraps that text in a ResultError, or leaves the error null if no error element appeared.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.AbstractErrorResult
import com.brinelio.sovi.model.content.ResultError
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler

class ResultHandler : DefaultHandler() {

    private val content = StringBuilder(256)
    private var errorMessage: String? = null

    val result: AbstractErrorResult
        get() {
            // A new object is built on every read of result.
            val errorResult = object : AbstractErrorResult() {}
            errorResult.resultError = errorMessage?.let { ResultError(it) }
            return errorResult
        }

    @Throws(SAXException::class)
    override fun characters(ch: CharArray, start: Int, `length`: Int) {
        super.characters(ch, start, length)
        content.append(String(ch, start, `length`))
    }

    @Throws(SAXException::class)
    override fun endElement(uri: String, localName: String, qName: String) {
        super.endElement(uri, localName, qName)
        // Falls back to qName when localName is empty, as SAX parsers do when they are not
        // namespace-aware.
        if ("error" == localName.ifEmpty { qName }) {
            errorMessage = content.toString()
        }
        // Cleared at every end tag, so content holds only the text since the previous end tag.
        content.setLength(0)
    }
}
