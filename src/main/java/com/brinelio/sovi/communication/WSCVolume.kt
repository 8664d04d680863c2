/*
 * Builds a fire-and-forget "Volume" request that sets a volume level or a mute state, optionally
 * for grouped players. The companion factories pass -1 for the value they don't set, so
 * createRequest leaves that parameter out.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.player.Host

import okhttp3.Request

class WSCVolume(private val level: Int, private val mute: Int, private val group: Boolean) : WSCFireAndForget() {

    override fun getAction(): String = "Volume"

    override fun createRequest(builder: Request.Builder) {
        // A negative value means "not sent". For example, levelRequest(h, 30, false) sends
        // level=30 and no mute.
        if (level >= 0) {
            putRequestParam("level", level.toString())
        }
        if (mute >= 0) {
            putRequestParam("mute", mute.toString())
        }
        if (group) {
            putRequestParam("tell_slaves", "1")
        }

        // When a host was set, the URL is built from it; otherwise only getUrl(path) is used.
        val url = host?.let { getUrl(it, path) } ?: getUrl(path)
        builder.url(url)
    }

    companion object {

        @JvmStatic
        fun levelRequest(host: Host?, level: Int, group: Boolean): WSCVolume {
            return WSCVolume(level, -1, group).apply { this.host = host }
        }

        @JvmStatic
        fun muteRequest(host: Host?, mute: Int, group: Boolean): WSCVolume {
            return WSCVolume(-1, mute, group).apply { this.host = host }
        }
    }
}
