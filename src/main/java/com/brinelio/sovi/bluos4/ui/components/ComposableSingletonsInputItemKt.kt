/*
 * Holds fixed composable lambdas, each rendering InputItem from the shared inputModel with one
 * change per lambda: a long title, no image, no title, or no title with highlight on.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable

object ComposableSingletonsInputItemKt {

    val lambda_1: @Composable () -> Unit = @Composable {
        InputItem(inputModel)
    }

    val lambda_2: @Composable () -> Unit = @Composable {
        InputItem(
            model = inputModel.copy(
                title = "Input item with long title"
            )
        )
    }

    /**
     * copy keeps every other field of inputModel, so only the image is cleared here.
     */
    val lambda_3: @Composable () -> Unit = @Composable {
        InputItem(
            model = inputModel.copy(
                image = null
            )
        )
    }

    val lambda_4: @Composable () -> Unit = @Composable {
        InputItem(
            model = inputModel.copy(
                title = null
            )
        )
    }

    /**
     * Same null title as lambda_4 but with highlight = true, so the two differ only in that flag.
     */
    val lambda_5: @Composable () -> Unit = @Composable {
        InputItem(
            model = inputModel.copy(
                title = null
            ),
            highlight = true
        )
    }
}
