/*
 * Renders ServiceItem with a long title1, to check how an overlong title lays out.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable

@Composable
fun ServiceItemPreview6() {
    ServiceItem(serviceModel = serviceModel.copy(
        title1 = "Alex's super duper best music service ever!"
    ))
}
