/*
 * Sends SetMaster and reads the reply through a SyncStatusHandler built with the host the call
 * went to. The call returns whatever status the handler holds once parsing ends, which may be
 * null.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.SyncStatus
import java.io.InputStream
import javax.xml.parsers.SAXParser

/**
 * Makes a player that is reconnecting to its master stand alone again; the reply is its sync status.
 */
internal class WSCSetMaster : WebServiceCall<SyncStatus>() {
    override fun getAction(): String = "SetMaster"

    override fun parseResult(parser: SAXParser, response: InputStream): SyncStatus? {
        val handler = SyncStatusHandler(host)
        parser.parse(response, handler)
        return handler.syncStatus
    }
}
