/*
 * Holds the now-playing background artwork URL and the sample-rate display preference for
 * observers. The preference flow from AppSettingsProvider is collected in viewModelScope for the
 * model's lifetime and copied into sampleRateFlow. Writes go through
 * setSampleRateDisplayPreference and show up once the flow emits them.
 */
package com.brinelio.sovi.bluos4.ui.nowplaying

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinelio.sovi.helper.AppSettingsProvider
import kotlinx.coroutines.launch

class NowPlayingViewModel: ViewModel() {

  private val _backgroundImageURL = MutableLiveData<String>()
  val backgroundImageURL: LiveData<String> get() = _backgroundImageURL

  private val _sampleRateFlow = MutableLiveData<String?>()
  val sampleRateFlow: LiveData<String?> get() = _sampleRateFlow

  init {
    viewModelScope.launch {
      AppSettingsProvider.getSampleRateDisplayPreference().collect {
        _sampleRateFlow.value = it
      }
    }
  }

  fun setBackgroundImageURL(url: String) {
    // Uses value rather than postValue, so callers must be on the main thread.
    _backgroundImageURL.value = url
  }

  fun setSampleRateDisplayPreference(showStreamFormat: Boolean) {
    viewModelScope.launch {
      AppSettingsProvider.setSampleRateDisplayPreference(showStreamFormat)
    }
  }

}
