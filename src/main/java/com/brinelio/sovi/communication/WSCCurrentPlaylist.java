/*
 * Fetches the current playlist, or a start..end slice of it, and turns the XML reply into a
 * CurrentPlaylist with its songs. createRequest adds the range params before handing over to the
 * base request builder. parseResult runs a SAX handler that builds a record when a playlist
 * element starts and collects songs into it. The record is published to the outer mPlaylist field
 * only when the playlist element closes.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.content.CurrentPlaylist;
import com.brinelio.sovi.model.content.Song;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCCurrentPlaylist extends WebServiceCall<CurrentPlaylist> {
    private static final String ACTION = "Playlist";

    /**
     * Range bounds sent to the service. A start of -1 requests the whole playlist, and end is then
     * not sent.
     */
    private final int start;
    private final int end;

    private CurrentPlaylist mPlaylist;

    WSCCurrentPlaylist(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    String getAction() {
        return ACTION;
    }

    @Override
    void createRequest(Request.Builder builder) {
        if (start != -1) {
            putRequestParam("start", String.valueOf(start));
            putRequestParam("end", String.valueOf(end));
        }

        super.createRequest(builder);
    }

    @Override
    CurrentPlaylist parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        // Starting from an empty playlist means a reply with no playlist element still yields a
        // non-null, empty result.
        mPlaylist = new CurrentPlaylist();
        parser.parse(stream, new PlaylistHandler());
        return mPlaylist;
    }

    private class PlaylistHandler extends AbstractXmlHandler {

        /**
         * Playlist under construction. It is null outside a playlist element, so songs that appear
         * outside one are never added to any record.
         */
        private CurrentPlaylist mRecord;
        private Song mSong;

        @Override
        protected void elementStarted(String elementName, Attributes attributes) {
            if ("playlist".equals(elementName)) {
                mRecord = new CurrentPlaylist();

                final int version = findIntAttribute(attributes, "id");
                mRecord.setVersion(version);

                final int length = findIntAttribute(attributes, "length");
                mRecord.setLength(length);

                // Only the exact string "1" counts as modified; any other value, or a missing
                // attribute, gives false.
                final boolean modified = "1".equals(findAttribute(attributes, "modified"));
                mRecord.setModified(modified);

                final String name = findAttribute(attributes, "name");
                mRecord.setName(name == null ? "" : name);
            }

            if ("song".equals(elementName)) {
                mSong = new Song();
                final int index = findIntAttribute(attributes, "id");
                mSong.setIndex(index);

                // Every non-null attribute, id included, is also stored on the song under its
                // local name.
                for (int i = 0; i < attributes.getLength(); i++) {
                    String value = attributes.getValue(i);
                    if (value != null) {
                        mSong.put(attributes.getLocalName(i), value);
                    }
                }
            }
        }

        @Override
        protected void elementEnded(String name, String text) {
            if ("playlist".equals(name)) {
                // Handing the record over only at the close means the result holds a fully read
                // playlist. If there are several playlist elements, the last one wins.
                mPlaylist = mRecord;
                mRecord = null;
            } else if ("song".equals(name)) {
                if (mRecord != null) {
                    mRecord.addSong(mSong);
                }
                mSong = null;
            } else if (inElement("song")) {
                if ("title".equals(name)) {
                    mSong.setName(text);
                } else if ("art".equals(name)) {
                    mSong.setArtist(text);
                } else if ("alb".equals(name)) {
                    mSong.setAlbumName(text);
                } else if ("quality".equals(name)) {
                    mSong.setQuality(text);
                } else if ("fn".equals(name)) {
                    mSong.setFileName(text);
                } else {
                    mSong.put(name, text);
                }
            }
        }
    }
}
