/*
 * Shows a screen for reordering rows, built in Compose from this fragment's navigation arguments.
 * It turns those arguments into three lists that line up by index, holding row titles, ids and
 * lock flags, and passes them to CustomizeScreen inside BluOSTheme. A saved custom order sets the
 * sequence when it is present, and the default order's rows supply each entry's title and lock.
 * Nothing is shown when both sources are empty, and the screen's close action pops this fragment
 * off the back stack.
 */
package com.brinelio.sovi.bluos4.ui.customize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluos4.ui.TaskFragment
import com.brinelio.sovi.bluos4.ui.components.CustomizeScreen
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

class CustomizeFragment : TaskFragment() {
    private val args: CustomizeFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle, so it is disposed when that view
        // is destroyed rather than when the ComposeView is detached.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        setContent {
            BluOSTheme {
                val rowTitles = ArrayList<String>()
                val rowIds = ArrayList<String>()
                val rowLocks = ArrayList<Boolean>()
                val customOrderIds = args.customOrderIds.toList()
                val rows = args.defaultOrder.listOfRows

                when {
                    customOrderIds.isNotEmpty() -> {
                        // The inner loop has no break, so if two rows share an id the last match
                        // wins. An id with no matching row gets an empty title and stays unlocked.
                        // Example: ids [b, x] against rows a and b(noReorder=true) give titles
                        // [b's title, ""] and locks [true, false].
                        for (currentIdTag in customOrderIds) {
                            var foundTitle = ""
                            var foundLock = false
                            for (currentRow in rows) {
                                if (currentRow.rowId == currentIdTag) {
                                    foundTitle = currentRow.rowTitle
                                    // A null noReorder keeps the lock found so far instead of
                                    // clearing it.
                                    foundLock = currentRow.noReorder ?: foundLock
                                }
                            }
                            rowTitles.add(foundTitle)
                            rowLocks.add(foundLock)
                        }

                        rowIds.addAll(customOrderIds)
                    }
                    rows.isNotEmpty() -> {
                        for (currentRow in rows) {
                            rowTitles.add(currentRow.rowTitle)
                            rowIds.add(currentRow.rowId)
                            // A null noReorder counts as unlocked here.
                            rowLocks.add(currentRow.noReorder == true)
                        }
                    }
                }

                if (rowTitles.isNotEmpty()) {
                    // Keying remember on the fragment hands the same back-stack lambda to every
                    // recomposition.
                    CustomizeScreen(
                        args.screenId,
                        args.screenTitle,
                        rowTitles,
                        rowIds,
                        rowLocks,
                        remember(this@CustomizeFragment) {
                            { findNavController().popBackStack() }
                        }
                    )
                }
            }
        }
    }
}
