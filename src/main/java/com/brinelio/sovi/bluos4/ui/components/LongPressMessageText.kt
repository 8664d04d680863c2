/*
 * Shows the current long-press message as padded small title-coloured text; reading the state's
 * value makes it recompose whenever the message changes.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

@Composable
fun LongPressMessageText(longPressMessage: MutableState<String>) {
    // An empty message still lays out this padded Text.
    Text(
        text = longPressMessage.value,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = BluOSTheme.typography.smallTextButton,
        color = BluOSTheme.colors.titleColor
    )
}
