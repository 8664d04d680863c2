/*
 * Holds fixed composable lambdas that show localized text in BluOSTheme styles: two small button
 * labels for a RowScope, a title, a confirmation message, and a preview of UserInterfaceScreen.
 * Each is a mutable internal var, so replacing one changes it for every caller in the module.
 */
package com.brinelio.sovi.bluos4.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

object ComposableSingletonsUserInterfaceScreenKt {
	internal var lambda1: @Composable RowScope.() -> Unit = {
		Text(text = stringResource(id = R.string.dialog_disable), style = BluOSTheme.typography.smallTextButton)
	}

	internal var lambda2: @Composable RowScope.() -> Unit = {
		Text(text = stringResource(id = R.string.dialog_cancel), style = BluOSTheme.typography.smallTextButton)
	}

	internal var lambda3: @Composable () -> Unit = {
		Text(text = stringResource(R.string.help_user_interface), style = BluOSTheme.typography.title)
	}

	internal var lambda4: @Composable () -> Unit = {
		Text(text = stringResource(R.string.help_user_interface_confirmation_message), style = BluOSTheme.typography.descriptionCopy)
	}

	/**
	 * Passes an empty callback, so rendering the screen here never closes anything.
	 */
	internal var lambda5: @Composable () -> Unit = {
		UserInterfaceScreen { }
	}
}
