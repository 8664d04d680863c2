/*
 * Web service call for PlaylistInfo whose SAX handler builds one PlaylistInfo from the response. A
 * playlistinfo element creates the object, and its child elements set the name and the modified
 * flag.
 */
package com.brinelio.sovi.communication;

import android.text.TextUtils;

import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.player.PlaylistInfo;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCPlaylistInfo extends WebServiceCall<PlaylistInfo> {

    private static final String ACTION = "PlaylistInfo";

    private PlaylistInfo mPlaylistInfo;

    @Override
    PlaylistInfo parseResult(SAXParser parser, InputStream is) throws IOException, SAXException {
        parser.parse(is, new PlaylistInfoHandler());
        // Returns null when the response contains no playlistinfo element.
        return mPlaylistInfo;
    }

    @Override
    String getAction() {
        return ACTION;
    }

    private class PlaylistInfoHandler extends AbstractXmlHandler {

        @Override
        protected void elementStarted(String localName, Attributes attributes) {
            if ("playlistinfo".equals(localName)) {
                mPlaylistInfo = new PlaylistInfo();
            }
        }

        @Override
        protected void elementEnded(String localName, String characters) {
            // The guard inElement("playlistinfo") makes child values apply only within that
            // element.
            if (inElement("playlistinfo")) {
                if ("lastname".equals(localName)) {
                    mPlaylistInfo.setName(characters);
                } else if ("modified".equals(localName)) {
                    // Only non-blank, all-digit text counts, and any positive number means
                    // modified. For example, "3" gives true and "0" gives false, while "-1" or
                    // "yes" leave the flag unset.
                    if (StringUtils.isNotBlank(characters) && TextUtils.isDigitsOnly(characters)) {
                        mPlaylistInfo.setModified(Integer.valueOf(characters) > 0);
                    }
                }
            }
        }
    }

}
