/*
 * Declares an empty public class with no members of its own.
 */
package com.brinelio.sovi.bluesound;

public class DataBindingTriggerClass {
}
