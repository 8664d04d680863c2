/*
 * Draws one list row as a themed, bordered surface with the item's label on the left and a
 * grab-handle image on the right, plus a preview that shows one row inside the app theme.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

@Composable
fun CustomizeItem(modifier: Modifier, item: String) {
    Surface(
        shape = BluOSTheme.shapes.surface,
        border = BorderStroke(1.dp, BluOSTheme.colors.surfaceBorder),
    ) {
        // Padding comes before background in the chain, so the fill covers only the inner content
        // area. SpaceBetween pushes the label to the start and the handle to the end, and the
        // handle overrides the row's Top alignment.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(MaterialTheme.colors.surface),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = item,
                style = BluOSTheme.typography.listTitle
            )

            // The passed modifier applies to the grab handle, not the whole row
            Image(
                painterResource(R.drawable.ic_customize_grab),
                contentDescription = null,
                modifier = modifier.align(Alignment.CenterVertically),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewCustomizeItem() {
    // Wrapping in BluOSTheme means the shapes, colors and typography that CustomizeItem reads come
    // from the app theme.
    BluOSTheme {
        // A bare Modifier adds no size or behaviour to the grab handle.
        CustomizeItem(Modifier, item = "KEXP")
    }

}
