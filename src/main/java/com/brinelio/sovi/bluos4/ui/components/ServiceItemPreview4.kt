/*
 * Copies serviceModel with the first parameter of copy, in constructor order, set to null.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable

@Composable
fun ServiceItemPreview4() {
    ServiceItem(serviceModel = serviceModel.copy(null))
}
