package com.brinelio.sovi.analytics

import android.content.Context
import android.os.Bundle
import android.util.Pair
import timber.log.Timber

object FirebaseAnalytics {
    /**
     * Set by init; any track call made before init throws UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics

    private fun bundleFromAttributes(vararg attributes: Pair<String, String>): Bundle {
        val bundle = Bundle()
        for (pair in attributes) {
            val key = pair.first
            val value = pair.second
            // android.util.Pair fields can hold null even when typed as String, so pairs with a
            // null key or value are skipped. A repeated key keeps its last value.
            if (key != null && value != null) {
                bundle.putString(key, value)
            }
        }
        return bundle
    }

    @JvmStatic
    fun init(context: Context) {
        firebaseAnalytics =
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)
    }

    /**
     * Registers that the user is on [name] and the thing they interact with on that page is of
     * type [type]. For example [name] may be Artist and [type] may be Section Title, which means
     * user interaction logged would have something to do with a section title on an artist page.
     *
     * @param name the destination being visited by a user
     * @param type the type of thing the user is interacting with on the page
     * @param attributes optional list of key-value pair attributes to add to the event
     */
    @JvmStatic
    fun trackPageView(name: String?, type: String?, vararg attributes: Pair<String, String>) {
        // A blank name logs nothing. The trim drops every character up to ' ', so control
        // characters also count as blank.
        if (name == null || name.trim { it <= ' ' }.isEmpty()) {
            return
        }
        val bundle = bundleFromAttributes(*attributes)
        if (type != null && type.trim { it <= ' ' }.isNotEmpty()) {
            // This is added after the attributes, so it replaces any attribute also keyed "type".
            bundle.putString("type", type)
        }
        trackEvent(name, bundle)
    }

    /**
     * Logs that a particular action has occurred when the user interacted with the app.
     *
     * @param name the label of the action the user is undertaking
     * @param attributes optional list of key-value pair attributes to add to the event
     */
    @JvmStatic
    fun trackEvent(name: String, vararg attributes: Pair<String, String>) {
        trackEvent(name, bundleFromAttributes(*attributes))
    }

    /**
     * Logs that a particular action has occurred when the user interacted with the app.
     *
     * @param name the label of the action the user is undertaking
     * @param params bundle containing the event arguments
     */
    @JvmStatic
    fun trackEvent(name: String, params: Bundle) {
        Timber.i("tracking event: $name $params")
        firebaseAnalytics.logEvent(name, params)
    }

    @JvmStatic
    fun trackGroupAllButtonClick() {
        trackEvent("group_all_button_click")
    }

    // Parses events of the form "action:key1=value1,key2=value2"
    fun trackActionEvent(event: String) {
        // The input needs a ':' and an '=' in every comma-separated pair, or indexing throws. For
        // example, "play:src=queue,pos=3" logs event "play" with src and pos. Text after a second
        // ':' is ignored.
        val eventParts = event.split(":")
        val action = eventParts[0]
        val params = eventParts[1]
        val bundle = Bundle()
        params.split(",").forEach {
            val pair = it.split("=")
            bundle.putString(pair[0], pair[1])
        }
        trackEvent(action, bundle)
    }
}
