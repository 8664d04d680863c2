/*
 * Declares one top-level integer constant for this package.
 */
package com.brinelio.sovi.bluos4.ui

const val SDUI_SCHEMA_VERSION = 6
