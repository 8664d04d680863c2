/*
 * Turns the XML reply to a player-link request into a DialogResultModel. The request goes to the
 * URI given at construction. A private SAX handler fills in the dialog as elements open and close.
 * Parse errors are swallowed, so callers get whatever dialog state was built before the failure.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ButtonModel
import com.brinelio.sovi.model.component.DialogResultModel
import java.io.InputStream
import javax.xml.parsers.SAXParser
import org.xml.sax.Attributes
import org.xml.sax.SAXException

internal class WSCPlayerLink(val uri: String) : WebServiceCall<DialogResultModel>() {

    public override fun getAction(): String? {
        return uri
    }

    public override fun parseResult(parser: SAXParser, response: InputStream): DialogResultModel {
        val handler = Handler()
        try {
            parser.parse(response, handler)
        } catch (ignore: SAXException) {
            // Parse errors are ignored; whatever was parsed so far is returned
        }
        return handler.dialog
    }

    private class Handler : AbstractXmlHandler() {

        /**
         * Starts empty, so a reply with no dialog element, or one that fails before reaching it,
         * still gives a result. A later dialog element replaces this object, so buttons or a
         * closeAction read before it are lost.
         */
        var dialog = DialogResultModel.empty()
        lateinit var button: ButtonModel

        override fun elementStarted(localName: String, attributes: Attributes) {
            if ("dialog" == localName) {
                // new dialog element
                dialog = DialogResultModel.fromAttributes(attributes)
            } else if ("button" == localName) {
                button = ButtonModel.fromAttributes(attributes)
            } else if (inElement("button") && "action" == localName) {
                button.action = ActionModel.fromAttributes(attributes)
            } else if ("closeAction" == localName) {
                dialog.closeAction = ActionModel.fromAttributes(attributes)
            }
        }

        override fun elementEnded(localName: String, content: String) {
            if ("button" == localName) {
                dialog.buttons.add(button)
            }
        }


    }
}
