/*
 * Shared state for XML handlers: the service name, the item being built, and the result list.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.ResultListWithError

abstract class ContextItemHandler<T>(service: String) : AbstractXmlHandler() {
    protected var service: String = service
    protected var contextItem: T? = null

    var list: ResultListWithError<T> = ResultListWithError(ArrayList())
}
