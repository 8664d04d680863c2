/*
 * Matches the baseline case, except that isBrowseService is the string "false".
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable

@Composable
fun ServiceItemPreview3() {
    ServiceItem(serviceModel = serviceModel.copy(isBrowseService = "false"))
}
