/*
 * Draws a full-width tappable row with an add icon and the item's optional title, centred with 20
 * dp above and below. A tap goes through clickableOnce and passes the item's ActionModel, when it
 * has one, to ScreenViewModel.onActionClick, so the view model decides what the action does.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ItemModel

@Composable
fun FormActionItem(data: ItemModel, screenViewModel: ScreenViewModel) {
    Surface(modifier = Modifier
        .fillMaxWidth()
        .clickableOnce {
            // Copying data.action into a local lets Kotlin smart-cast it after the null check. An
            // item without an action still renders, but a tap on it does nothing.
            val action = data.action
            if (action != null)
                screenViewModel.onActionClick(action)
        }) {
        // Paints the row with the theme's background colour.
        Column(
            modifier = Modifier.background(BluOSTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Horizontal centring keeps the icon and title together as one group in the middle of
            // the row. The 20 dp vertical padding sets the row's height around the 18 dp icon.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = 0.dp,
                        vertical = 20.dp
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services read only the title. The size call fixes it at 18 dp, and the later
                // fillMaxSize cannot grow it past that.
                Image(
                    painter = painterResource(R.drawable.ic_add_player_new),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(18.dp)
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // The 6 dp spacer sits inside the let, so with a null title the icon stands alone,
                // still centred, with no trailing gap.
                data.title?.let {
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = it,
                        style = TextStyle(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold
                        ),
                    )
                }

            }


        }

    }

}

private val model = ItemModel(
    title = "Add Custom Station",
    action = ActionModel(
        type = "form",
        uri = "/RadioAddPreset",
    )
)

@Preview(showBackground = true)
@Composable
private fun FormActionItemPreview() {
    BluOSTheme {
    }
}
