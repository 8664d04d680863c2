/*
 * Shows a full-width form for an action model: a header row with a close button, an optional title
 * and a submit button, then one input row for each input that is not hidden. Typed text and URL
 * validity live in two state maps created in FormActionScreen and passed to each InputRow, which
 * writes to them as the user types. Hidden inputs copy their preset value into the text map during
 * composition. Submitting checks both maps and, if they pass and the action has a uri, hands the
 * uri and text map to the view model, whose completion callback closes the screen.
 */
package com.brinelio.sovi.bluos4.ui.components

import android.webkit.URLUtil
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.favorites.FormActionViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.FormInputModel

@Composable
fun FormActionScreen(
    actionModel: ActionModel,
    navigateBack: () -> Unit,
    formActionViewModel: FormActionViewModel,
) {
    // Text map keyed by input name; remember keeps it across recompositions, and it also holds the
    // hidden values, so the map sent on submit carries every input.
    val textInputs = remember { mutableStateMapOf<String, String>() }
    // Only url inputs ever get an entry here, so a missing key means the field is never shown as
    // invalid.
    val validInputs = remember { mutableStateMapOf<String, Boolean>() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(BluOSTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.height(56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .size(56.dp)
                    .clickableOnce {
                        navigateBack()
                    },
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = stringResource(id = R.string.desc_close),
                    modifier = Modifier.align(Alignment.Center),
                )
            }
            // The let block returns Unit rather than null, so the weighted Spacer is used only
            // when the title is null; either branch pushes the submit button to the right edge.
            actionModel.title?.let { title ->
                Spacer(Modifier.width(16.dp))
                Text(
                    text = title,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f),
                    style = BluOSTheme.typography.sectionTitle,
                )
            } ?: Spacer(Modifier.weight(1f))
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .size(56.dp)
                    .clickableOnce {
                        val uri = actionModel.uri
                        // Every input, hidden or visible, needs an entry before submitting. For
                        // example, with three inputs, one hidden with a value and only one of two
                        // visible fields typed in, the map holds 2 entries against 3 inputs, so
                        // the tap does nothing.
                        if (textInputs.values.size != actionModel.inputs.size) {
                            return@clickableOnce
                        }

                        // A field that was typed in and then cleared keeps an empty-string entry,
                        // so the size check alone would let it through.
                        if (textInputs.values.any { it.isEmpty() }) {
                            return@clickableOnce
                        }

                        // Only url fields are validated. An empty url counts as valid in
                        // onValueChange, but the empty check above already blocks it.
                        if (validInputs.values.any { !it }) {
                            return@clickableOnce
                        }

                        // With a null uri the tap silently does nothing, even when all the checks
                        // pass.
                        if (uri != null) {
                            formActionViewModel.onSubmitFormAction(
                                uri,
                                textInputs
                            ) {
                                // The screen closes only when the view model invokes this
                                // callback, not straight after the call.
                                navigateBack()
                            }
                        }
                    },
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_check),
                    contentDescription = stringResource(id = R.string.desc_submit),
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The order of the inputs sets the order of the rows.
            actionModel.inputs.forEach { input ->
                if (input.type == "hidden") {
                    val value = input.value
                    // The value is copied in only while no entry exists, so later recompositions
                    // never overwrite what is already stored.
                    if (textInputs[input.name] == null && value != null) {
                        textInputs[input.name] = value
                    }
                } else {
                    // The shared maps are passed by reference, so each row's edits land directly
                    // in this screen's state.
                    InputRow(input = input, textInputs, validInputs)
                }
            }
        }
    }
}

/**
 * Shown under a field whose validity entry is false; url inputs get the invalid-URL message and
 * every other type the generic one.
 */
@Composable
private fun InputErrorRow(input: FormInputModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .background(BluOSTheme.colors.background),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_error_red),
            modifier = Modifier.align(Alignment.CenterVertically),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            modifier = Modifier,
            text = stringResource(id = if (input.type == "url") R.string.form_action_error_invalid_url else R.string.form_action_error_invalid_input),
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            ),
            color = BluOSTheme.colors.error,
        )
    }
}

@Composable
private fun InputRow(
    input: FormInputModel,
    textInputs: MutableMap<String, String>,
    validInputs: MutableMap<String, Boolean>,
) {
    // All indicator colors are transparent, so the field has no underline; the error state is
    // shown by the row border instead.
    val textFieldColors = TextFieldDefaults.textFieldColors(
        textColor = BluOSTheme.colors.primary,
        backgroundColor = BluOSTheme.colors.surface,
        focusedLabelColor = BluOSTheme.colors.primary,
        cursorColor = BluOSTheme.colors.accent,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .clip(BluOSTheme.shapes.surface)
            .background(BluOSTheme.colors.surface)
            .then(
                if (validInputs[input.name] == false) {
                    // The red border appears only on an explicit false; null (not yet edited or
                    // not a url field) counts as fine.
                    Modifier.border(
                        width = 1.dp,
                        BluOSTheme.colors.error,
                        BluOSTheme.shapes.surface
                    )
                } else {
                    Modifier
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        // The label appears both as leading text and inside the placeholder.
        input.label?.let { label ->
            Text(
                text = label,
                style = BluOSTheme.typography.listTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The field reads its text from the shared map, showing "" when there is no entry. Each
        // edit writes back to the map, which triggers recomposition.
        TextField(
            value = textInputs[input.name] ?: "",
            onValueChange = {
                textInputs[input.name] = it
                if (input.type == "url") {
                    validInputs[input.name] = it.isEmpty() || URLUtil.isValidUrl(it)
                }
            },
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.screen_padding), vertical = 0.dp)
                .fillMaxWidth(),
            textStyle = BluOSTheme.typography.listValue,
            placeholder = {
                input.label?.let { label ->
                    Text(
                        text = stringResource(id = R.string.form_action_enter_text) + " " + label,
                        modifier = Modifier.fillMaxWidth(),
                        style = BluOSTheme.typography.listValue,
                    )
                }
            },
            singleLine = true,
            colors = textFieldColors,
        )
    }
    // The error row is emitted after the Row as a sibling in the parent column, outside the row's
    // clip and background, so it takes the column's 8dp spacing.
    if (validInputs[input.name] == false) {
        InputErrorRow(input)
    }
}
