// Stand-in for com.github.skydoves:landscapist-placeholder (not served): an image shown while loading or after a failure.
package com.skydoves.landscapist.placeholder.placeholder

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.plugins.ImagePlugin

sealed class PlaceholderPlugin(private val painter: Painter) {
    class Loading(painter: Painter) : PlaceholderPlugin(painter), ImagePlugin.LoadingStatePlugin {
        @Composable
        override fun compose(modifier: Modifier, imageOptions: ImageOptions?): ImagePlugin {
            Placeholder(modifier, imageOptions)
            return this
        }
    }

    class Failure(painter: Painter) : PlaceholderPlugin(painter), ImagePlugin.FailureStatePlugin {
        @Composable
        override fun compose(modifier: Modifier, imageOptions: ImageOptions?, reason: Throwable?): ImagePlugin {
            Placeholder(modifier, imageOptions)
            return this
        }
    }

    @Composable
    protected fun Placeholder(modifier: Modifier, imageOptions: ImageOptions?) {
        Image(
            painter = painter,
            contentDescription = imageOptions?.contentDescription,
            modifier = modifier,
            alignment = imageOptions?.alignment ?: Alignment.Center,
            contentScale = imageOptions?.contentScale ?: ContentScale.Fit,
            alpha = imageOptions?.alpha ?: DefaultAlpha,
            colorFilter = imageOptions?.colorFilter,
        )
    }
}
