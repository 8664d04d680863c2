/*
 * Requests a page of the play queue from rootUri with the given parameters and parses it into a
 * QueueResultModel. When the queue element opens, the handler creates the model and fills a list
 * sized to the queue's total with ItemModel.EMPTY placeholders. It then writes each parsed item
 * into its absolute slot. Buttons and their actions go either to the info panel or to the queue.
 * The finished item list is copied into the model when the queue element closes.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ButtonModel
import com.brinelio.sovi.model.component.ContextMenuModel
import com.brinelio.sovi.model.component.InfoPanelModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.component.QueueResultModel
import com.brinelio.sovi.model.component.StatusMatchModel
import java.io.InputStream
import javax.xml.parsers.SAXParser
import org.xml.sax.Attributes

internal class WSCQueue(val rootUri: String, val params: Map<String, String>) :
    WebServiceCall<QueueResultModel>() {

    init {
        // Each map entry is added as a request parameter at construction.
        for ((key, value) in params) {
            putRequestParam(key, value)
        }
    }

    internal override fun getAction(): String {
        return rootUri
    }

    public override fun parseResult(parser: SAXParser, response: InputStream): QueueResultModel {
        val handler = Handler()
        parser.parse(response, handler)
        return handler.queue
    }

    private class Handler : AbstractXmlHandler() {

        lateinit var queue: QueueResultModel
        /**
         * Counts the items seen so far in this reply; it is added to queue.offset to get each
         * item's absolute index.
         */
        private var listPosition = 0
        lateinit var items: MutableList<ItemModel>
        lateinit var button: ButtonModel
        lateinit var item: ItemModel

        override fun elementStarted(localName: String, attributes: Attributes) {
            if ("queue" == localName) {
                // new queue element
                queue = QueueResultModel.fromAttributes(attributes)
                items = (0 until queue.total).map{_ -> ItemModel.EMPTY}.toMutableList()
            } else if ("refreshOnStatusChange" == localName) {
                queue.refreshOnStatusChange = StatusMatchModel.fromAttributes(attributes)
            } else if ("button" == localName) {
                button = ButtonModel.fromAttributes(attributes)
            } else if ("item" == localName) {
                item = ItemModel.fromAttributes(attributes)
            } else if (inElement("item") && "nowPlayingMatch" == localName) {
                item.nowPlayingMatch = StatusMatchModel.fromAttributes(attributes)
            } else if (inElement("item") && "action" == localName) {
                item.action = ActionModel.fromAttributes(attributes)
            } else if (inElement("item") && "playAction" == localName) {
                item.playAction = ActionModel.fromAttributes(attributes)
            } else if (inElement("item") && "contextMenu" == localName) {
                item.contextMenu = ContextMenuModel.fromAttributes(attributes)
            } else if (inElement("button") && "action" == localName) {
                button.action = ActionModel.fromAttributes(attributes)
            } else if ("infoPanel" == localName) {
                queue.infoPanel = InfoPanelModel.fromAttributes(attributes)
            }
        }

        override fun elementEnded(localName: String, content: String) {
            if ("button" == localName) {
                if (inElement("infoPanel")) {
                    queue.infoPanel?.button = button
                } else {
                    queue.buttons.add(button)
                }
            } else if ("item" == localName) {
                // For example, with offset 20 the third item goes to index 22. An index outside 0
                // until total is dropped, leaving that slot's placeholder as it was.
                val index = queue.offset + listPosition++
                if (index in items.indices) {
                    items[index] = item
                }
            } else if ("queue" == localName) {
                // The queue is replaced by a copy, so the filled items list reaches the model only
                // once the queue element closes.
                queue = queue.copy(items=items)
            }
        }

    }
}
