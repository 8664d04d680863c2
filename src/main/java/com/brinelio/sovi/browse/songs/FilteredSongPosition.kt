/*
 * Wraps the shared position for one song so that a row's binding can observe isPlayingSong. The
 * first callback added registers relay on the shared position, and removing the last one
 * unregisters it, so only rows being listened to stay attached. relay forwards only playingSong
 * and all-property changes, so cursor-only notifications do not re-evaluate the rows.
 */
package com.brinelio.sovi.browse.songs

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.Observable
import com.brinelio.sovi.bluesound.BR
import com.brinelio.sovi.model.content.Song

/**
 * The [CurrentSongPosition] as one song row sees it: whether its song is the one playing. It
 * follows the shared position only while something (the row's binding) listens to it.
 */
class FilteredSongPosition(@get:Bindable val position: CurrentSongPosition, private val song: Song) : BaseObservable() {

    /**
     * Counts the callbacks currently attached to this object, which decides when relay is added to
     * and removed from the shared position.
     */
    private var listeners = 0

    private val relay = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (propertyId == BR.playingSong || propertyId == BR._all) notifyPropertyChanged(BR.playingSong)
        }
    }

    @get:Bindable
    val isPlayingSong: Boolean
        get() = position.isCurrent(song)

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        super.addOnPropertyChangedCallback(callback)
        if (listeners++ == 0) position.addOnPropertyChangedCallback(relay)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        super.removeOnPropertyChangedCallback(callback)
        // The listeners > 0 check keeps extra removals from driving the count below zero.
        if (listeners > 0 && --listeners == 0) position.removeOnPropertyChangedCallback(relay)
    }
}
