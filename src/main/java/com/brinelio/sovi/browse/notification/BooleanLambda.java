package com.brinelio.sovi.browse.notification;

/**
 * A function that takes no arguments and produces a boolean result.
 */
@FunctionalInterface
public interface BooleanLambda {
    /**
     * Callers invoke this each time they need the value, so the result may change between calls.
     */
    boolean getAsBoolean();
}
