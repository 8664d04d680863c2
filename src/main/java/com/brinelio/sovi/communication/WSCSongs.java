/*
 * Fetches one page of songs for a browse request and parses the XML reply into a list of Song
 * objects, numbering each song so counting carries on across paged results. createRequest builds
 * the URL from the BrowseOptions with the local wtf_song_index parameter removed, and parseResult
 * reads that same parameter as the first index to hand out. SongHandler numbers songs as their
 * elements start and fills them from attributes and child elements. It finally adds the next
 * unused index to the nextlink, so the following page continues the count.
 */
package com.brinelio.sovi.communication;

import android.net.Uri;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.content.Song;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WSCSongs extends WebServiceCall<ResultListWithError<Song>> {

    /**
     * Kept only in BrowseOptions on the client: createRequest strips it before sending, and
     * getResult adds it to the next-section link.
     */
    private static final String PARAM_SONG_INDEX_OFFSET = "wtf_song_index";

    private final BrowseOptions browseOptions;

    WSCSongs(BrowseOptions browseOptions) {
        super(browseOptions.getService());
        this.browseOptions = browseOptions;
    }

    /**
     * Builds options from the given ones with the offset replaced, so an earlier value is
     * overwritten; e.g. offset 40 makes the first parsed song index 40.
     */
    public static BrowseOptions withSongIndexOffset(BrowseOptions browseOptions, int offset) {
        return browseOptions.buildUpon()
            .replaceParameter(PARAM_SONG_INDEX_OFFSET, String.valueOf(offset))
            .build();
    }

    @Override
    void createRequest(Request.Builder requestBuilder) {
        requestBuilder.url(browseOptions.buildUpon()
            .clearParameter(PARAM_SONG_INDEX_OFFSET) // local-only parameter, not sent to the server
            .build()
            .toUrl(getHost()));
    }

    @Override
    ResultListWithError<Song> parseResult(SAXParser parser, InputStream input) throws IOException, SAXException {
        // If this was executed as a continuation, song indexes should pick up where we would
        // have left off, had we been reading a single, complete list. This intent is stored using
        // the wtf_song_index parameter and offsets the initial song index value accordingly.
        String startingIndex = browseOptions.getParameter(PARAM_SONG_INDEX_OFFSET);

        // A missing parameter means a first page starting at 0; a present value must be an
        // integer, since Integer.parseInt throws NumberFormatException otherwise.
        SongHandler handler = new SongHandler(startingIndex == null ? 0 : Integer.parseInt(startingIndex));
        parser.parse(input, handler);
        return handler.getResult();
    }

    private class SongHandler extends AbstractXmlHandler {

        private final ResultListWithError<Song> mResult = new ResultListWithError<>(new ArrayList<>(16));
        private Song mSong;
        private String mService;
        /**
         * Next index to assign; it starts at the offset and ends one past the last song parsed,
         * and getResult forwards that value to the next page.
         */
        private int mSongIndex;

        SongHandler(int startingIndex) {
            mSongIndex = startingIndex;
        }

        @Override
        protected void setResultError(ResultError error) {
            // Errors reported through the base handler are attached to the same result object that
            // holds the song list.
            mResult.setResultError(error);
        }

        @Override
        protected void elementStarted(String name, Attributes attributes) {
            if ("songs".equals(name)) {
                // The service attribute of the enclosing songs element is copied onto every song
                // that starts after it.
                mService = findAttribute(attributes, "service");
            }

            if ("song".equals(name)) {
                mSong = new Song();
                mSong.setService(mService);
                // Post-increment: with offset 50, three songs get 50, 51 and 52, and mSongIndex
                // ends at 53.
                mSong.setIndex(mSongIndex++);

                // Every attribute with a non-null value is stored under its local name, so
                // attributes with no dedicated setter are kept too.
                for (int i = 0; i < attributes.getLength(); i++) {
                    String attributeValue = attributes.getValue(i);
                    if (attributeValue != null) {
                        mSong.put(attributes.getLocalName(i), attributeValue);
                    }
                }
            }
        }

        @Override
        protected void elementEnded(String name, String content) {
            if ("song".equals(name)) {
                if (mSong != null) {
                    mResult.getList().add(mSong);
                }
                mSong = null;
            } else if (inElement("song")) {
                if ("title".equals(name)) {
                    mSong.setName(content);
                } else if ("art".equals(name)) {
                    mSong.setArtist(content);
                } else if ("alb".equals(name)) {
                    mSong.setAlbumName(content);
                } else if ("fn".equals(name)) {
                    mSong.setFileName(content);
                } else if ("time".equals(name)) {
                    mSong.setLength(parseInt(content));
                } else if ("track".equals(name)) {
                    setSongTrack(content);
                } else if ("date".equals(name)) {
                    mSong.setReleaseDate(content);
                } else if ("quality".equals(name)) {
                    mSong.setQuality(content);
                } else if ("composer".equals(name)) {
                    mSong.put("composer", content);
                }
            } else if ("nextlink".equals(name)) {
                mResult.setNextSectionLink(content);
            }
        }

        /**
         * Keeps the number before a slash or backslash, so " 3/12 " trims to "3/12" and gives 3; a
         * plain digit string such as "7" gives 7; any other text leaves the track unset.
         */
        private void setSongTrack(String value) {
            if (StringUtils.isNotBlank(value)) {
                value = value.trim();
                if (value.contains("/")) {
                    mSong.setTrack(parseInt(value.substring(0, value.indexOf("/"))));
                } else if (value.contains("\\")) {
                    mSong.setTrack(parseInt(value.substring(0, value.indexOf("\\"))));
                } else if (StringUtils.containsOnlyNumbers(value)) {
                    mSong.setTrack(parseInt(value));
                }
            }
        }

        public ResultListWithError<Song> getResult() {
            // The offset is added only when the server's link lacks it, so a link that already
            // carries wtf_song_index is left untouched.
            if (mResult.getNextSectionLink() != null) {
                Uri nextSectionLink = Uri.parse(mResult.getNextSectionLink());
                String startingIndex = nextSectionLink.getQueryParameter(PARAM_SONG_INDEX_OFFSET);
                if (startingIndex == null) {
                    nextSectionLink = nextSectionLink.buildUpon()
                        .appendQueryParameter(PARAM_SONG_INDEX_OFFSET, mSongIndex + "")
                        .build();
                    // The link is rewritten as path plus encoded query, so any scheme or host in
                    // the server's link is dropped; e.g. /Songs?p=2 with 53 songs counted becomes
                    // /Songs?p=2&wtf_song_index=53.
                    mResult.setNextSectionLink(nextSectionLink.getPath() + "?" + nextSectionLink.getEncodedQuery());
                }
            }
            return mResult;
        }
    }

}
