/*
 * Keeps one reusable composable lambda that shows CustomizeItem with an unmodified Modifier and
 * the fixed title Playlists.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCustomizeItemKt {
    internal val lambda_1 =
        composableLambdaInstance(184378596, false) @Composable {
            CustomizeItem(
                modifier = androidx.compose.ui.Modifier,
                title = "Playlists",
            )
        }
}
