/*
 * Shows a shimmering placeholder shaped like the player control bar, usable as a classic View. It
 * lays out one row holding a cover-art-sized block, a column of three text-like bars and a 44dp
 * square block, with 10dp gaps between them.
 */
package com.brinelio.sovi.bluos4.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.shimmer.randomTextWidth

class PlayerControlSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    @Composable
    override fun Content() {

        Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {

            ShimmerComponent(Modifier.size(dimensionResource(R.dimen.player_controller_cover_art_size)))

            Spacer(Modifier.width(10.dp))

            // remember keeps the width read on the first composition, so the bars keep their size
            // when the view recomposes instead of changing each time.
            val primaryRandomWidth = remember { randomTextWidth }
            val secondaryRandomWidth = remember { randomTextWidth }
            val tertiaryRandomWidth = remember { randomTextWidth }
            // weight(1f) gives the column all the width left over after the fixed-size blocks and
            // spacers.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                // Heights of 20, 13 and 13dp with 4dp gaps mimic one primary text line and two
                // smaller ones.
                ShimmerComponent(Modifier.height(20.dp).width(primaryRandomWidth))
                Spacer(Modifier.height(4.dp))
                ShimmerComponent(Modifier.height(13.dp).width(secondaryRandomWidth))
                Spacer(Modifier.height(4.dp))
                ShimmerComponent(Modifier.height(13.dp).width(tertiaryRandomWidth))
            }

            Spacer(Modifier.width(10.dp))

            ShimmerComponent(Modifier.size(44.dp))

            Spacer(Modifier.width(10.dp))
        }
    }
}
