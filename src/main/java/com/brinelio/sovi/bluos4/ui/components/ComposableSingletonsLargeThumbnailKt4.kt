/*
 * Renders `LargeThumbnailLoading` with no arguments from a stored composable lambda.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LargeThumbnailKt$4` {
    internal var lambda_4: @Composable () -> Unit = {
        LargeThumbnailLoading()
    }
}
