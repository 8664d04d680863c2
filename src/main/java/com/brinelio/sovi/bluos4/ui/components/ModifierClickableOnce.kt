/*
 * Click modifiers that throttle input: clickableOnce passes one click, then ignores more until a
 * one-second delay has reset it. A remembered boolean acts as the gate: a click sets it to false
 * and calls onClick, and an effect keyed on that value sets it back to true. clickableAction uses
 * clickableOnce to send an ActionModel to an ActionClickHandler.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.brinelio.sovi.bluos4.ui.ActionClickHandler
import com.brinelio.sovi.model.component.ActionModel
import kotlinx.coroutines.delay

/**
 * Click handler that allows one click, then again a second later.
 */
fun Modifier.clickableOnce(
    condition: Boolean = true,
    onClickLabel: String? = null,
    onClick: () -> Unit
): Modifier = composed(
    inspectorInfo = {
        name = "clickableOnce"
        value = onClick
    }
) {
    // A false condition returns the modifier unchanged and adds no click handling.
    if (!condition) {
        this
    } else {
        // True means a click will be accepted.
        val state = remember { mutableStateOf(true) }
        // Re-runs whenever the enabled state changes
        LaunchedEffect(state.value) {
            // The effect also runs with true on first composition, so only a false value starts
            // the timer.
            if (state.value) return@LaunchedEffect
            delay(1000)
            state.value = true
        }
        // Example: clicks at 0 ms and 400 ms call onClick once, and a click after the one-second
        // reset calls it again.
        val onClickOnce = remember(onClick) { {
            if (state.value) {
                state.value = false
                onClick()
            }
        } }
        this then Modifier.clickable(onClickLabel = onClickLabel, onClick = onClickOnce)
    }
}

/**
 * Click handler that allows one click a second and handles ActionModel-related clicks.
 */
fun Modifier.clickableAction(action: ActionModel?, actionClickHandler: ActionClickHandler?): Modifier =
    if (action != null && actionClickHandler != null) {
        // The action title is used as the click label.
        this.then(Modifier.clickableOnce(onClickLabel = action.title) {
            actionClickHandler.onActionClick(action)
        })
    } else {
        // With no action or no handler, the element gets no click handling.
        this
    }
