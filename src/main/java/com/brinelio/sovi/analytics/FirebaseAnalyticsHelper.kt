/*
 * Sends events and user properties to a FirebaseAnalytics instance through static-style calls, and
 * logs each one to Timber first. init or setFirebaseAnalyticsForTesting must run before any
 * tracking call, or the lateinit field throws. Page views, plain events and action-bus strings are
 * each turned into a name plus a Bundle of string parameters. All of them go out through
 * trackEvent(name, Bundle).
 */
package com.brinelio.sovi.analytics

import android.content.Context
import android.os.Bundle
import android.util.Pair
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

object FirebaseAnalyticsHelper {
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * A safe-guard to ensure param names and values are not null.
     */
    private fun bundleFromAttributes(vararg attributes: Pair<String?, String?>): Bundle =
        Bundle().apply {
            // A pair with a null name or value is dropped without notice. A later pair with the
            // same name overwrites the earlier one.
            attributes.forEach { attribute ->
                val attributeName = attribute.first
                val attributeValue = attribute.second
                if (attributeName != null && attributeValue != null) {
                    putString(attributeName, attributeValue)
                }
            }
        }

    @JvmStatic
    fun init(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    fun setFirebaseAnalyticsForTesting(analytics: FirebaseAnalytics) {
        firebaseAnalytics = analytics
    }

    /**
     * Logs a page view as an event named after the page, with the page type as "type" parameter.
     */
    @JvmStatic
    fun trackPageView(name: String?, type: String?, vararg attributes: Pair<String?, String?>) {
        // A name that is null, empty, or made only of characters up to ' ' (spaces and control
        // characters) sends no event.
        if (name == null || name.trim { it <= ' ' }.isEmpty()) {
            return
        }
        val bundle : Bundle = bundleFromAttributes(*attributes)
        // type is added after the attributes, so it replaces an attribute that is also named type.
        if (type != null && type.trim { it <= ' ' }.isNotEmpty()) {
            bundle.putString("type", type)
        }
        trackEvent(name, bundle)
    }

    /**
     * Tracks events.
     */
    @JvmStatic
    fun trackEvent(name: String, vararg attributes: Pair<String?, String?>) {
        trackEvent(name, bundleFromAttributes(*attributes))
    }

    @JvmStatic
    fun trackEvent(name: String, params: Bundle) {
        Timber.i("FA Tracking event: $name $params")
        firebaseAnalytics.logEvent(name, params)
    }

    @JvmStatic
    fun setUserProperty(name: String, value: String) {
        Timber.i("FA Setting user property: $name=$value")
        firebaseAnalytics.setUserProperty(name, value)
    }

    @JvmStatic
    fun trackGroupAllButtonClick() {
        trackEvent("group_all_button_click")
    }

    /**
     * Track events from the action bus. These events should have the following pattern: eventName:attr1=value,attr2=value
     */
    fun trackActionEvent(event: String) {
        // The input must contain ':' and each attribute must contain '='; otherwise the index
        // lookups throw. Text after a second ':' or a second '=' is dropped.
        val actionEventParts = event.split(":")
        val eventName = actionEventParts[0]
        val attributesString = actionEventParts[1]

        val attributes = Bundle()
        attributesString.split(",").forEach {
            val attr = it.split("=")
            val attrName = attr[0]
            val attrValue = attr[1]
            attributes.putString(attrName, attrValue)

            // For example, "qbm_toggle:qbm=true" sets the qbm_status user property to on. Any
            // other value, such as "TRUE", sets it to off.
            if ("qbm_toggle" == eventName && "qbm" == attrName) {
                setUserProperty("qbm_status", if (attrValue == "true") "on" else "off")
            }
        }

        trackEvent(eventName, attributes)
    }
}
