/*
 * Sends the Play action in one of three modes chosen by the constructor: by item id with an
 * optional seek, by radio item with its URL and display details, or by a bare URL. The other
 * constructors pass -1 to mark id and seek as unused. createRequest picks the first mode whose
 * data is present and puts its parameters before delegating to the base request.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Item;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

class WSCPlay extends WSCFireAndForget {

    public static final String ACTION = "Play";
    private final long mId;
    private final long mSeek;
    private Item mRadioItem;
    private boolean autofill;
    private String mUrl;

    WSCPlay(long id, long seek) {
        mId = id;
        mSeek = seek;
    }

    WSCPlay(Item radioItem, long seek, boolean autofill) {
        this(-1, seek);
        mRadioItem = radioItem;
        this.autofill = autofill;
    }

    WSCPlay(String url) {
        this(-1, -1);
        mUrl = url;
    }

    @NotNull
    @Override
    String getAction() {
        return ACTION;
    }

    @Override
    void createRequest(Request.@NotNull Builder request) {
        // The id mode wins. For example, WSCPlay(42, -1) sends only id=42, because seek is sent
        // only when it is zero or more.
        if (mId >= 0) {
            putRequestParam("id", String.valueOf(mId));
            if (mSeek >= 0) {
                putRequestParam("seek", String.valueOf(mSeek));
            }
        } else if (mRadioItem != null && StringUtils.isNotBlank(mRadioItem.getURL())) {
            // With autofill set, a non-blank auto-play URL replaces the item's URL; a blank one
            // falls back to the item's URL.
            if (autofill && StringUtils.isNotBlank(mRadioItem.getAutoPlayUrl())) {
                putRequestParam("url", mRadioItem.getAutoPlayUrl());
            } else {
                putRequestParam("url", mRadioItem.getURL());
            }
            putRequestParam("preset_id", mRadioItem.getPresetId());
            putRequestParam("image", mRadioItem.getImage());
            putRequestParam("title1", mRadioItem.getText());
            putRequestParam("title2", mRadioItem.getCurrentTrack());
            if (mSeek >= 0) {
                putRequestParam("seek", String.valueOf(mSeek));
            }
        } else if (StringUtils.isNotBlank(mUrl)) {
            putRequestParam("url", mUrl);
        }
        super.createRequest(request);
    }


}
