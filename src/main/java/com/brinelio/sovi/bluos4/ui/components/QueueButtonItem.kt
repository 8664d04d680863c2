/*
 * Shows one queue button model as a full-width, horizontally padded Button tied to the queue view
 * model.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluos4.ui.QueueViewModel
import com.brinelio.sovi.model.component.ButtonModel

@Composable
fun QueueButtonItem(
    button: ButtonModel,
    queueViewModel: QueueViewModel,
) {
    // Arguments are positional: modifier, model, view model, then a fixed true flag.
    Button(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        button,
        queueViewModel,
        true
    )
}
