/*
 * Shows the header for the queue's autofill section: a one-line title and a button that sends a
 * tap to the view model's remove-autofill handler. The model is optional, so the header can be
 * drawn without one, as the preview does. Without a model, the button still shows but a tap does
 * nothing.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.QueueViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

@Composable
fun QueueAutofillHeaderItem(
    model: QueueViewModel? = null,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 13.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This gap adds 16dp above the row, on top of the column's own 13dp vertical padding.
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the title all the width the button leaves free, so a long title is
            // cut off with an ellipsis instead of pushing the button off the row.
            Text(
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                style = BluOSTheme.typography.sectionTitle,
                text = stringResource(R.string.playlist_autofill),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            TextButton(
                onClick = { model?.onPlayQueueRemoveAutofillClick() },
                content = {
                    Text(
                        text = stringResource(R.string.remove_autofill)
                    )
                }
            )
        }
    }
}

/**
 * The preview draws the header inside BluOSTheme because the title's style comes from the theme's
 * typography.
 */
@Preview
@Composable
fun QueueAutofillHeaderItemPreview() {
    BluOSTheme {
        QueueAutofillHeaderItem()
    }
}
