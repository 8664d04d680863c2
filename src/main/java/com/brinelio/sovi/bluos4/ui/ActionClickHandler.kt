/*
 * Declares the single callback that receives the ActionModel of a clicked action.
 */
package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.model.component.ActionModel

interface ActionClickHandler {
    fun onActionClick(actionModel: ActionModel)
}
