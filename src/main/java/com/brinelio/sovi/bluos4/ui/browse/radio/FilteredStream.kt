package com.brinelio.sovi.bluos4.ui.browse.radio

import android.graphics.drawable.Drawable
import androidx.databinding.Observable
import androidx.databinding.Observable.OnPropertyChangedCallback
import androidx.databinding.PropertyChangeRegistry
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.helper.ResourceProvider

/**
 * Single-value [Observable] that notifies when its [isPlayingStream] status changes, or while its stream matches.
 */
class FilteredStream(
    private val streamUrl: String,
    private val activeStream: ActiveStream
) : Observable {

    var isPlayingStream = false
        private set

    private val propertyChangeRegistry = PropertyChangeRegistry()

    /**
     * Keep track of when [ActiveStream]'s [ActiveStream.activeStream] changes.
     * We can then determine if our [streamUrl] equals its [ActiveStream.activeStream], and
     * notify our listeners.
     */
    private val onPropertyChangedCallback: OnPropertyChangedCallback = object : OnPropertyChangedCallback() {
        // Any property change on ActiveStream causes a recheck; the changed id is ignored.
        override fun onPropertyChanged(observable: Observable, id: Int) {
            updateStream()
        }
    }

    val streamingIndicator: Drawable?
        get() {
            if (isPlayingStream) {
                // While matching, each read creates and starts a new animated drawable. If none
                // can be created, the static icon is returned.
                val drawable = ResourceProvider.createAnimatedVectorDrawable(R.drawable.playing_indicator)
                if (drawable != null) {
                    drawable.start()
                    return drawable
                }
            }

            return ResourceProvider.getDrawable(R.drawable.ic_playing_indicator)
        }

    override fun addOnPropertyChangedCallback(callback: OnPropertyChangedCallback) {
        // This is checked before adding, so only the first listener subscribes this object to
        // activeStream.
        val empty = propertyChangeRegistry.isEmpty()
        propertyChangeRegistry.add(callback)
        // Only add a listener to [activeStream] when there were no listeners
        if (empty) {
            activeStream.addOnPropertyChangedCallback(onPropertyChangedCallback)
            // Update
            updateStream()
        }
    }

    override fun removeOnPropertyChangedCallback(callback: OnPropertyChangedCallback) {
        propertyChangeRegistry.remove(callback)
        // Remove the listener from [activeStream] if there are no listeners
        if (propertyChangeRegistry.isEmpty) {
            // After the last listener is removed, ActiveStream stops holding this object and no
            // longer updates it.
            activeStream.removeOnPropertyChangedCallback(onPropertyChangedCallback)
        }
    }

    /**
     * Update our [isPlayingStream] field and notify our listeners if it changed or the stream matches
     */
    private fun updateStream() {
        val oldIsPlayingStream = isPlayingStream
        isPlayingStream = streamUrl == activeStream.activeStream

        // Going from false to false is silent, while true to true still notifies. This lets the
        // indicator be read again when the same stream reports a new track.
        if (oldIsPlayingStream != isPlayingStream || isPlayingStream) {
            // Data binding ids of the changed properties
            propertyChangeRegistry.notifyChange(this, 77)
            propertyChangeRegistry.notifyChange(this, 102)
        }
    }
}
