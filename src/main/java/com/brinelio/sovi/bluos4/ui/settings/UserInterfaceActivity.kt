/*
 * Hosts UserInterfaceScreen and, on closing, reports whether the interface mode changed. onCreate
 * records the first mode from the settings flow as the baseline, and finish compares the current
 * mode with it before setting the result.
 */
package com.brinelio.sovi.bluos4.ui.settings

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope

import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.helper.AppSettingsProvider

import kotlinx.coroutines.launch

class UserInterfaceActivity : ComponentActivity() {
	private var modeAtStart: AppSettingsProvider.UserInterfaceMode? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		lifecycleScope.launch {
			AppSettingsProvider.userInterfaceMode().collect {
				// Only the first emission becomes the baseline, so later changes made on the
				// screen still count as changes.
				if (modeAtStart == null) {
					modeAtStart = it
				}
			}
		}
		setContent {
			BluOSTheme {
				UserInterfaceScreen {
					finish()
				}
			}
		}
	}

	override fun finish() {
		lifecycleScope.launch {
			AppSettingsProvider.userInterfaceMode().collect {
				// Equal modes give RESULT_OK; any other mode, including one read while the
				// baseline is still null, gives RESULT_UI_MODE_CHANGED.
				if (it == modeAtStart) {
					setResult(RESULT_OK)
				} else {
					setResult(RESULT_UI_MODE_CHANGED)
				}
				super.finish()
			}
		}
	}
}
