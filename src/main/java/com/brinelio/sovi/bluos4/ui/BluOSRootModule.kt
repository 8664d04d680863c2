/*
 * Declares an empty class with no members or behavior.
 */
package com.brinelio.sovi.bluos4.ui

class BluOSRootModule {

}
