/*
 * Draws one step of an education sheet as a full-width column on the modal background, in a fixed
 * order from top to bottom. The body and the illustration each bring their own spacer, so a step
 * without them has no empty gaps. The composable keeps no state of its own. Both clicks pass
 * educationKey back to the view model, so the view model decides which step closes or moves on.
 */
package com.brinelio.sovi.bluos4.ui.education

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.components.ButtonBox
import com.brinelio.sovi.bluos4.ui.components.clickableOnce
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

/**
 * One step of an education sheet: close button, title, optional body and
 * illustration, and the button that continues to the next step (all reported to [educationViewModel]).
 */
@Composable
fun EducationBottomSheetContent(
    educationKey: String,
    title: String,
    body: String?,
    primaryButtonText: String,
    illustration: (@Composable () -> Unit)?,
    educationViewModel: EducationViewModel,
) {
    Column(modifier = Modifier.fillMaxWidth().background(BluOSTheme.colors.modalBackground)) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.End) {
            // The clip comes before clickableOnce, so the clickable area and its touch indication
            // follow the circle and not the square bounds of the icon.
            Image(
                painter = painterResource(R.drawable.ic_container_close),
                contentDescription = stringResource(R.string.desc_close),
                modifier = Modifier.clip(CircleShape).clickableOnce { educationViewModel.onCloseClick(educationKey) }
            )
        }
        Text(text = title, style = BluOSTheme.typography.title, modifier = Modifier.padding(horizontal = 16.dp))
        // The 8 dp spacer sits inside let, so when the body is null the title runs straight into
        // whatever comes next.
        body?.let {
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = it, style = BluOSTheme.typography.descriptionCopy, modifier = Modifier.padding(horizontal = 16.dp))
        }
        // The 16 dp gap appears only with an illustration, which is invoked inside the column
        // between the text and the button.
        illustration?.let {
            Spacer(modifier = Modifier.height(16.dp))
            it()
        }
        // Continue sends the same educationKey as close, so the view model tells the two actions
        // apart only by which method is called.
        ButtonBox(
            modifier = Modifier.fillMaxWidth(),
            text = primaryButtonText,
            onClick = { educationViewModel.onContinueClick(educationKey) }
        ) {}
    }
}
