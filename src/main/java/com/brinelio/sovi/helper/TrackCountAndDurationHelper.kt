/*
 * Builds subtitle text for collections from track count, duration and release date, using plural
 * and string resources through ResourceProvider. Each part is left out when its value is zero or
 * missing, and null comes back when nothing remains.
 */
package com.brinelio.sovi.helper

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.model.content.Song
import com.brinelio.sovi.model.content.SongsCollection
import com.brinelio.sovi.util.toLongDate
import com.brinelio.sovi.util.secondsToMinutesText
import com.brinelio.sovi.util.secondsToTextTime

object TrackCountAndDurationHelper {

    /**
     * Concatenates the number of tracks (plural) and the total duration.
     *
     * if only one is available from the above, only that part is displayed.
     */
    @JvmStatic
    fun createTrackAndDurationString(nrOfTracks: Int, duration: Int): String? {
        if (nrOfTracks > 0 || duration > 0) {
            var string: String? = null
            if (nrOfTracks > 0) {
                string = ResourceProvider.getQuantityString(R.plurals.nTracks, nrOfTracks, nrOfTracks)
            }
            if (duration > 0) {
                val durationString = duration.secondsToTextTime()
                // For example, 12 tracks and 3600 seconds give the nTracks plural text joined to
                // the formatted duration by " - ". With 0 tracks, only the duration text remains.
                string = if (string == null) durationString else "$string - $durationString"
            }
            return string
        }
        return null
    }

    fun createSongCollectionInfoString(songCollection: SongsCollection, resultItem: Song? = null): String? {
        val releaseDate = songCollection.releaseDate
        // prefer the collection's release date, the result item's release date is the fallback
        val date = releaseDate?.let { it.toLongDate() }
            ?: resultItem?.releaseDate?.let { it.toLongDate() }
        val nr = if (songCollection.trackCount > 0) ResourceProvider.getQuantityString(R.plurals.nTracks, songCollection.trackCount, songCollection.trackCount) else null
        val duration = if (songCollection.duration > 0) "${songCollection.duration.secondsToMinutesText()} ${ResourceProvider.getString(R.string.abbreviation_minutes)}" else null
        return if (date == null && nr == null && duration == null) {
            null
        } else {
            var info = date ?: ""
            // The middle dot separates the date only when a count or duration follows, so a date
            // on its own carries no trailing separator.
            if (date != null && (nr != null || duration != null)) {
                info += " \u2022 " // middle dot
            }
            if (nr != null) {
                // The trailing space is kept even when there is no duration, so a count on its own
                // ends in a space.
                info += "$nr "
            }
            if (duration != null) {
                info += "(${duration})"
            }
            info
        }
    }

}
