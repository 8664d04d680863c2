/*
 * Shows a settings page where the user switches between the BLUOS4 and BLUOS3 interface modes kept
 * by AppSettingsProvider. The stored mode is collected from a flow into Compose state, and that
 * one value picks the explanation text, the row label and the switch position. Tapping the row
 * while in BLUOS4 opens a confirmation dialog, and only the dialog's confirm button writes BLUOS3.
 * Tapping it while in any other mode writes BLUOS4 at once. The screen never changes its own
 * display after a write; it redraws when the provider's flow emits the new mode.
 */
package com.brinelio.sovi.bluos4.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.AlertDialog
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.components.clickableOnce
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.helper.AppSettingsProvider

import kotlinx.coroutines.launch

@Composable
fun UserInterfaceScreen(onFinish: () -> Unit) {
    // Both mode writes are launched in this scope, which is cancelled when the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Controls whether the confirmation dialog is shown. remember keeps it across recompositions,
    // but it is reset to false when the composition is recreated.
    val openDialog = remember { mutableStateOf(false) }

    // Until the flow's first emission the screen assumes BLUOS4. A user whose stored mode is
    // BLUOS3 can briefly see the BLUOS4 text and a checked switch.
    val userInterfaceMode by AppSettingsProvider.userInterfaceMode()
        .collectAsState(initial = AppSettingsProvider.UserInterfaceMode.BLUOS4)

    // The dialog is composed only while the flag is true. A back press or an outside tap goes
    // through onDismissRequest and just hides it.
    if (openDialog.value) {
        AlertDialog(
            onDismissRequest = { openDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            // Runs only after the user confirms, so BLUOS3 is never written
                            // without this dialog.
                            AppSettingsProvider.setUserInterfaceMode(AppSettingsProvider.UserInterfaceMode.BLUOS3)
                            // The flag is cleared inside the coroutine, so the dialog stays up
                            // until the write call returns. If that call throws, this line does
                            // not run.
                            openDialog.value = false
                        }
                    },
                    content = {
                        Text("Switch to BluOS 3")
                    }
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { openDialog.value = false }) {
                    // Dismissing only hides the dialog and leaves the stored mode unchanged.
                    Text("Dismiss")
                }
            },
            title = {
                Text(text = "User Interface")
            },
            text = {
                Text(text = "Are you sure you want to switch to the old BluOS 3 style interface? You can always switch in your Settings in the future.")
            },
            backgroundColor = BluOSTheme.colors.modalBackground
        )
    }

    // The 16dp horizontal padding here applies to every child, including the header row and the
    // toggle row.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(BluOSTheme.colors.surface)
            .padding(horizontal = 16.dp)
    ) {
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .background(BluOSTheme.colors.surface)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start,
        ) {
            // Matches the system bars' top inset in height, so the header starts below the status
            // bar instead of under it.
            Spacer(
                modifier = Modifier.Companion.windowInsetsTopHeight(
                    WindowInsets.Companion.systemBars
                )
            )

            Row(
                modifier = Modifier.Companion.height(54.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Companion.CenterVertically
            ) {
                // Tapping the close icon calls onFinish. What happens after that is up to the
                // caller.
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.Companion
                        .size(24.dp)
                        .clickableOnce(onClick = onFinish)
                )

                Spacer(modifier = Modifier.width(16.dp))

                // Only the close icon and this title sit in the 54dp header. The 16dp spacer
                // before it keeps the title off the icon.
                Text(
                    text = stringResource(id = R.string.help_user_interface),
                    textAlign = TextAlign.Companion.Center,
                    style = BluOSTheme.typography.sectionTitle
                )
            }

            Spacer(modifier = Modifier.height(40.dp))

            Image(
                painter = painterResource(id = R.drawable.ic_ui_switch_header),
                contentDescription = null,
                modifier = Modifier.Companion.align(Alignment.Companion.CenterHorizontally),
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(id = R.string.help_user_interface_section_title),
                style = BluOSTheme.typography.sectionTitle
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(id = R.string.help_user_interface_explanation),
                style = BluOSTheme.typography.descriptionCopy
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Any mode other than BLUOS4 shows the BLUOS3 text.
            Text(
                text = stringResource(
                    id = if (userInterfaceMode == AppSettingsProvider.UserInterfaceMode.BLUOS4)
                        R.string.help_user_interface_explanation_bluos4
                    else
                        R.string.help_user_interface_explanation_bluos3
                ),
                style = BluOSTheme.typography.descriptionCopy
            )

            // The whole 54dp row is the touch target. The handler reads the mode captured in the
            // latest composition.
            Row(
                modifier = Modifier
                    .height(54.dp)
                    .clickableOnce {
                        // The two directions are not handled the same way. Leaving BLUOS4 needs
                        // the dialog's confirmation, while going back to BLUOS4 is written
                        // straight away.
                        if (userInterfaceMode == AppSettingsProvider.UserInterfaceMode.BLUOS4) {
                            openDialog.value = true
                        } else {
                            scope.launch {
                                // No local state changes here. The label, text and switch update
                                // when the flow emits BLUOS4.
                                AppSettingsProvider.setUserInterfaceMode(AppSettingsProvider.UserInterfaceMode.BLUOS4)
                            }
                        }
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the label take all free width, which pushes the switch to the
                // row's end.
                Text(
                    text = stringResource(
                        id = if (userInterfaceMode == AppSettingsProvider.UserInterfaceMode.BLUOS4) {
                            R.string.help_user_interface_switch_label_bluos4
                        } else {
                            R.string.help_user_interface_switch_label_bluos3
                        }
                    ),
                    modifier = Modifier.weight(1f),
                    style = BluOSTheme.typography.listTitle
                )

                // The switch only displays the state; the surrounding row handles clicks
                Switch(
                    checked = userInterfaceMode == AppSettingsProvider.UserInterfaceMode.BLUOS4,
                    onCheckedChange = null,
                    enabled = false,
                    colors = SwitchDefaults.colors(
                        disabledCheckedThumbColor = BluOSTheme.colors.accent,
                        disabledCheckedTrackColor = BluOSTheme.colors.accent,
                        disabledUncheckedThumbColor = BluOSTheme.colors.lightGrey,
                        disabledUncheckedTrackColor = BluOSTheme.colors.lightGrey,
                    )
                )
            }
        }
    }
}

/**
 * Renders the screen inside BluOSTheme with a no-op onFinish, since the screen reads BluOSTheme
 * colors and typography.
 */
@Preview(name = "User Interface Screen Preview")
@Composable
fun UserInterfaceScreenPreview() {
    BluOSTheme {
        UserInterfaceScreen(
            onFinish = { },
        )
    }
}
