/*
 * Declares an empty abstract class with no members.
 */
package com.brinelio.sovi.communication;

public abstract class PlayerManager$$ExternalSyntheticBackport0 {

}
