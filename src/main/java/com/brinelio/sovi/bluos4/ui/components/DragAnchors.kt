/*
 * Defines an enum with two constants, `Start` and `End`.
 */
package com.brinelio.sovi.bluos4.ui.components

enum class DragAnchors { Start, End }
