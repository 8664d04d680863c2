/*
 * Draws a tappable sort control for a screen, made of a sort icon and, when present, the sort
 * menu's text. A tap passes that same menu object to the optional view model. Nothing is drawn
 * when the menu is absent or has no items.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ScreenResultModel

@Composable
fun SortSelector(
    screen: ScreenResultModel,
    viewModel: ScreenViewModel? = null,
) {
    val sortMenu = screen.sortMenu
    // A null or empty item list hides the whole control, even when the menu has text.
    if (sortMenu != null && !sortMenu.items.isNullOrEmpty()) {
        // The menu text also serves as the accessibility click label. With a null view model the
        // row is still clickable, but a tap does nothing.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .wrapContentWidth()
                .clickableOnce(
                    onClickLabel = sortMenu.text,
                    onClick = { viewModel?.onSortSelectorMenuClick(sortMenu) },
                )
                .padding(horizontal = 0.dp, vertical = 4.dp)
        ) {

            // A null description makes accessibility services skip the icon, so the text and click
            // label carry its meaning.
            Image(
                painter = painterResource(id = R.drawable.ic_sort),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            // The 5 dp spacer is only added alongside text, so an icon-only control has no
            // trailing gap.
            sortMenu.text?.let { text ->
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = text,
                    style = BluOSTheme.typography.nowPlayingTitle
                )
            }
        }
    }
}
