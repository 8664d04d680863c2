/*
 * Renders ServiceItem with the shared serviceModel value unchanged, as the baseline case.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable

@Composable
fun ServiceItemPreview2() {
    ServiceItem(serviceModel = serviceModel)
}
