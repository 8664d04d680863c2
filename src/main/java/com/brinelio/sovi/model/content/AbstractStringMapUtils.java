/*
 * Copies each valued attribute of a SAX element into an AbstractStringMap under its local name;
 * attributes whose value is null are left out, so nothing is put with a null value.
 */
package com.brinelio.sovi.model.content;

import org.xml.sax.Attributes;

public final class AbstractStringMapUtils {

    private AbstractStringMapUtils() {
    }

    /**
     * Copies every attribute with a value into the map under its name.
     */
    public static void putAttributes(AbstractStringMap map, Attributes attributes) {
        for (int i = 0; i < attributes.getLength(); i++) {
            final String value = attributes.getValue(i);
            if (value != null) {
                map.put(attributes.getLocalName(i), value);
            }
        }
    }
}
