package com.brinelio.sovi.bluos4.ui.browse.folders

/**
 * Key for the browse options value; renaming it means values already stored under the old key are
 * no longer found.
 */
private const val KEY_BROWSE_OPTIONS = "browseOptions"
