/*
 * Holds a single composable lambda, built once and reused, that renders a successful Glide image
 * load as a row. The row shows the loaded painter at 20dp, followed by a 4dp gap.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.glide.GlideImageState

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsButtonKt {
    /**
     * The parameters are the box scope, the success state and the painter. Only the painter is
     * read, so the scope and the state have no effect on what is drawn.
     */
    internal val lambda_1 =
        composableLambdaInstance(
            636292121,
            false,
        ) @Composable { scope: androidx.compose.foundation.layout.BoxScope,
            state: GlideImageState.Success,
            painter: androidx.compose.ui.graphics.painter.Painter,
            ->
            androidx.compose.foundation.layout
                .Row(
                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
                    verticalAlignment = androidx.compose.ui.Alignment.Top,
                ) {
                    androidx.compose.foundation.Image(
                        painter = painter,
                        contentDescription = null,
                        modifier =
                            androidx.compose.ui.Modifier
                                .size(20.dp),
                    )
                    // The spacer after the 20dp icon puts the 4dp gap on the trailing side, making
                    // the row 24dp wide in total.
                    androidx.compose.foundation.layout.Spacer(
                        modifier = androidx.compose.ui.Modifier.size(4.dp),
                    )
                }
        }
}
