/*
 * Holds three reusable composable lambdas, each built once per object: a shimmer placeholder row,
 * a CustomizeRow given a fixed model and an empty order, and a call to CustomizeRowLoading. The
 * first lays out a column with the theme background, holding one centered row of two shimmer
 * shapes.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.model.component.CustomOrder
import com.brinelio.sovi.model.component.CustomizeModel

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCustomizeRowKt {
    internal val lambda_1 =
        composableLambdaInstance(1314999195, false) @Composable {
            // The column is filled with MaterialTheme's background colour, which is read from the
            // current theme when the lambda composes.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier =
                    Modifier
                        .background(MaterialTheme.colors.background),
            ) {
                Row(
                    modifier =
                        Modifier
                            .padding(vertical = 20.dp)
                            .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The row aligns its children to the top, so this 18dp square is centered on
                    // its own against the taller 20dp bar.
                    ShimmerComponent(
                        modifier =
                            Modifier
                                .align(Alignment.CenterVertically)
                                .size(18.dp),
                    )
                    // The 6dp gap separates the square from the 100dp-wide bar, giving a content
                    // width of 18 + 6 + 100 = 124dp, centered within the full-width row.
                    Spacer(modifier = Modifier.width(6.dp))
                    ShimmerComponent(
                        modifier =
                            Modifier
                                .height(20.dp)
                                .width(100.dp),
                    )
                }
            }
        }

    internal val lambda_2 =
        composableLambdaInstance(494286770, false) @Composable {
            // Passes a model whose image URL is null and a CustomOrder whose item list is empty.
            CustomizeRow(
                item =
                    CustomizeModel(
                        itemTitle = "Customise Favourites",
                        imageUrl = null,
                    ),
                order = CustomOrder(items = listOf()),
            )
        }

    internal val lambda_3 =
        composableLambdaInstance(-200294254, false) @Composable {
            CustomizeRowLoading()
        }
}
