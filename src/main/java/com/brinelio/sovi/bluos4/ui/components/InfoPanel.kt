/*
 * Renders a full-screen message panel from an InfoPanelModel: a centered block with an icon, a
 * headline and an optional subtext, plus a column of action buttons pinned to the bottom. The icon
 * string is first matched against a few bundled drawable names; any other string is handed to
 * Glide as its image model, with the error drawable shown while loading and on failure. Button
 * clicks are forwarded to the optional ActionClickHandler as ActionModel values. The panel holds
 * no state of its own and shows only what the model and handler supply.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ActionClickHandler
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.InfoPanelModel
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin

@Composable
fun InfoPanel(modifier: Modifier = Modifier,
              model: InfoPanelModel,
              handler: ActionClickHandler?
) {
    // The Box fills the available space so its two columns can be aligned independently: the
    // message block to the center and the buttons to the bottom edge.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .padding(horizontal = 55.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The whole centered block, including the headline and subtext, sits inside this let,
            // so a null icon renders nothing in the center, not just no image.
            model.icon?.let { icon ->
                when (icon) {
                    "ic_big_error" -> painterResource(id = R.drawable.ic_big_error)
                    "ic_big_search" -> painterResource(id = R.drawable.ic_big_search)
                    "ic_big_music" -> painterResource(id = R.drawable.ic_big_music)
                    "ic_big_password_protected" -> painterResource(id = R.drawable.ic_big_password_protected)
                    else -> {
                        // Null marks an unknown name. Because Image returns Unit, which is
                        // non-null, the elvis below runs GlideImage only in this case. For
                        // example, "ic_big_music" draws the bundled drawable, while any other
                        // string is passed to Glide and drawn at 64dp.
                        null
                    }
                }?.let { painter ->
                    Image(painter = painter, contentDescription = null)
                } ?: GlideImage(
                    imageModel = { model.icon },
                    modifier = Modifier.size(64.dp),
                    component = rememberImageComponent {
                        +PlaceholderPlugin.Loading(painterResource(id = R.drawable.ic_big_error))
                        +PlaceholderPlugin.Failure(painterResource(id = R.drawable.ic_big_error))
                    },
                    previewPlaceholder = R.drawable.ic_big_error
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = model.text,
                    style = BluOSTheme.typography.textStyleLarge,
                    textAlign = TextAlign.Center,
                    color = BluOSTheme.colors.titleColor
                )
                // The subtext is optional and is drawn 5dp below the headline only when present.
                model.subText?.let { subText ->
                    Text(
                        text = subText,
                        modifier = Modifier.padding(top = 5.dp),
                        style = BluOSTheme.typography.descriptionCopy,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The flag is a nullable Boolean, so comparing it with true treats null the same as
            // false.
            if (model.showTryAgainButton == true) {
                // The click always sends a fixed "refresh" action; with a null handler the tap is
                // ignored.
                Button(
                    onClick = { handler?.onActionClick(ActionModel("refresh")) },
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    shape = BluOSTheme.shapes.component,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = BluOSTheme.colors.accent,
                        contentColor = BluOSTheme.colors.primary
                    ),
                    content = {
                    }
                )
            }
            // This button is shown only when the model's button has text. Its action is read again
            // at click time, so a button with text but no action still renders but does nothing
            // when tapped.
            model.button?.text?.let { text ->
                Button(
                    onClick = {
                        model.button?.action?.let {
                            handler?.onActionClick(it)
                        }
                    },
                    modifier = Modifier
                        .defaultMinSize(minWidth = 222.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 20.dp),
                    shape = BluOSTheme.shapes.component,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = BluOSTheme.colors.accent,
                        contentColor = BluOSTheme.colors.primary
                    ),
                    content = {
                        Text(text = text, style = BluOSTheme.typography.button.copy(fontSize = 16.sp))
                    }
                )
            }
        }
    }
}

/**
 * Preview entry point for the IDE; wrapping in BluOSTheme provides the colors, typography and
 * shapes that InfoPanel reads.
 */
@Preview
@Composable
fun InfoPanelWithRetryPreview() {
    BluOSTheme {

    }
}


@Preview
@Composable
fun InfoPanelWithButtonPreview() {
    BluOSTheme {

    }
}

@Preview
@Composable
fun InfoPanelErrorPreview() {
    BluOSTheme {

    }
}
