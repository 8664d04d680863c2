/*
 * Renders ServiceItem with title1 set to null, covering a missing title.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable

@Composable
fun ServiceItemPreview5() {
    ServiceItem(serviceModel = serviceModel.copy(
        title1 = null
    ))
}
