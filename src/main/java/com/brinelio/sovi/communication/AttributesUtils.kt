/*
 * SAX attribute lookups as extensions, each going through AbstractXmlHandler.findAttribute.
 */
package com.brinelio.sovi.communication

import org.xml.sax.Attributes

fun Attributes.find(name: String): String? {
    return AbstractXmlHandler.findAttribute(this, name)
}

/**
 * Null when missing or non-numeric, because any exception is discarded.
 */
fun Attributes.findInt(name: String): Int? {
    return runCatching {
        AbstractXmlHandler.findAttribute(this, name).toInt()
    }.getOrNull()
}

fun Attributes.isTrue(name: String): Boolean {
    return "true".equals(find(name), ignoreCase = true)
}
