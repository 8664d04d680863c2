/*
 * Holds credentials for one host; only the password can change after creation.
 */
package com.brinelio.sovi.authentication

data class Authenticator(val host: String, val user: String, var password: String)
