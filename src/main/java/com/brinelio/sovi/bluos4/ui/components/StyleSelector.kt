/*
 * Draws a tappable style toggle from a screen's style selector: an icon showing grid or list
 * layout, followed by its label when one is present. Taps pass the selector's action and the
 * optional view model to clickableAction, and the padding is applied after the click modifier so
 * it sits inside the touch area.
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
fun StyleSelector(modifier: Modifier = Modifier, screen: ScreenResultModel, viewModel: ScreenViewModel? = null) {
    val styleSelector = screen.styleSelector
    Row(
        modifier = modifier
            .wrapContentWidth()
            .clickableAction(styleSelector?.action, viewModel)
            .padding(start = 0.dp, top = 4.dp, end = 2.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the exact type "grid" picks the grid icon; any other type, or a missing selector,
        // falls back to the list icon.
        Image(
            painter = painterResource(if (screen.styleSelector?.type == "grid") R.drawable.ic_style_type_grid else R.drawable.ic_style_type_list),
            contentDescription = screen.styleSelector?.text,
            modifier = Modifier.size(20.dp),
        )
        // With no text, both the spacer and the label are skipped, so the row shrinks to the 20 dp
        // icon alone; the same text also serves as the icon's content description.
        screen.styleSelector?.text?.let {
            Spacer(Modifier.width(5.dp))
            Text(
                text = it,
                style = BluOSTheme.typography.nowPlayingTitle,
            )
        }
    }
}
