/*
 * Renders `LargeThumbnail` from a copy of the shared `model` with `context` cleared to null.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LargeThumbnailKt$1` {
    internal var lambda_1: @Composable () -> Unit = {
        LargeThumbnail(
            model.copy(context = null)
        )
    }
}
