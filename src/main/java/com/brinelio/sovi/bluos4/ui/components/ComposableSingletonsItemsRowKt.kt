/*
 * Keeps three stored composable lambdas that build `ItemsRow` screens. The first stacks a shimmer
 * header and five `ItemLoading` rows inside a padded surface-colored column. The second passes
 * `ItemsRow` a "Songs" label, five variants of the shared `model` and a one-entry action list. The
 * third places `ItemsRowLoading` on the theme background. The lambdas take no parameters and share
 * no state beyond reading `model` and `menuActionModel`.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

internal object `ComposableSingletons$ItemsRowKt` {
    /**
     * Padding is 16dp on the start side but 8dp on the end, so the content sits off-center to the
     * left. The vertical gaps are 16dp, then 4dp below the 120x36dp shimmer block, then 16dp at
     * the bottom.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Column(
            Modifier.padding(start = 16.dp, end = 8.dp)
                .background(MaterialTheme.colors.surface),
            Arrangement.Top,
            Alignment.Start
        ) {
            Spacer(Modifier.height(16.dp))
            ShimmerComponent(
                Modifier.padding(top = 4.dp).height(36.dp).width(120.dp)
            )
            Spacer(Modifier.height(4.dp))

            Column(
                Modifier.fillMaxWidth().padding(top = 8.dp),
                Arrangement.spacedBy(8.dp),
                Alignment.Start
            ) {
                // The count is fixed at five, so the placeholder has the same height whatever data
                // later fills the row.
                repeat(5) {
                    ItemLoading()
                }
            }

            Spacer(Modifier.height(16.dp))
        }
    }

    /**
     * Each `copy` changes only the fields it names. The five entries cover the base model, an
     * overlong title, a short "cd" subtitle, a null subtitle, and an overlong title with both
     * subtitle and image null.
     */
    internal var lambda_2: @Composable () -> Unit = {
        Column(
            Modifier.background(BluOSTheme.colors.background),
            Arrangement.Top,
            Alignment.Start
        ) {
            ItemsRow(
                "Songs",
                listOf(
                    model,
                    model.copy(
                        title = "This is a very long song title that should be truncated " +
                            "if it is too long (which in my opinion it is but it just keeps " +
                            "on going and going and going)"
                    ),
                    model.copy(
                        title = "This is your song",
                        subtitle = "cd"
                    ),
                    model.copy(
                        title = "Goodbye yellow brick road",
                        subtitle = null
                    ),
                    model.copy(
                        title = "This is a very long song title that should be truncated " +
                            "if it is too long (which in my opinion it is but it just keeps " +
                            "on going and going and going)",
                        subtitle = null,
                        image = null
                    )
                ),
                listOf(menuActionModel)
            )
        }
    }

    /**
     * The only difference from `lambda_2` is that `ItemsRowLoading` replaces the populated
     * `ItemsRow`.
     */
    internal var lambda_3: @Composable () -> Unit = {
        Column(
            Modifier.background(BluOSTheme.colors.background),
            Arrangement.Top,
            Alignment.Start
        ) {
            ItemsRowLoading()
        }
    }
}
