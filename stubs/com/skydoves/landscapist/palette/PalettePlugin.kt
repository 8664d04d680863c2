// Stand-in for com.github.skydoves:landscapist-palette (not served): works out the palette of the loaded image and hands it to a listener.
package com.skydoves.landscapist.palette

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.palette.graphics.Palette
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.plugins.ImagePlugin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun interface PaletteLoadedListener {
    fun onPaletteLoaded(palette: Palette)
}

@Composable
fun rememberPaletteState(value: Palette? = null): MutableState<Palette?> = remember { mutableStateOf(value) }

/**
 * Takes only a listener and works the palette out again for each new bitmap, whereas the
 * landscapist class also takes an image model and can cache palettes by it.
 */
class PalettePlugin(private val paletteLoadedListener: PaletteLoadedListener? = null) : ImagePlugin.SuccessStatePlugin {
    @Composable
    override fun compose(modifier: Modifier, imageModel: Any?, imageOptions: ImageOptions?, imageBitmap: ImageBitmap?): ImagePlugin {
        LaunchedEffect(imageBitmap) {
            val bitmap = imageBitmap?.asAndroidBitmap() ?: return@LaunchedEffect
            val palette = withContext(Dispatchers.Default) {
                Palette.from(bitmap.copy(Bitmap.Config.ARGB_8888, false)).generate()
            }
            paletteLoadedListener?.onPaletteLoaded(palette)
        }
        return this
    }
}
