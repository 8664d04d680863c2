/*
 * Shows a header's description cut to a set number of lines, with a bold "read more" label laid
 * over the end of the last visible line and a gradient fading the text beneath it. The description
 * Text and the label report their measured layouts into remembered state. A LaunchedEffect uses
 * both to pick a cut point, shorten the shown text and place the label in pixels. Tapping the
 * label either passes the header's viewAll action to the view model or expands the text in place,
 * after which a "read less" label below collapses it. A change in layout width restores the full
 * text so the cut is measured again.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.HeaderModel

@Composable
fun ExpandableText(data: HeaderModel, modifier: Modifier = Modifier, minimizedMaxLines: Int = 1, viewModel: ScreenViewModel? = null, hideGradient: Boolean = false) {
    // A missing description becomes an empty string, so the rest of the code always has non-null
    // text.
    val fullText = data.description?.text ?: ""
    // The text actually drawn: fullText until the effect cuts it, then a prefix that ends where
    // the label starts, or null once expanded so the Text falls back to fullText.
    var minimizedText by remember { mutableStateOf<String?>(fullText) }
    val isExpandedState = remember { mutableStateOf(false) }
    var isExpanded by isExpandedState
    // Starts true so the label is composed and measured on the first pass; only the effect changes
    // it afterwards.
    var isReadMoreVisible by remember { mutableStateOf(true) }
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    var readMoreSize by remember { mutableStateOf<IntSize?>(null) }
    var readMoreOffset by remember { mutableStateOf<Offset?>(null) }
    // Width in pixels of the layout that last reset minimizedText to fullText; it is null until
    // the first layout, so the first layout always does that reset.
    val lastSizeState = remember { mutableStateOf<Int?>(null) }
    var lastSize by lastSizeState
    var textWidth by remember { mutableStateOf<Int?>(null) }

    val textLayout = textLayoutResult
    val readMore = readMoreSize

    // Reruns as new text, a new text layout or a new label size arrives; each cut changes the
    // Text's layout, which brings the effect back, and it settles once the shortened text no
    // longer ellipsizes its last line.
    LaunchedEffect(fullText, isExpandedState, textLayout, readMore, lastSizeState) {
        val lastLineIndex = minimizedMaxLines - 1

        // Cuts only when collapsed, when both measurements exist, when the layout fills exactly
        // the allowed lines and when the ellipsis clips the last of them.
        if (!isExpanded && textLayout != null && readMore != null &&
            minimizedMaxLines == textLayout.lineCount && textLayout.isLineEllipsized(lastLineIndex)
        ) {
            // The +1 cancels the pre-decrement below, so the first position tested is the visible
            // end of the last line.
            var lastCharIndex = textLayout.getLineEnd(lastLineIndex, visibleEnd = true) + 1

            // Step back from the end of the last visible line until "read more" fits after the cursor
            var cursorRect: Rect
            // Example: the layout is 300 px wide and the label 90 px; indices are tried from the
            // line end backwards until a cursor's left edge is at or before 210 px, leaving room
            // for the label.
            do {
                cursorRect = textLayout.getCursorRect(--lastCharIndex)
            } while (cursorRect.left > (textLayout.size.width - readMore.width))

            // The label's top is set so its bottom lines up with the cursor's bottom, in layout
            // pixels.
            readMoreOffset = Offset(
                x = cursorRect.left,
                y = cursorRect.bottom - readMore.height
            )
            // The shortened text replaces the ellipsized one, and its new layout reruns the
            // effect.
            minimizedText = fullText.substring(0, lastCharIndex)
            isReadMoreVisible = true
        } else if (textLayout != null && textLayout.lineCount == 1 && minimizedText == fullText) {
            isReadMoreVisible = false
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = minimizedText ?: fullText,
                    fontSize = 16.sp,
                    color = BluOSTheme.colors.primary.copy(alpha = 0.5f),
                    fontWeight = FontWeight.Normal,
                    maxLines = if (isExpanded) Int.MAX_VALUE else minimizedMaxLines,
                    overflow = TextOverflow.Ellipsis,
                    onTextLayout = remember(fullText) {
                        {
                            // Storing the layout is what feeds the effect; this lambda is rebuilt
                            // only when fullText changes.
                            textLayoutResult = it
                            textWidth = it.size.width

                            // A new width restores the full text so it is measured and truncated
                            // again against that width. When more than one line is allowed, a
                            // single-line layout also gets the full text back.
                            if ((it.lineCount == 1 && minimizedMaxLines > 1) || lastSize != textWidth) {
                                minimizedText = fullText
                                lastSize = textWidth
                            }
                        }
                    }
                )
            // The label stays composed while collapsed and visible, even before it has a position,
            // so that its size can be measured.
            if (!isExpanded && isReadMoreVisible) {
                val density = LocalDensity.current

                readMoreOffset?.let {
                    // The 110dp box starts 60dp left of the label and fades from the resource
                    // colour to the screen background, masking the text behind the label's start.
                    if (!hideGradient) {
                        Box(
                            modifier = Modifier
                                .width(110.dp)
                                .height(22.dp)
                                .offset(
                                    x = with(density) { it.x.toDp() } - 60.dp,
                                    y = with(density) { it.y.toDp() },
                                )
                                .background(
                                    brush = Brush.horizontalGradient(
                                        0.0f to colorResource(R.color.background_header_read_more_gradient_start),
                                        0.85f to BluOSTheme.colors.background,
                                    )
                                )
                        )
                    }
                }

                // The padding puts the label 4dp right of the cursor position; until
                // readMoreOffset is known it has no offset and is fully transparent, but it is
                // still measured through onTextLayout.
                Text(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .then(readMoreOffset?.let {
                            with(density) {
                                Modifier.offset(
                                    x = it.x.toDp(),
                                    y = it.y.toDp(),
                                )
                            }
                        } ?: Modifier)
                        .clickableOnce(onClick = remember(data, viewModel) {
                            {
                                // A header with a viewAll action hands it to the view model's
                                // onActionClick instead of expanding; with no view model the tap
                                // does nothing.
                                if (data.viewAll != null) {
                                    data.viewAll?.let {
                                        viewModel?.onActionClick(it)
                                    }
                                } else {
                                    // Nulling minimizedText shows fullText with no line limit.
                                    isExpanded = true
                                    minimizedText = null
                                }
                            }
                        })
                        .alpha(if (readMoreOffset != null) 1.0f else 0.0f),
                    text = stringResource(R.string.read_more).uppercase(),
                    fontSize = 16.sp,
                    color = BluOSTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    onTextLayout = remember { { readMoreSize = it.size } }
                )
            }
        }
        // Collapsing leaves minimizedText null, so the collapsed layout ellipsizes the full text
        // and the effect cuts it again.
        if (isExpanded) {
            Spacer(Modifier.height(4.dp))
            Text(
                modifier = Modifier
                    .align(Alignment.End)
                    .clickableOnce(onClick = remember { { isExpanded = false } }),
                text = stringResource(id = R.string.read_less).uppercase(),
                fontSize = 16.sp,
                color = BluOSTheme.colors.primary,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
