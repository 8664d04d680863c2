/*
 * Checked exception with a message and an optional cause. Its constructors are package-private, so
 * only this package can create one.
 */
package com.brinelio.sovi.helper;

public class ConnectionException extends Exception {

    private static final long serialVersionUID = -6850168515137555425L;

    ConnectionException(String string) {
        super(string);
    }

    ConnectionException(String string, Throwable cause) {
        super(string, cause);
    }
}
