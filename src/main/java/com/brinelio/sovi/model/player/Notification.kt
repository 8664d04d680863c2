/*
 * Describes a player notification that Parcelize writes to and reads from Parcels; its buttons are
 * built by adding to three lists in step.
 */
package com.brinelio.sovi.model.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A player notification: type 2 is an upgrade, 1 anything else. Buttons are parallel lists of
 * label, url and an externalBrowse flag ("true"/"false"). displayTime is in seconds, 0 for none.
 */
@Parcelize
class Notification(
    var type: Int = 0,
    var message: String? = null,
    var displayTime: Int = 0,
    val buttonLabels: ArrayList<String> = ArrayList(),
    val buttonURLs: ArrayList<String> = ArrayList(),
    val externalBrowseInfo: ArrayList<String> = ArrayList()
) : Parcelable {
    /**
     * Call the three add methods once each per button, in the same order, so that index i of every
     * list describes button i.
     */
    fun addLabel(label: String) { buttonLabels += label }
    fun addURL(url: String) { buttonURLs += url }
    fun addExternalBrowse(externalBrowse: String) { externalBrowseInfo += externalBrowse }
}
