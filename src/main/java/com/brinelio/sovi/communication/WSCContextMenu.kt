/*
 * Parses the XML reply of a context menu request into a ContextMenuResultModel that holds a list
 * of items. The SAX handler keeps the item, action and nowPlayingMatch that are open at the
 * moment. Start tags build each model from its attributes. End tags attach an action or
 * nowPlayingMatch to the open item, then append the finished item to the result's items list. An
 * action or match can reach an item only if it closes while that item is still open.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ContextMenuResultModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.component.StatusMatchModel
import com.brinelio.sovi.model.content.ResultError
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.SAXParser

class WSCContextMenu(private val uri: String) : WebServiceCall<ContextMenuResultModel>() {

    override fun getAction(): String {
        return uri
    }

    @Throws(IOException::class, SAXException::class)
    override fun parseResult(parser: SAXParser?, response: InputStream?): ContextMenuResultModel {
        // A new handler for each parse, so open-element state from an earlier response cannot
        // carry over.
        val handler = ComponentContextScreenHandler()
        // With a null parser nothing is parsed and the handler's empty initial model is returned.
        parser?.parse(response, handler)
        return handler.contextMenuResultModel
    }

    private class ComponentContextScreenHandler : AbstractXmlHandler() {

        /**
         * Starts as an empty model so a reply with no contextMenu element still gives a non-null
         * result; a contextMenu start tag replaces the whole model.
         */
        var contextMenuResultModel = ContextMenuResultModel("", "", "", "")
        private var action: ActionModel? = null
        private var item: ItemModel? = null
        private var nowPlayingMatch: StatusMatchModel? = null

        override fun setResultError(error: ResultError) {
            contextMenuResultModel.resultError = error
        }

        /**
         * Only builds and remembers models here; the end tags below link them together.
         */
        override fun elementStarted(localName: String, attributes: Attributes) {
            when (localName) {
                "contextMenu" -> contextMenuResultModel = ContextMenuResultModel.fromAttributes(attributes)
                "item" -> item = ItemModel.fromAttributes(attributes)
                "action" -> action = ActionModel.fromAttributes(attributes)
                "nowPlayingMatch" -> nowPlayingMatch = StatusMatchModel.fromAttributes(attributes)
            }
        }

        override fun elementEnded(localName: String, content: String) {
            // The action goes to whichever item is open. If none is open it is dropped, but it is
            // still cleared so it cannot attach to a later item.
            if ("action" == localName) {
                action?.let { action ->
                    item?.action = action
                    this.action = null
                }
            } else if ("item" == localName) {
                // Items are appended in document order and cleared, so an action or match closing
                // after this point has no item to attach to.
                item?.run {
                    contextMenuResultModel.items.add(this)
                    item = null
                }
            } else if ("nowPlayingMatch" == localName) {
                // Same attach-then-clear pattern as action, targeting the open item's
                // nowPlayingMatch.
                nowPlayingMatch?.let { nowPlayingMatch ->
                    item?.nowPlayingMatch = nowPlayingMatch
                    this.nowPlayingMatch = null
                }
            }
        }
    }
}
