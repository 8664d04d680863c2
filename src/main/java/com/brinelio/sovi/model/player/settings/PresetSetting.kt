/*
 * A result that can carry an error and wraps one Setting, which must be assigned before it is
 * read.
 */
package com.brinelio.sovi.model.player.settings

import com.brinelio.sovi.model.content.AbstractErrorResult

class PresetSetting : AbstractErrorResult() {

    lateinit var setting: Setting

}
