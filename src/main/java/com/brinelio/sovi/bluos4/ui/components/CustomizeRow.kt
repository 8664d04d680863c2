/*
 * Draws a full-width tappable row with a reorder icon and optional bold text taken from a
 * `CustomizeModel`. The row is enabled only when the model carries an action, and the action's
 * title goes to `clickableOnce` with the click handler. Clicks pass the action and `defaultOrder`
 * to the view model's `onCustomRowActionClick`. A loading placeholder and two empty previews
 * follow.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.CustomOrder
import com.brinelio.sovi.model.component.CustomizeModel

@Composable
fun CustomizeRow(data: CustomizeModel, model: ScreenViewModel? = null, defaultOrder: CustomOrder) {
    val modifier = Modifier.fillMaxWidth()
    // The row is enabled only when an action exists, and the non-null assertion in `onClick`
    // relies on clicks coming only while that action is present.
    val enabled = data.action != null
    val title = data.action?.title
    // With a null view model the handler does nothing, so the row can be drawn without one.
    val onClick = {
        if (model != null) {
            model.onCustomRowActionClick(data.action!!, defaultOrder)
        }
    }

    // When there is no action, `title` is null and `enabled` is false.
    Surface(
        modifier = modifier.clickableOnce(enabled, title, onClick),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.background(MaterialTheme.colors.background)
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 20.dp)
                    .fillMaxWidth()
            ) {
                // Has no content description, so accessibility services skip it. It is cropped
                // into an 18dp square and centred vertically in the row.
                Image(
                    painter = painterResource(id = R.drawable.ic_customize_reorder),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(18.dp)
                )

                // When `text` is null, both the 6dp gap and the label are left out, so the icon
                // sits alone in the centre.
                data.text?.let {
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = it,
                        style = TextStyle(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun CustomizeRowLoading() {
    // The 16dp spacer is emitted before the surface, in the caller's layout rather than inside the
    // surface.
    Spacer(modifier = Modifier.height(16.dp))

    Surface(
        modifier = Modifier.fillMaxWidth(),
    ) {
    }
}

@Preview
@Composable
fun CustomizeRowPreview() {
    // The theme block has no content, so this preview shows nothing.
    BluOSTheme {
    }
}

@Preview
@Composable
fun CustomizeRowLoadingPreview() {
    BluOSTheme {
    }
}
