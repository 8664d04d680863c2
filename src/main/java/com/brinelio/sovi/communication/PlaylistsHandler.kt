/*
 * Builds a playlist list from XML. Each name element starts a Playlist for the service carrying
 * the element's attributes. Its text becomes the name when the element ends, and the playlist is
 * then appended to list. A nextlink element records the next section's link.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.Playlist
import com.brinelio.sovi.model.content.ResultError
import org.xml.sax.Attributes

class PlaylistsHandler(service: String) : ContextItemHandler<Playlist>(service) {

    override fun setResultError(error: ResultError) {
        list.resultError = error
    }

    override fun elementStarted(localName: String, attributes: Attributes) {
        if ("name" == localName) {
            contextItem = Playlist(service)
            val n = attributes.length
            for (i in 0 until n) {
                val value = attributes.getValue(i)
                if (value != null) {
                    contextItem!!.put(attributes.getLocalName(i), value)
                }
            }
        }
    }

    override fun elementEnded(localName: String, content: String) {
        if ("name" == localName) {
            if (contextItem != null) {
                contextItem!!.setName(content)
                list.list.add(contextItem)
            }
            // Reset after each name, so a name end tag without a matching start adds nothing.
            contextItem = null
        } else if ("nextlink" == localName) {
            list.setNextSectionLink(content)
        }
    }
}
