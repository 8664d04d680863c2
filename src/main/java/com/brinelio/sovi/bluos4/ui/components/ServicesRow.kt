/*
 * Renders a titled column of music service entries, plus a shimmer placeholder with the same
 * layout for use while loading. ServicesRow takes the first menu action as the header's subtitle
 * and click target, passing that action to the view model, then emits one ServiceItem per service.
 * ServicesRowLoading draws shimmer blocks where the title, the subtitle and five items would be.
 * Two private sample models describe a manage link and a TuneIn service entry.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.RowTitle
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.MenuActionModel
import com.brinelio.sovi.model.component.ServiceModel
import com.brinelio.sovi.model.component.StatusMatchModel

/**
 * Sample header action of webpage type, whose uri carries its target as a URL-encoded href query
 * parameter.
 */
private val menuActionModel = MenuActionModel(
    text = "Manage",
    type = null,
    action = ActionModel(
        type = "webpage",
        uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1%26schemaVersion%3D28",
        title = "Music Services"
    )
)

/**
 * Sample service entry: its action browses to a screen, nowPlayingMatch pairs a status key with a
 * value, and isLink is given as a string rather than a Boolean.
 */
private val serviceModel = ServiceModel(
    icon = "/images/ui/Source/TuneInSourceIcon.png",
    title = "TuneIn",
    isLink = "true",
    action = ActionModel(
        type = "browse",
        uri = "/ui/BrowseObjects?service=TuneIn&type=BrowseMenu&url=%2FRadioBrowse",
        resultType = "screen",
        title = "TuneIn"
    ),
    nowPlayingMatch = StatusMatchModel(
        key = "inputId",
        value = "input2"
    )
)

@Composable
fun ServicesRow(
    title: String?,
    data: List<ServiceModel>,
    menuActionList: List<MenuActionModel>,
    model: ScreenViewModel? = null
) {
    // Only the first menu action is used, so an empty list gives RowTitle a null menuActionText.
    val subtitle = if (menuActionList.isNotEmpty()) menuActionList[0].text else null
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.screen_padding), vertical = 0.dp)
            .background(BluOSTheme.colors.background)
    ) {
        // Keyed on the list and the model, so the same click lambda survives recompositions and is
        // rebuilt only when either changes. With no model, no actions, or a null action on the
        // first entry, a click does nothing.
        val onSubtitleClick = remember(menuActionList, model) {
            {
                if (menuActionList.isNotEmpty() && model != null) {
                    menuActionList[0].action?.let { model.onActionClick(it) }
                }
            }
        }

        RowTitle(
            title = title,
            menuActionText = subtitle,
            onMenuActionClick = onSubtitleClick
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // One ServiceItem per service, in list order and 8dp apart; an empty list leaves only
            // the title.
            data.forEach { service ->
                ServiceItem(
                    data = service,
                    viewModel = model
                )
            }
        }
    }
}

@Composable
fun ServicesRowLoading() {
    // This spacer is emitted before the Column into the caller's layout scope, so where it lands
    // depends on that parent.
    Spacer(modifier = Modifier.height(16.dp))
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.screen_padding), vertical = 0.dp)
    ) {
        Row(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShimmerComponent(
                modifier = Modifier
                    .height(32.dp)
                    .width(120.dp)
            )
            // The weighted spacer takes the leftover width, pushing the smaller subtitle-sized
            // block to the far end of the row.
            Spacer(modifier = Modifier.weight(1f))
            ShimmerComponent(
                modifier = Modifier
                    .height(24.dp)
                    .width(70.dp)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) {
            // Always five placeholders, however many services later load.
            repeat(5) {
                ServiceItemLoading()
            }
        }
    }
}

@Preview
@Composable
fun ServicesRowPreview() {
    BluOSTheme {
    }
}
