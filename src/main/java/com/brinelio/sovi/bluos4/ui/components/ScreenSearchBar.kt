/*
 * Shows a search text field for a screen that has a search section and a shimmer placeholder for
 * its loading state. The text lives in SearchViewModel, and each edit, clear or keyboard search
 * sends ScreenViewModel.onSearchClick the search uri and a pair of the parameter name and the
 * trimmed text. Focus is driven from two sides: a reselect flag in SearchViewModel requests focus
 * and opens the keyboard, while a global layout listener clears focus and resets that flag once
 * the keyboard goes away. Leaving composition hides the keyboard and resets the flag too.
 */
package com.brinelio.sovi.bluos4.ui.components

import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.SearchViewModel
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ScreenResultModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ScreenSearchBar(
    screen: ScreenResultModel,
    screenViewModel: ScreenViewModel? = null,
    searchViewModel: SearchViewModel? = null,
) {
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Null when no SearchViewModel is given, so every later read of the flag yields null rather
    // than false.
    val searchReselected = searchViewModel?.onSearchReselected?.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val searchValue = searchViewModel?.searchText?.collectAsState()
    val value = searchValue?.value ?: ""
    // Nullable Boolean, hence the "== true" checks below. It starts from the reselect flag so a
    // bar that opens reselected is styled as focused before onFocusChanged first reports, and
    // afterwards only onFocusChanged updates it.
    var hasFocus by remember {
        mutableStateOf(searchReselected?.value)
    }
    // The two colours swap on focus: focused gives a primary background with backgroundLight text
    // and icons, unfocused gives a backgroundLight background with primary text and icons.
    val focusedColor =
        if (hasFocus == true) BluOSTheme.colors.primary else BluOSTheme.colors.backgroundLight
    val unfocusedColor =
        if (hasFocus == true) BluOSTheme.colors.backgroundLight else BluOSTheme.colors.primary
    val selectionColors =
        TextSelectionColors(BluOSTheme.colors.accent, BluOSTheme.colors.accentVariant)

    // Runs its dispose block when the bar leaves composition; resetting the flag to false stops
    // the next visit from auto-focusing on a stale true.
    DisposableEffect(Unit) {
        onDispose {
            keyboardController?.hide()
            searchViewModel?.setOnSearchReselected(false)
        }
    }

    // Focus the field and open the keyboard when search is selected again
    LaunchedEffect(searchReselected?.value) {
        // Only true proceeds; false and null do nothing. Because the effect is keyed on the value,
        // a reset to false followed by a new true runs it again.
        if (searchReselected?.value != true) {
            return@LaunchedEffect
        }
        focusRequester.requestFocus()
        // The keyboard is shown 100 ms after focus is requested rather than in the same step.
        delay(100)
        keyboardController?.show()
    }

    val focusManager = LocalFocusManager.current
    val view = LocalView.current
    val viewTreeObserver = view.viewTreeObserver

    // Keyed on the observer, so if the view hands out a different observer the listener is removed
    // from the old one and added to the new one.
    DisposableEffect(viewTreeObserver) {
        // Drop focus once the keyboard has been hidden
        var keyboardShown = false
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = ViewCompat.getRootWindowInsets(view)
            // Null insets, for example before the view is attached, are skipped rather than read
            // as a hidden keyboard. This runs on every layout pass; only a pass that finds the
            // keyboard gone after one that found it shown clears focus, not one before it shows.
            val wasShown = keyboardShown
            keyboardShown = rect?.isVisible(WindowInsetsCompat.Type.ime()) ?: wasShown
            if (wasShown && !keyboardShown) {
                focusManager.clearFocus()
                searchViewModel?.setOnSearchReselected(false)
            }
        }

        viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // With no search section on the screen nothing is drawn, although the effects above are still
    // set up.
    screen.search?.let { search ->
        CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {

        TextField(
            value = value,
            onValueChange = { newValue ->
                searchViewModel?.setSearchText(newValue)
                screenViewModel?.onSearchClick(
                    screen.search?.uri,
                    Pair(screen.search?.parameterName.toString(), newValue.trim())
                )
            },
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.screen_padding))
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    hasFocus = focusState.isFocused
                },
            textStyle = BluOSTheme.typography.listTitle.copy(
                color = unfocusedColor,
                fontWeight = FontWeight.Normal
            ),
            shape = BluOSTheme.shapes.surface,
            placeholder = { Text(text = search.title.orEmpty()) },
            leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.search2),
                    contentDescription = "Search",
                    tint = unfocusedColor,
                )
            },
            trailingIcon = if (hasFocus == true && value.isNotEmpty()) {
                {
                    // Present only while focused with non-empty text; it empties the stored text
                    // and sends an empty query for the same uri.
                    IconButton(
                        onClick = {
                            searchViewModel?.setSearchText("")
                            screenViewModel?.onSearchClick(
                                screen.search?.uri,
                                Pair(screen.search?.parameterName.toString(), "")
                            )
                        }
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Clear",
                            tint = unfocusedColor,
                        )
                    }
                }
            } else {
                null
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    coroutineScope.launch {
                        // value is the text read at this composition, which is the current field
                        // contents when the search key is pressed.
                        keyboardController?.hide()
                        // Sends the same request as typing does, so pressing search repeats the
                        // query for text already sent by the last edit.
                        screenViewModel?.onSearchClick(
                            screen.search?.uri,
                            Pair(screen.search?.parameterName.toString(), value.trim())
                        )
                    }
                }
            ),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = focusedColor,
                cursorColor = BluOSTheme.colors.accent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                focusedLabelColor = unfocusedColor
            )
        )
    }
    }
}

@Composable
fun ScreenSearchBarLoading() {
    Spacer(modifier = Modifier.height(height = 16.dp))
    val rounderCornerShape = BluOSTheme.shapes.surface
    ShimmerComponent(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.screen_padding))
            .height(height = 56.dp)
            .fillMaxWidth(),
        shape = rounderCornerShape,
    )
}
