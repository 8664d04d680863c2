/*
 * Draws a header backdrop of the given height: the model's image is shown full-width through
 * BlurredImage, and a vertical gradient box is stacked over it.
 */
package com.brinelio.sovi.bluos4.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.model.component.HeaderModel

@Composable
fun HeaderBackground(data: HeaderModel, height: Dp) {
    // If the image is null, nothing is emitted, so no space of the given height is reserved.
    data.image?.let { coverArt ->
        val background = Brush.verticalGradient(
            colorStops = arrayOf(
                0f to colorResource(R.color.background_gradient_top),
                0.85f to colorResource(R.color.background_gradient_bottom),
            )
        )
        Box(
            modifier = Modifier
                .height(height)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            BlurredImage(
                imageModel = { coverArt },
                modifier = Modifier.fillMaxSize(),
                blurRadius = 100,
            )

            // Box draws children in order, so declaring this after the image puts the gradient on
            // top of it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(background)
            )
        }
    }
}
