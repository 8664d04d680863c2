/*
 * Describes one notification in the queue: its id, text, icon, two display flags and creation
 * time.
 */
package com.brinelio.sovi.bluos4.ui

data class NotificationUiItem(
    val id: Int,
    val message: String,
    val icon: String,
    val visible: Boolean,
    var isCurrentlyVisible: Boolean = false,
    val timestamp: Long = System.currentTimeMillis()
)
