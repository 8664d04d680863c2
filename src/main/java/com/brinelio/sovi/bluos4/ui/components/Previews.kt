package com.brinelio.sovi.bluos4.ui.components

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/** Preview on the app's dark background. */
@Preview(showBackground = true, backgroundColor = 0xFF111416, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class DefaultPreview

/** Preview on the light-grey (background 100) colour. */
@Preview(showBackground = true, backgroundColor = 0xFFF5F5F5)
annotation class Bg100Preview

/** Preview of a component in a phone-width frame on the dark background. */
@Preview(showBackground = true, backgroundColor = 0xFF111416, widthDp = 360)
annotation class BluOSPreview

/** Preview of a component behind which a background element is drawn. */
@Preview(showBackground = true, backgroundColor = 0xFF25292B)
annotation class PreviewWithBackgroundElement

/** Preview on a phone and on a tablet. */
@Preview(name = "phone", device = Devices.PHONE, showBackground = true)
@Preview(name = "tablet", device = Devices.TABLET, showBackground = true)
annotation class DevicePreviews
