/*
 * Renders `LargeThumbnail` with the shared `model` passed unchanged.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LargeThumbnailKt$2` {
    internal var lambda_2: @Composable () -> Unit = {
        LargeThumbnail(model)
    }
}
