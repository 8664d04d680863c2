/*
 * Request key under which GroupAllDialogFragment sets its fragment result.
 */
package com.brinelio.sovi.playerdrawer

const val REQUEST_KEY_GROUP_ALL_DIALOG = "REQUEST_KEY_GROUP_ALL_DIALOG"
