/*
 * Holds tutorial screen state for data binding: a step number, a last-step flag, a title and a
 * description. The action and close button handlers each set a new Event on their own LiveData,
 * which observers read through onActionClick and onCloseClick.
 */
package com.brinelio.sovi.browse

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brinelio.sovi.helper.Event
import com.brinelio.sovi.util.ObservableViewModel

class TutorialViewModel : ObservableViewModel() {
    private var _tutorialAction = MutableLiveData<Event<Unit>>()
    var onActionClick: LiveData<Event<Unit>> = _tutorialAction

    private var _tutorialClose = MutableLiveData<Event<Unit>>()
    var onCloseClick: LiveData<Event<Unit>> = _tutorialClose

    val step = ObservableInt()
    val lastStep = ObservableBoolean()

    val title = ObservableField<String>()
    /**
     * Typed as CharSequence so it can hold styled spans, not only plain strings.
     */
    val description = ObservableField<CharSequence>()

    fun tutorialActionButtonClick() {
        _tutorialAction.value = Event(Unit)
    }

    fun tutorialCloseButtonClick() {
        _tutorialClose.value = Event(Unit)
    }
}
