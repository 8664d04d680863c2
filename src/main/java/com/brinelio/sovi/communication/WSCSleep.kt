/*
 * Sends the Sleep action through WSCFireAndForget, with no parameters.
 */
package com.brinelio.sovi.communication

/**
 * Steps the player's sleep timer on; the status shows the new value.
 */
internal class WSCSleep : WSCFireAndForget() {
    override fun getAction(): String = "Sleep"
}
