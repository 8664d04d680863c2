package com.brinelio.sovi.bluos4.ui.browse.radio

import androidx.databinding.BaseObservable

/**
 * Contains information about the current audio stream. This information is updated when the player's track changes.
 * If a particular stream requires information about the currently active stream, use [filterForStream] to
 * filter by a provided stream URL. This will create an [Observable] which will only notify for changes where the
 * stream URL matches the provided stream URL.
 */
class ActiveStream : BaseObservable() {

    /**
     * The URL of the currently playing stream. If there is no active stream
     * playing (i.e. `isStreaming` is false), this will be null.
     */
    var activeStream: String? = null
        set(activeStream) {
            // Every assignment notifies, even when the URL is unchanged. FilteredStream relies on
            // this to notify again while its stream keeps matching.
            field = activeStream
            // Data binding id of the changed property
            notifyPropertyChanged(2)
        }

    /**
     * Construct an observable [FilteredStream] that will notify when there is a change in its stream matching
     * status, or while its stream matches.
     *
     * @param streamUrl The URL of the stream to filter against.
     * @return An observable [FilteredStream] whose `isPlayingStream` property tells
     * whether the provided [streamUrl] matches this object's [activeStream] field.
     */
    fun filterForStream(streamUrl: String): FilteredStream {
        // Each call returns a new FilteredStream. It subscribes to this object only once a
        // listener is added to it.
        return FilteredStream(streamUrl, this)
    }
}
