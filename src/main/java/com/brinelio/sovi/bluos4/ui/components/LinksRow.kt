/*
 * Draws a full-width bordered card holding a title row and a vertical list of links, and sends
 * clicks to an optional ScreenViewModel. Only the first entry of menuActionList is used: its text
 * labels the title row, and its action goes to screenViewModel.onActionClick. Each LinkModel
 * becomes one Link that gets the same view model. Sample models and a themed preview follow.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.RowTitle
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.LinkModel
import com.brinelio.sovi.model.component.MenuActionModel

@Composable
fun LinksRow(
    title: String?,
    data: List<LinkModel>,
    menuActionList: List<MenuActionModel>,
    screenViewModel: ScreenViewModel? = null
) {
    // With an empty menuActionList, or a first entry with no text, this is null.
    val rowMenuActionText = menuActionList.firstOrNull()?.text
    // The outer card takes horizontal padding from the screen_padding dimension resource and uses
    // the theme's surface shape with a 1 dp themed border.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.screen_padding)),
        shape = BluOSTheme.shapes.surface,
        border = BorderStroke(1.dp, BluOSTheme.colors.surfaceBorder)
    ) {
        // The background comes after the padding, so it fills only the area inside the 16 dp start
        // and 8 dp end insets.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 8.dp)
                .background(MaterialTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(8.dp))
            RowTitle(
                title = title,
                menuActionText = rowMenuActionText,
                onMenuActionClick = remember(menuActionList, screenViewModel) {{
                    // The click does nothing when the list is empty, when there is no view model,
                    // or when the first entry has a null action.
                    if (menuActionList.isNotEmpty() && screenViewModel != null) {
                        menuActionList[0].action?.let { screenViewModel.onActionClick(it) }
                    }
                }},
            )
            // Links stack 8 dp apart, and the whole column shares one horizontal scroll state, so
            // links wider than the card scroll sideways together.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .horizontalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // One Link per model, in list order; empty data leaves the title and spacers with
                // no links.
                data.forEach {
                    Link(it, screenViewModel)
                }
            }
            // The bottom gap is 16 dp and the top gap is 8 dp.
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Sample link models, each built from two strings and a webpage ActionModel.
 */
val model1 = LinkModel(
    "BluOS Unleashes the Immersive Power of Dolby Atmos to the Bluesound PULSE SO", "Dolby Atmos",
    ActionModel("webpage", "uri")
)
val model2 = LinkModel(
    "BluOS Becomes the First to Bring MQA Content to Internet Radio", "MQA Radio",
    ActionModel("webpage", "uri")
)
val model3 = LinkModel(
    "Radio Paradise MQA Audio Coming Exclusively to BluOS Players", "Radio Paradise MQA",
    ActionModel("webpage", "uri")
)
/**
 * A sample "View All" menu action; when it is first in menuActionList, its text labels the title
 * row.
 */
private val menuActionModel = MenuActionModel(
    "View All", null, action = ActionModel(
        "webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
    )
)

@Preview
@Composable
fun LinksRowPreview() {
    // BluOSTheme provides the shapes and colors that LinksRow reads through BluOSTheme.
    BluOSTheme {
    }
}
