/*
 * Draws a teaser card from a TeaserModel: a bordered Surface whose whole area runs the model's
 * action, with a blurred background image behind a column of title, close icon, body text and an
 * optional button. The Column reports its laid-out height back into state, which resizes the
 * background image so it covers the content but never drops below 182dp. Clicks go to the optional
 * ScreenViewModel, and closing also records the teaser id through AppSettingsProvider in a
 * coroutine. The three previews at the end render variants of one sample model.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.BlurredImage
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.helper.AppSettingsProvider
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ButtonModel
import com.brinelio.sovi.model.component.MenuActionModel
import com.brinelio.sovi.model.component.TeaserModel
import kotlinx.coroutines.launch

/**
 * Sample model for the previews only; the previews derive their variants from it with copy,
 * changing closable or removing the button.
 */
private val completeData = TeaserModel(
    action = ActionModel("webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"),
    button = ButtonModel(
        text = "Add Music Service",
        action = ActionModel("webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1")
    ),
    menuAction = MenuActionModel(
        "Add",
        null,
        ActionModel("webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1")
    ),
    title = "Listen to your Music",
    body = "BluOS supports a broad number of Music Services. Simply log into your favorite and start listening.",
    backgroundImage = "",
    closable = true,
    id = "12345"
)

@Composable
fun Teaser(
    data: TeaserModel,
    modifier: Modifier,
    screenViewModel: ScreenViewModel? = null
) {
    // Text and action are read separately because the button appears only when both are non-null.
    val buttonText = data.button?.text
    val buttonAction = data.button?.action
    val menuAction = data.menuAction
    // Scope bound to this composition, used to launch closeTeaser from the non-suspending click
    // callback.
    val coroutineScope = rememberCoroutineScope()

    Surface(
        modifier = modifier.clickableAction(data.action, screenViewModel),
        shape = BluOSTheme.shapes.surface,
        border = BorderStroke(1.dp, BluOSTheme.colors.surfaceBorder),
    ) {
        val density = LocalDensity.current
        val minHeight = 182.dp
        // Starts at minHeight and is then overwritten by the Column's measured height, so the
        // first frame draws the image at 182dp; a 250dp column later gives a 250dp image, and a
        // 120dp column keeps 182dp.
        var height by remember { mutableStateOf(minHeight) }

        // Emitted before the Column, so it sits underneath it inside the Surface.
        BlurredImage(
            imageModel = { data.backgroundImage },
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                // The background image follows the content height, but never gets smaller than minHeight
                .onGloballyPositioned { coordinates ->
                    height = with(density) { coordinates.size.height.toDp().coerceAtLeast(minHeight) }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the title all width left over by the close icon or spacer, so
                // those keep their size; longer titles are cut to two lines with an ellipsis.
                Text(
                    text = data.title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 8.dp,
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = BluOSTheme.typography.teaserTitle,
                )

                if (data.closable) {
                    val dismissId = data.id
                    // False only when there is neither an id to store nor a menu action to run;
                    // the value goes to clickableOnce as its first argument, so a closable teaser
                    // with neither still shows the icon.
                    val canClose = dismissId != null || menuAction?.action != null
                    Image(
                        painter = painterResource(id = R.drawable.ic_container_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp, top = 8.dp)
                            .clip(CircleShape)
                            .clickableOnce(canClose, stringResource(R.string.desc_close)) {
                                // Remember the dismissal, then run the menu's close action if there is one
                                if (dismissId != null) {
                                    // launch returns immediately, so the menu action below runs
                                    // without waiting for closeTeaser to finish.
                                    coroutineScope.launch {
                                        AppSettingsProvider.closeTeaser(dismissId)
                                    }
                                }
                                // With no screenViewModel, as in the previews, this call does
                                // nothing.
                                menuAction?.action?.let { action ->
                                    screenViewModel?.onActionClick(action)
                                }
                            }
                    )
                } else {
                    // Together with the title's 8dp end padding this gives a 16dp right margin,
                    // matching the 16dp start padding.
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }

            // Drawn at 70% white and limited to three lines, so long body text is cut with an
            // ellipsis.
            Text(
                text = data.body,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = Color.White.copy(alpha = 0.7f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = BluOSTheme.typography.copy,
            )

            // Takes any leftover height so the button and the bottom gap sit at the bottom of the
            // card when the Column is taller than its content.
            Spacer(modifier = Modifier.weight(1f))

            // Both checks make the values smart-cast to non-null, so onClick and Text use them
            // directly.
            if (buttonText != null && buttonAction != null) {
                Button(
                    onClick = { screenViewModel?.onActionClick(buttonAction) },
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .align(Alignment.End),
                    shape = BluOSTheme.shapes.component,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.secondary,
                        contentColor = MaterialTheme.colors.primary,
                    )
                ) {
                    Text(text = buttonText)
                }
            }

            // Fixed 16dp bottom margin under the button, or under the body when there is no
            // button.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Called without a ScreenViewModel, so the button and close-icon actions trigger nothing.
 */
@Preview
@Composable
fun TeaserPreview() {
    BluOSTheme {
        Teaser(
            data = completeData,
            modifier = Modifier
        )
    }
}

/**
 * With closable false the close icon is replaced by the 8dp Spacer.
 */
@Preview
@Composable
fun TeaserNotClosablePreview() {
    BluOSTheme {
        Teaser(
            data = completeData.copy(closable = false),
            modifier = Modifier
        )
    }
}

/**
 * With button null the button is left out, and the weighted spacer fills down to the 16dp bottom
 * gap.
 */
@Preview
@Composable
fun TeaserNoButtonPreview() {
    BluOSTheme {
        Teaser(
            data = completeData.copy(button = null),
            modifier = Modifier
        )
    }
}
