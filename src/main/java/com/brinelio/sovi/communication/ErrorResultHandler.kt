/*
 * Parses a response only for its error: no element changes anything, and the ResultError passed to
 * setResultError is stored on errorResult.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.AbstractErrorResult
import com.brinelio.sovi.model.content.ResultError
import org.xml.sax.Attributes

class ErrorResultHandler : AbstractXmlHandler() {

    /**
     * An anonymous subclass, since AbstractErrorResult is abstract.
     */
    val errorResult: AbstractErrorResult = object : AbstractErrorResult() {}

    override fun setResultError(error: ResultError) {
        errorResult.resultError = error
    }

    override fun elementStarted(localName: String, attributes: Attributes) {

    }

    override fun elementEnded(localName: String, content: String) {

    }
}
