package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.helper.AppSettingsProvider

import kotlinx.coroutines.delay

internal suspend fun ScreenViewModel.searchAfterDelay(searchParams: Pair<String, String>, forceSearch: Boolean, uri: String?) {
    // only search once the term is long enough, or when forced
    if (searchParams.second.length > 2 || forceSearch) {
        // wait for the user to fully type the search term
        delay(2000L)
        AppSettingsProvider.writeRecentSearch(searchParams.second)
        uri?.also {
            _screenUri.onNext(it)
        }
        _params.onNext(mapOf(searchParams))
        return

    }
    // An unforced term of two characters or fewer emits the same key with an empty value, clearing
    // the search without delay.
    val cleared = Pair(searchParams.first, "")
    uri?.also {
        _screenUri.onNext(it)
    }
    _params.onNext(mapOf(cleared))
}
