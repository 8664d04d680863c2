/*
 * Recognizes unauthorized web service responses and shows one authentication dialog at a time. The
 * singleton's flag blocks repeat calls until the dialog's exit listener clears it and runs the
 * optional callback.
 */
package com.brinelio.sovi.authentication

import androidx.fragment.app.FragmentManager

import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.fragments.dialogs.AuthenticationFragmentBuilder
import com.brinelio.sovi.model.player.Host

object AuthenticationHelper {

    private const val AUTHENTICATION_DIALOG_TAG = "authenticationDialog"

    /**
     * Cleared only by the exit listener; while set, showAuthDialog does nothing.
     */
    private var isAuthenticationDialogShowing = false

    @JvmStatic
    fun isAuthError(throwable: Throwable): Boolean {
        return throwable is WebServiceCall.ResponseException && throwable.isUnauthorized
    }

    @JvmStatic
    @JvmOverloads
    fun showAuthDialog(
        fragmentManager: FragmentManager,
        host: Host? = null,
        onAuthenticated: (() -> Unit)? = null
    ) {
        if (!isAuthenticationDialogShowing) {
            isAuthenticationDialogShowing = true
            // A leftover dialog under the same tag is removed immediately, even after state is
            // saved, before the new one is shown.
            fragmentManager.findFragmentByTag(AUTHENTICATION_DIALOG_TAG)?.let { oldInstance ->
                fragmentManager.beginTransaction().remove(oldInstance)
                    .commitNowAllowingStateLoss()
            }
            AuthenticationFragmentBuilder.newAuthenticationFragment(host).apply {
                setOnExitListener {
                    isAuthenticationDialogShowing = false
                    onAuthenticated?.invoke()
                }
            }.show(fragmentManager, AUTHENTICATION_DIALOG_TAG)
        }
    }
}
