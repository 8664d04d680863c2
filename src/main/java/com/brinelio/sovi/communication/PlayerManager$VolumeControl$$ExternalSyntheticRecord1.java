/*
 * Formats values as record text: the simple class name, then each name=value pair in order, as in
 * Point[x=1, y=2].
 */
package com.brinelio.sovi.communication;

public abstract class PlayerManager$VolumeControl$$ExternalSyntheticRecord1 {

    public static String m(Object values[], Class recordClass, String names)
    {
        String fieldNames[];
        // Names arrive as one semicolon-separated string, and an empty string means no fields,
        // which gives Point[]. Values are paired with names by position.
        if(names.length() == 0)
            fieldNames = new String[0];
        else
            fieldNames = names.split(";");
        StringBuilder stringbuilder = new StringBuilder();
          stringbuilder.append(recordClass.getSimpleName());
          stringbuilder.append("[");
        for(int i = 0; i < fieldNames.length; i++)
        {
            stringbuilder.append(fieldNames[i]).append("=").append(values[i]);
            if(i != -1 + fieldNames.length)
                stringbuilder.append(", ");
        }

        stringbuilder.append("]");
        return stringbuilder.toString();
    }
}
