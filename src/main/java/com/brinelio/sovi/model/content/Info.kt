/*
 * Bundles service, image, description and content-type strings, plus an HTML type constant.
 */
package com.brinelio.sovi.model.content

data class Info(val service: String?, val image: String?, val description: String?,
                val contentType: String?)

const val CONTENT_TYPE_TEXT_HTML = "text/html"
