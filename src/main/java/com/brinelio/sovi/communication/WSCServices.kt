/*
 * Sends the Services action and hands the whole reply stream to NodeService.parseServices, whose
 * result is returned as it is.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.player.NodeService
import java.io.InputStream
import javax.xml.parsers.SAXParser

/**
 * Reads the player's services; the document is parsed by NodeService.parseServices (DOM).
 */
internal class WSCServices : WebServiceCall<NodeService.ServicesResult>() {
    override fun getAction(): String = "Services"

    override fun parseResult(parser: SAXParser, response: InputStream): NodeService.ServicesResult =
        NodeService.parseServices(response)
}
