/*
 * Describes a named overwrite, built from SAX attributes, that collects request parameter strings
 * one at a time.
 */
package com.brinelio.sovi.model.content

import org.xml.sax.Attributes

data class Overwrite(
    val name: String,
    val service: String?,
    var params: List<String> = emptyList()
) {
    fun addRequestParameter(content: String) {
        // Replaces params with a new list that has content appended, keeping order and duplicates.
        params = params + content
    }

    companion object {
        fun fromAttributes(attributes: Attributes) = Overwrite(
            name = attributes.getValue("name"),
            service = attributes.getValue("service")
        )
    }
}
