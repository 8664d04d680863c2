/*
 * Shows a screen heading in BluOSTheme's extra-large text style, but takes its colour from
 * MaterialTheme rather than BluOSTheme.
 */
package com.brinelio.sovi.bluos4.ui.components.common

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

@Composable
fun ScreenTitle(title: String) {
    Text(
        text = title,
        color = MaterialTheme.colors.primary,
        style = BluOSTheme.typography.textStyleXlarge,
    )
}
