/*
 * Renders a single-line section heading from a string resource, with a 16 dp gap above it, stacked
 * top-to-bottom and left-aligned in a column.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

@Composable
fun QueueUpNextFooterItem() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With the text's 13 dp vertical padding below, the heading sits 16 + 13 = 29 dp below the
        // item's top edge.
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )

        // Long localized titles are cut off with an ellipsis, so the heading never takes more than
        // one text line.
        Text(
            text = stringResource(R.string.queue_up_next_header),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 13.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BluOSTheme.typography.sectionTitle,
        )
    }
}

@Preview
@Composable
fun QueueUpNextFooterItemPreview() {
    // The preview wraps the item in BluOSTheme, the theme whose typography supplies the heading's
    // style.
    BluOSTheme {
        QueueUpNextFooterItem()
    }
}
