/*
 * Lays out caller content above a themed, full-width button in one column centred horizontally.
 * The column is pinned to the bottom centre of a box padded by 16 dp on every side.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

/**
 * A box holding [content] with a full-width primary button labelled [text] at its bottom.
 */
@Composable
fun ButtonBox(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The padding comes after the caller's modifier, so it sits inside any size the caller sets.
    Box(modifier = modifier.padding(16.dp), contentAlignment = Alignment.BottomCenter) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            content()
            // Accent fills the button and the primary colour is used for its label, with the
            // theme's component shape.
            androidx.compose.material.Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                shape = BluOSTheme.shapes.component,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = BluOSTheme.colors.accent,
                    contentColor = BluOSTheme.colors.primary
                )
            ) {
                Text(text = text, style = BluOSTheme.typography.button)
            }
        }
    }
}
