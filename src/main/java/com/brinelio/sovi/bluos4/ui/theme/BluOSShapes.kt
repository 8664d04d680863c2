/*
 * A data class that groups the rounded-corner shapes used for components, surfaces, dialogs and
 * notifications, with radii rising from 5 to 15 dp.
 */
package com.brinelio.sovi.bluos4.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

data class BluOSShapes(
    val component: RoundedCornerShape = RoundedCornerShape(5.dp),
    val surface: RoundedCornerShape = RoundedCornerShape(10.dp),
    val dialog: RoundedCornerShape = RoundedCornerShape(15.dp),
    val notification: RoundedCornerShape = RoundedCornerShape(
        topStart = 5.dp,
        topEnd = 0.dp,
        bottomEnd = 0.dp,
        bottomStart = 5.dp
    ),
)
