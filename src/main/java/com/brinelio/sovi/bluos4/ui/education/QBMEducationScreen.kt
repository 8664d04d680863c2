/*
 * Builds an education screen from string, drawable and color resources, with a header image at the
 * top, a close button, a bordered notice label, a title, a description and one action button. On
 * tablets the screen is a full-width box clipped to the dialog shape, and on phones it fills the
 * whole screen. The header image's measured height is written into Compose state, and a gradient
 * box of that same height is laid over the image. Leaving the screen happens only through the
 * onClose and onButtonClick callbacks. A private section composable places an icon in a circle
 * beside a title, a description and an optional footnote.
 */
package com.brinelio.sovi.bluos4.ui.education

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.components.ButtonBox
import com.brinelio.sovi.bluos4.ui.components.clickableOnce
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

@Composable
fun QBMEducationScreen(onClose: () -> Unit = {}, onButtonClick: () -> Unit = {}) {
    // The R.bool.is_tablet resource picks the layout: tablets get full width and the dialog clip,
    // while phones get the whole screen with no clip.
    val containerModifier = if (booleanResource(id = R.bool.is_tablet)) {
        Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.background_color))
            .clip(BluOSTheme.shapes.dialog)
    } else {
        Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.background_color))
    }

    // The gradient runs from fully transparent at the top to the opaque background color at the
    // bottom, so the lower edge of the header image blends into the screen background.
    val gradient = Brush.verticalGradient(
        0.0f to colorResource(id = R.color.background_color).copy(alpha = 0.0f),
        1.0f to colorResource(id = R.color.background_color).copy(alpha = 1.0f)
    )

    Box(modifier = containerModifier) {
        // This starts at 0.dp, so on the first frame the gradient box has no height. After layout,
        // onGloballyPositioned stores the image's pixel height converted through the current
        // density, and that state change recomposes the box at the right size. For example, 600 px
        // at density 2.0 becomes 300.dp.
        var headerHeight by remember { mutableStateOf(0.dp) }
        val density = LocalDensity.current
        Image(
            painter = painterResource(id = R.drawable.qbm_education_header_image),
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { headerHeight = with(density) { it.size.height.toDp() } },
            contentDescription = null
        )

        // Children of a Box are drawn in order, so this gradient box, placed after the image, is
        // drawn on top of it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(headerHeight)
                .background(gradient)
        )

        // The Column comes last, so all text and buttons draw above the image and the gradient.
        // safeDrawingPadding keeps them clear of system bars and display cutouts.
        Column(
            modifier = Modifier.safeDrawingPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This weighted spacer takes all free width in the Row, which pushes the close
                // icon to the trailing edge.
                Spacer(modifier = Modifier.weight(1f))
                // Tapping the circular close icon calls onClose, and the 16dp top and end padding
                // keeps it away from the corner.
                Image(
                    painter = painterResource(id = R.drawable.ic_container_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                        .clip(CircleShape)
                        .clickableOnce { onClose() },
                    alignment = Alignment.TopEnd
                )
            }

            // The transparent Surface with a 1dp border at 60% of the title color draws only an
            // outline around the notice label.
            Surface(
                shape = BluOSTheme.shapes.component,
                color = Color.Transparent,
                border = BorderStroke(1.dp, BluOSTheme.colors.titleColor.copy(alpha = 0.6f))
            ) {
                Text(
                    text = stringResource(id = R.string.qbm_notice_label),
                    modifier = Modifier.padding(start = 14.dp, end = 14.dp, top = 5.dp, bottom = 4.dp),
                    style = BluOSTheme.typography.componentLabel
                )
            }

            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(id = R.string.qbm_education_title),
                modifier = Modifier.padding(start = 54.dp, end = 54.dp),
                textAlign = TextAlign.Center,
                style = BluOSTheme.typography.title.copy(fontSize = 28.sp)
            )

            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = stringResource(id = R.string.qbm_education_description),
                modifier = Modifier.padding(start = 32.dp, end = 32.dp),
                textAlign = TextAlign.Center,
                style = BluOSTheme.typography.descriptionCopy
            )

            Spacer(modifier = Modifier.height(24.dp))

            // On phones, weight(1f) lets the button box grow into the vertical space left in the
            // Column. On tablets the box keeps its own height.
            val buttonModifier = Modifier
                .fillMaxWidth()
                .let {
                    if (!booleanResource(id = R.bool.is_tablet)) {
                        it.weight(1.0f)
                    } else {
                        it
                    }
                }
            ButtonBox(
                buttonModifier,
                text = stringResource(id = R.string.qbm_education_button),
                onClick = onButtonClick
            ) {}
        }
    }
}

/**
 * Lays out one row with an icon column on the left and a text column on the right. The text column
 * holds the title, a 6dp gap, the description, another 6dp gap and, optionally, the footnote.
 */
@Composable
private fun EducationSection(
    painter: Painter,
    title: String,
    description: String,
    footnote: String? = null,
) {
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 10dp spacer shifts the icon circle down relative to the top of the title text.
            Spacer(modifier = Modifier.height(10.dp))

            // The painter is centered inside a 50dp circle filled with white at 10% alpha.
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.1f)),
                contentAlignment = Alignment.Center
            ) {
                Image(painter = painter, contentDescription = null)
            }
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(start = 16.dp),
                style = BluOSTheme.typography.sectionTitle
            )
            Spacer(modifier = Modifier.height(6.dp))

            Text(
                text = description,
                modifier = Modifier.padding(start = 16.dp),
                style = BluOSTheme.typography.descriptionCopy.copy(color = Color.White.copy(alpha = 0.7f))
            )

            Spacer(modifier = Modifier.height(6.dp))

            // When footnote is null, no footnote text is drawn, but the 6dp spacer above it still
            // adds space below the description.
            if (footnote != null) {
                Text(
                    text = footnote,
                    modifier = Modifier.padding(start = 16.dp),
                    style = BluOSTheme.typography.footnote.copy(color = Color.White.copy(alpha = 0.7f))
                )
            }
        }
    }
}

/**
 * The preview wraps the screen in BluOSTheme because the screen reads shapes, colors and
 * typography from it. It uses the default no-op callbacks.
 */
@Preview
@Composable
fun QBMEducationScreenPreview() {
    BluOSTheme {
        QBMEducationScreen()
    }
}
