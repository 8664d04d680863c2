/*
 * Shows an image from a caller-supplied model as a background, blurred through Glide on Android
 * 8.0 and above. On older versions the image is still loaded but drawn invisible, so PalettePlugin
 * can extract its palette. A half-transparent Box then crossfades to a colour taken from that
 * palette. The palette lives in remembered state that the listener writes and the Crossfade reads.
 */
package com.brinelio.sovi.bluos4.ui.components.common

import android.os.Build
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import com.brinelio.sovi.bluos4.ui.theme.defaultColors
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.animation.crossfade.CrossfadePlugin
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.palette.PaletteLoadedListener
import com.skydoves.landscapist.palette.PalettePlugin
import com.skydoves.landscapist.palette.rememberPaletteState
import com.skydoves.landscapist.transformation.blur.BlurTransformationPlugin

/**
 * blurRadius reaches BlurTransformationPlugin only on the API 26+ branch, and the palette fallback
 * ignores it.
 */
@Composable
fun BlurredImage(
    imageModel: () -> Any?,
    modifier: Modifier = Modifier,
    blurRadius: Int = 10,
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        GlideImage(
            imageModel = imageModel,
            imageOptions = ImageOptions(
                contentScale = ContentScale.Crop,
                alignment = Alignment.Center
            ),
            modifier = modifier,
            component = rememberImageComponent {
                +CrossfadePlugin(duration = 550)
                +BlurTransformationPlugin(radius = blurRadius)
            },
        )
    } else {
        // Below Android 8.0 the image is hidden and a Box is filled with a color taken from the image's palette.
        var paletteState by rememberPaletteState(null)

        // alpha(0f) hides the image but keeps it in composition, so the load that feeds the
        // palette listener still happens.
        GlideImage(
            imageModel = imageModel,
            modifier = modifier.alpha(0f),
            component = rememberImageComponent {
                +PalettePlugin(
                    paletteLoadedListener = PaletteLoadedListener { p ->
                        if (paletteState != null && p.darkVibrantSwatch?.rgb == paletteState?.darkVibrantSwatch?.rgb && p.vibrantSwatch?.rgb == paletteState?.vibrantSwatch?.rgb && p.dominantSwatch?.rgb == paletteState?.dominantSwatch?.rgb) {
                            return@PaletteLoadedListener
                        }
                        paletteState = p
                    })
            },
        )

        Crossfade(targetState = paletteState, label = "palette-color-box") {
            Box(
                modifier
                    .alpha(0.5f)
                    .background(
                        color = androidx.compose.ui.graphics.Color(
                            it?.darkVibrantSwatch?.rgb ?: it?.vibrantSwatch?.rgb
                            ?: it?.dominantSwatch?.rgb ?: defaultColors.surface.toArgb()
                        )
                    )
            )
        }
    }
}
