/*
 * Draws a placeholder row shaped like a service item: two shimmer blocks on the theme surface
 * colour, sized by fixed dp values rather than by model data. The row fills the available width,
 * gets 16.dp padding on every side and centres its children vertically.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

@Composable
fun ServiceItemPreview1() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = BluOSTheme.colors.surface)
            .padding(16.dp)
    ) {
        // The row holds a 40 by 40 dp shimmer square, a 12 dp gap, and then a bar 30 dp tall and
        // 120 dp wide, so the content is 172 dp wide before padding.
        ShimmerComponent(modifier = Modifier.size(40.dp))
        Spacer(modifier = Modifier.width(12.dp))
        ShimmerComponent(modifier = Modifier
            .height(30.dp)
            .width(120.dp))
    }
}
