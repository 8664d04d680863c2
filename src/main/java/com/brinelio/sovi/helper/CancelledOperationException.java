/*
 * An IOException subtype that adds no state and has only the default constructor.
 */
package com.brinelio.sovi.helper;

import java.io.IOException;

public class CancelledOperationException extends IOException {

    private static final long serialVersionUID = 1L;

}
