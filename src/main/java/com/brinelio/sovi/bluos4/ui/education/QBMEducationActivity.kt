/*
 * Shows the QBM education screen in Compose inside the app theme. Closing finishes with no result
 * set, while the screen's button sets TRY_QBM_CLICKED as the result code first, so the caller can
 * tell the two outcomes apart.
 */
package com.brinelio.sovi.bluos4.ui.education

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

/**
 * Activity result code set when the screen's button is tapped.
 */
const val TRY_QBM_CLICKED = 37

/**
 * The queue-builder education full screen on phones; its button ends it with [TRY_QBM_CLICKED].
 */
class QBMEducationActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BluOSTheme {
                QBMEducationScreen(
                    onClose = { finish() },
                    onButtonClick = {
                        setResult(TRY_QBM_CLICKED)
                        finish()
                    }
                )
            }
        }
    }
}
