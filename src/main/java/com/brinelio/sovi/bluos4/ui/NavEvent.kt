/*
 * Lists every kind of navigation request as a sealed hierarchy, so a when over NavEvent can cover
 * all cases without an else branch. @Parcelize supplies each variant's Parcelable implementation
 * from its constructor properties, so every property must be a type it can write.
 */
package com.brinelio.sovi.bluos4.ui

import android.os.Bundle
import android.os.Parcelable
import com.brinelio.sovi.model.content.ContextSourceItem
import kotlinx.parcelize.Parcelize

/**
 * A navigation request of the new UI, handled by MainActivity.onNavEvent (Parcelable, so
 * NowPlayingActivity can hand one back as a result).
 */
sealed class NavEvent : Parcelable {
    /**
     * bundle defaults to null, so callers may omit it.
     */
    @Parcelize data class ToId(val id: Int, val bundle: Bundle? = null) : NavEvent()
    @Parcelize data object Up : NavEvent()
    @Parcelize data object Back : NavEvent()
    @Parcelize data class ToUrl(val url: String, val title: String) : NavEvent()
    @Parcelize data class ToDeeplink(val uri: String) : NavEvent()
    @Parcelize data class LaunchPackage(val packageName: String) : NavEvent()
    @Parcelize data class SaveQueue(val uri: String, val title: String?) : NavEvent()
    @Parcelize data class AddToPlaylist(val uri: String, val title: String?) : NavEvent()
    @Parcelize data class BrowseContextSourceItem(val contextSourceItem: ContextSourceItem) : NavEvent()
    @Parcelize data object RefreshTab : NavEvent()
}
