/*
 * Shows an indeterminate circular progress spinner centred in all the space its parent allows,
 * with a themed preview.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

@Composable
fun FullScreenLoadingIndicator() {
    // fillMaxSize lets Alignment.Center place the spinner in the middle of the available area
    // rather than at its top-left corner.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

@Preview(showSystemUi = true)
@Composable
fun FullScreenLoadingIndicatorPreview() {
    BluOSTheme {
        FullScreenLoadingIndicator()
    }
}
