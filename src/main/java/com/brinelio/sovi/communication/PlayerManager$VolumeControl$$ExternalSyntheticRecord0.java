/*
 * Combines the hash of the value array with the class hash, so equal values in different classes
 * hash differently.
 */
package com.brinelio.sovi.communication;

import java.util.Arrays;

public abstract class PlayerManager$VolumeControl$$ExternalSyntheticRecord0 {

    public static int m(Class recordClass, Object values[])
    {
        return Arrays.hashCode(values) * 31 + recordClass.hashCode();
    }
}
