/*
 * Keeps two reusable composable lambdas that call CustomizeScreen with the same one-item lists and
 * a callback that does nothing. They differ only in the title; the second repeats the title text
 * three times, giving a much longer string.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCustomizeScreenKt {
    /**
     * Each of the three lists has exactly one entry, so the name, the id and the enabled state
     * line up at index 0.
     */
    internal val lambda_1 =
        composableLambdaInstance(1292616754, false) @Composable {
            CustomizeScreen(
                serviceId = "TIDAL",
                serviceTitle = "Customize TIDAL Favourites",
                itemNames = listOf("My Mix"),
                itemIds = listOf("Tidal-Favorites-0"),
                isEnabledStates = listOf(true),
                onUpdateFavorite = {},
            )
        }

    internal val lambda_2 =
        composableLambdaInstance(126688306, false) @Composable {
            CustomizeScreen(
                serviceId = "TIDAL",
                serviceTitle = "Customize TIDAL Favourites Customize TIDAL Favourites Customize TIDAL Favourites",
                itemNames = listOf("My Mix"),
                itemIds = listOf("Tidal-Favorites-0"),
                isEnabledStates = listOf(true),
                onUpdateFavorite = {},
            )
        }
}
