/*
 * Holds one app-wide search term that starts empty. update and clear push new terms, and search
 * and searchFromUser turn them into streams delivered on the main thread.
 */
package com.brinelio.sovi.browse.search

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object SearchFilter {
    private val subject: BehaviorSubject<SearchUpdate> = BehaviorSubject.createDefault(SearchUpdate(""))

    @JvmStatic
    val currentValue: String
        get() = subject.value?.search ?: ""

    // User-typed, non-empty searches are debounced; everything else passes through immediately
    @JvmStatic
    fun search(): Observable<SearchUpdate> {
        // skip(1) drops the value the subject replays on subscribe, so subscribers see only later
        // updates.
        return subject.skip(1)
            .debounce {
                // Typing "ja" and then "jaz" within 750 ms emits only "jaz", while a clear emits
                // at once.
                if (it.search.isEmpty() || !it.fromUser) Observable.just(0L) else Observable.timer(
                    750,
                    TimeUnit.MILLISECONDS,
                    Schedulers.computation()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun searchFromUser(): Observable<SearchUpdate> {
        return search()
            .filter { it.fromUser }
            .distinctUntilChanged()
    }

    @JvmStatic
    @JvmOverloads
    fun update(searchTerm: String?, fromUser: Boolean = true, fromSubmit: Boolean = false) {
        // A null term becomes "" and whitespace is trimmed, so "  jazz " is stored as "jazz".
        subject.onNext(SearchUpdate(searchTerm?.trim() ?: "", fromUser, fromSubmit))
    }

    @JvmStatic
    fun clear() {
        update("")
    }
}
