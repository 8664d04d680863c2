/*
 * Draws a 54 dp browse row with an optional one-line title that takes all free width. On the right
 * it shows either a text button for the first menu action or a chevron. A tap on the row goes
 * through clickableAction with the row action and model, while the text button passes the first
 * menu action to the model's onActionClick. Without a title, a weighted spacer still pushes the
 * trailing element to the right edge.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.RowModel

@Composable
fun BrowseMenuRow(data: RowModel, model: ScreenViewModel? = null) {
    Row(
        modifier = Modifier
            .height(54.dp)
            .clickableAction(data.action, model)
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.screen_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (data.title != null) {
            Text(
                text = data.title,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                lineHeight = 20.sp,
                style = BluOSTheme.typography.listTitle
            )
            // This 4 dp gap keeps a long, ellipsized title from touching the trailing button or
            // chevron.
            Spacer(modifier = Modifier.width(4.dp))
        } else {
            Spacer(modifier = Modifier.weight(1f))
        }

        // The first menu action is shown as a text button; otherwise a chevron marks a clickable row
        if (data.menuActions.isNotEmpty() && data.menuActions[0].action != null && data.menuActions[0].text != null) {
            // The lambda is remembered per model and data pair and rebuilt when either changes.
            // Its !! depends on the null check above, made on the same data. If model is null, a
            // tap does nothing.
            val onClick: () -> Unit = remember(model, data) {
                {
                    model?.onActionClick(data.menuActions[0].action!!)
                }
            }
            TextButton(onClick = onClick) {
                Text(
                    text = data.menuActions[0].text!!,
                    fontWeight = FontWeight.Normal
                )
            }
        } else if (data.action != null) {
            // A row with neither a complete first menu action nor a row action ends with no
            // trailing element.
            Image(
                painter = painterResource(id = R.drawable.ic_chevron),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
    }
}
