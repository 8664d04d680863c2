/*
 * Shows an error message centered across the full width, with its first letter capitalized and the
 * text cut to two lines. A button with accent colors appears below it only when the error model
 * has button text. The caller's onClick goes straight to that button, so the composable keeps no
 * state of its own.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.AsyncErrorModel
import java.util.Locale

@Composable
fun AsyncErrorOverlay(error: AsyncErrorModel, onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only a lowercase first character is title-cased, using the default locale. For example,
        // "network down" becomes "Network down", while an empty message or a leading digit is left
        // unchanged.
        val message = error.message.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }

        Text(
            text = message,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = BluOSTheme.typography.listTitle
        )

        // When buttonText is null, neither the spacer nor the button is drawn, so only the message
        // remains.
        error.buttonText?.let { buttonText ->
            Spacer(modifier = Modifier.height(20.dp))

            Button(
                modifier = Modifier.defaultMinSize(minWidth = 107.dp, minHeight = 36.dp),
                shape = BluOSTheme.shapes.component,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = BluOSTheme.colors.accent,
                    contentColor = BluOSTheme.colors.primary
                ),
                onClick = onClick
            ) {
                Text(buttonText)
            }

        }
    }
}
