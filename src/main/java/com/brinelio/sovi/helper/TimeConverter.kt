/*
 * Holds the label for the zero playback position, in minutes:seconds form.
 */
package com.brinelio.sovi.helper

const val START_POSITION = "0:00"
