/*
 * Holds a reply's message text, null until set, beside the inherited error.
 */
package com.brinelio.sovi.model.content

/**
 * The text of a reply's message element, or the error document it carried.
 */
class MessageResult : AbstractErrorResult() {
    var message: String? = null
}
