/*
 * Immutable pairing of a section name with its length, both fixed at construction.
 */
package com.brinelio.sovi.model.content;

public class SectionInfo {

    private final String mName;
    private final int mLength;

    public SectionInfo(String name, int length) {
        this.mName = name;
        this.mLength = length;
    }

    public int getLength() {
        return mLength;
    }

    public String getName() {
        return mName;
    }
}
