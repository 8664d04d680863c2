/*
 * Renders `LargeThumbnail` from a copy of `model` with `title`, `subtitle`, `context` and `image`
 * all null.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LargeThumbnailKt$3` {
    internal var lambda_3: @Composable () -> Unit = {
        LargeThumbnail(
            model.copy(title = null, subtitle = null, context = null, image = null)
        )
    }
}
