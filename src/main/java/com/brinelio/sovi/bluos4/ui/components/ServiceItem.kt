/*
 * Draws one row for a ServiceModel: a bordered surface whose click is routed through
 * clickableAction with the model's action and the optional view model. Inside, the row shows an
 * optional remote icon, a single-line title and a chevron when the model marks itself as a link.
 * ServiceItemLoading draws a placeholder row with an equalizer icon and a localized loading label,
 * with no click handling or border. The previews render both rows against one shared sample model,
 * and each copy changes a single field to cover the no-icon, no-title, non-link and long-title
 * layouts.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ServiceModel
import com.brinelio.sovi.model.component.StatusMatchModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

@Composable
internal fun ServiceItem(data: ServiceModel?, viewModel: ScreenViewModel? = null) {
    Surface(
        modifier = Modifier.clickableAction(data?.action, viewModel),
        shape = BluOSTheme.shapes.surface,
        color = BluOSTheme.colors.background,
        border = BorderStroke(1.dp, BluOSTheme.colors.surfaceBorder),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(BluOSTheme.colors.surface)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 12dp gap is added only together with the icon, so a row without an icon has no
            // leading gap before the title.
            if (data?.icon != null) {
                GlideImage(
                    imageModel = { data.icon },
                    modifier = Modifier.size(40.dp),
                    imageOptions = ImageOptions(
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit
                    ),
                    // Shown in previews instead of the remote icon
                    previewPlaceholder = R.drawable.ic_player_icon_tuneinicon,
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
            // The let block ends with a Spacer call that returns Unit, which is non-null, so the
            // elvis branch runs only when the title is null. In both branches something with
            // weight 1f takes the free width, which keeps the chevron pinned to the right edge.
            data?.title?.let {
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BluOSTheme.typography.listTitle,
                )
                Spacer(modifier = Modifier.width(4.dp))
            } ?: Spacer(modifier = Modifier.weight(1f))
            // isLink is a string, so only the exact value "true" shows the chevron; "false", null
            // or any other spelling hides it.
            if (data?.isLink == "true") {
                Image(
                    painter = painterResource(id = R.drawable.ic_chevron),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        }
    }
}

@Composable
internal fun ServiceItemLoading() {
    // Unlike ServiceItem, this surface has no border and no clickable modifier.
    Surface(
        shape = BluOSTheme.shapes.surface,
        color = BluOSTheme.colors.background,
    ) {
        Row(
            modifier = Modifier
                .background(BluOSTheme.colors.surface)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_equalizer),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(16.dp))
            // With fill set to false, the weight lets the label take at most the remaining width
            // without stretching to fill it, so the row stays as wide as its content.
            Text(
                text = stringResource(R.string.loading),
                modifier = Modifier.weight(1f, false),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = BluOSTheme.typography.listTitle,
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}

@DefaultPreview
@Composable
internal fun ServiceItemPreview() {
    BluOSTheme {
        ServiceItem(data = serviceModel)
    }
}

@DefaultPreview
@Composable
internal fun ServiceItemIsLinkFalsePreview() {
    BluOSTheme {
        // Hides the chevron while the icon and title still show.
        ServiceItem(data = serviceModel.copy(isLink = "false"))
    }
}

@Bg100Preview
@DefaultPreview
@Composable
internal fun ServiceItemNoIconPreview() {
    BluOSTheme {
        // Drops the icon, so the title starts at the row's padding with no 12dp gap.
        ServiceItem(data = serviceModel.copy(icon = null))
    }
}

@Bg100Preview
@DefaultPreview
@Composable
internal fun ServiceItemNoTitlePreview() {
    BluOSTheme {
        // Exercises the null-title branch, where the weighted Spacer keeps the chevron at the
        // right edge.
        ServiceItem(data = serviceModel.copy(title = null))
    }
}

@Bg100Preview
@DefaultPreview
@Composable
internal fun ServiceItemLongTitlePreview() {
    BluOSTheme {
        // The title is far longer than one line, so it is cut to a single line ending in an
        // ellipsis ahead of the chevron.
        ServiceItem(
            data = serviceModel.copy(
                title = "TuneIn very long title that doesn't fit TuneIn very long title that doesn't fit"
            )
        )
    }
}

@DefaultPreview
@Composable
internal fun ServiceItemLoadingPreview() {
    BluOSTheme {
        ServiceItemLoading()
    }
}

/**
 * Sample data shared by all previews; since isLink is "true" and both icon and title are set, the
 * base preview shows every part of the row.
 */
private val serviceModel = ServiceModel(
    icon = "/images/ui/Source/TuneInSourceIcon.png",
    title = "TuneIn",
    isLink = "true",
    action = ActionModel(
        type = "browse",
        uri = "/ui/BrowseObjects?service=TuneIn&type=BrowseMenu&url=%2FRadioBrowse",
        resultType = "screen",
        title = "TuneIn",
        service = "TuneIn",
    ),
    nowPlayingMatch = StatusMatchModel(
        key = "inputId",
        value = "input2",
    ),
)
