/*
 * Base for result objects that carry an optional error.
 */
package com.brinelio.sovi.model.content

abstract class AbstractErrorResult {
    var resultError: ResultError? = null
}
