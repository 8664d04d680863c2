/*
 * Holds a dialog entry's text and icon, given either as literal text with an optional icon URL or
 * image id, or as a text id with an image id.
 */
package com.brinelio.sovi.model.content;

public class DialogItem {
    private String mText;
    private String mIconUrl;
    /**
     * -1 marks an id as unset; constructors that take a text string leave the text id at -1.
     */
    private int mTextId = -1;
    private int mImageId = -1;

    public DialogItem(String text) {
        mText = text;
    }

    public DialogItem(String text, String iconUrl) {
        mText = text;
        mIconUrl = iconUrl;
    }

    public DialogItem(String text, int imageId) {
        mText = text;
        mImageId = imageId;
    }

    public DialogItem(int textId, int imageId) {
        mTextId = textId;
        mImageId = imageId;
    }

    public String getText() {
        return mText;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getTextId() {
        return mTextId;
    }

    public int getImageId() {
        return mImageId;
    }
}
