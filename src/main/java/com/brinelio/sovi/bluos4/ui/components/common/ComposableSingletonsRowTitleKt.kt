/*
 * Holds two composable lambdas rendering RowTitle, one with an action label and one with only a
 * title.
 */
package com.brinelio.sovi.bluos4.ui.components.common

import androidx.compose.runtime.Composable

/**
 * Composable lambdas showing sample RowTitle rows.
 */
object ComposableSingletonsRowTitleKt {
    internal val lambda_1: @Composable () -> Unit = {
        RowTitle("Most Used", actionLabel = "View All")
    }

    internal val lambda_2: @Composable () -> Unit = {
        RowTitle("Most Used")
    }
}
