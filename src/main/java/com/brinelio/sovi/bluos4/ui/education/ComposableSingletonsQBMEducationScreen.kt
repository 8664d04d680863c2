/*
 * Holds four composable lambdas for the queue builder mode education screen: a faded badge row
 * with an icon and label, a column of three education sections, a surface that wraps that column,
 * and a call to QBMEducationScreen with empty callbacks. The third lambda passes the second as its
 * content, so any change to the section column also changes what the surface shows. Images and
 * text come from drawable and string resources, and all sizes are fixed dp values.
 */
package com.brinelio.sovi.bluos4.ui.education

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

internal object `ComposableSingletons$QBMEducationScreenKt` {
    internal val lambda_1: @Composable () -> Unit =
        @Composable {
            // The 0.6 alpha fades the icon and the label together as one unit.
            Row(
                modifier = Modifier
                    .alpha(0.6f)
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A null contentDescription marks the icon as decorative for accessibility
                // services, so only the text label is announced.
                Image(
                    painter = painterResource(R.drawable.ic_new),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
                // With the 16 dp icon, this 2 dp gap and 6 dp padding on each side, the badge is 6
                // + 16 + 2 + 6 = 30 dp wide plus the width of the label.
                Spacer(Modifier.width(2.dp))
                Text(
                    text = stringResource(R.string.qbm_education_new),
                    style = BluOSTheme.typography.button,
                )
            }
        }

    internal val lambda_2: @Composable () -> Unit =
        @Composable {
            // spacedBy puts 16 dp between each pair of sections. For three sections that is 2 × 16
            // = 32 dp, plus 2 × 16 = 32 dp of vertical padding, so the column adds 64 dp on top of
            // the sections' own heights.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                EducationSection(
                    illustration = painterResource(R.drawable.ic_qbm_education_one_click_adding),
                    title = stringResource(R.string.qbm_education_one_click_adding_title),
                    description = stringResource(R.string.qbm_education_one_click_adding_description),
                )
                // Only this middle section passes a footnote; the other two omit that argument.
                EducationSection(
                    illustration = painterResource(R.drawable.ic_qbm_education_addtoplaylist),
                    title = stringResource(R.string.qbm_education_addtoplaylist_title),
                    description = stringResource(R.string.qbm_education_addtoplaylist_description),
                    footnote = stringResource(R.string.qbm_education_addtoplaylist_footnote),
                )
                EducationSection(
                    illustration = painterResource(R.drawable.ic_qbm_education_your_choice),
                    title = stringResource(R.string.qbm_education_your_choice_title),
                    description = stringResource(R.string.qbm_education_your_choice_description),
                )
            }
        }

    internal val lambda_3: @Composable () -> Unit =
        @Composable {
            // Padding is applied before fillMaxWidth, so the surface fills the width left after 16
            // dp is taken from each side.
            Surface(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                shape = BluOSTheme.shapes.surface,
                content = lambda_2,
            )
        }

    internal val lambda_4: @Composable () -> Unit =
        @Composable {
            // Both callbacks do nothing, so any action the screen routes through onClose or
            // onProceed is dropped here.
            QBMEducationScreen(
                onClose = {},
                onProceed = {},
            )
        }
}
