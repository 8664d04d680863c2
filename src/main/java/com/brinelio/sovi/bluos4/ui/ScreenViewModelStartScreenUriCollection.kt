/*
 * Mirrors the stored screen URI for rootUri into _screenUri, suspending while that flow emits.
 */
package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.helper.AppSettingsProvider

internal suspend fun ScreenViewModel.startScreenUriCollection(rootUri: String) {
    AppSettingsProvider.screenUri(rootUri).collect {
        // A different URI replacing a non-blank current one clears the params first, so old
        // parameters don't travel with the new URI.
        if (_screenUri.value?.isNotBlank() == true && it != _screenUri.value) {
            _params.onNext(emptyMap())
        }
        _screenUri.onNext(it)
    }
}
