/*
 * Fetches a browse listing of songs grouped into works and parses it into Work objects that hold
 * their artists and songs. Each song gets a running index that continues across pages. The offset
 * travels as the wtf_song_index option: createRequest strips it from the outgoing URL, parseResult
 * reads it back to seed the handler, and getResult adds the next offset to the next-page link.
 */
package com.brinelio.sovi.communication;

import android.net.Uri;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.AbstractStringMapUtils;
import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.content.Work;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WSCSongsWithWorks extends WebServiceCall<ResultListWithError<Work>> {

    private static final String PARAM_SONG_INDEX_OFFSET = "wtf_song_index";

    private BrowseOptions mBrowseOptions;

    private class SongsWithWorksHandler extends AbstractXmlHandler {

        private ResultListWithError<Work> result = new ResultListWithError<Work>(new ArrayList<Work>(16));

        private Work work;

        private Artist artist;

        private Song song;

        private String service;

        /**
         * Index for the next song. It starts at the page offset and ends one past the last song
         * parsed.
         */
        private int songIndex;

        SongsWithWorksHandler(int offset) {
            songIndex = offset;
        }

        @Override
        protected void setResultError(ResultError e) {
            result.setResultError(e);
        }

        @Override
        protected void elementStarted(String localName, Attributes attributes) {
            if ("songs".equals(localName)) {
                service = findAttribute(attributes, "service");
            } else if ("work".equals(localName)) {
                work = new Work();
                work.setService(service);
                AbstractStringMapUtils.putAttributes(work, attributes);
            } else if ("art".equals(localName) && song == null) {
                artist = new Artist();
                artist.setService(service);
                AbstractStringMapUtils.putAttributes(artist, attributes);
            } else if ("song".equals(localName)) {
                song = new Song();
                song.setService(service);
                // This is a post-increment. With an offset of 20, the first three songs get
                // indexes 20, 21 and 22, and songIndex ends at 23.
                song.setIndex(songIndex++);
                AbstractStringMapUtils.putAttributes(song, attributes);
            }
        }

        @Override
        protected void elementEnded(String localName, String characters) {
            if ("work".equals(localName)) {
                if (work != null) {
                    result.getList().add(work);
                }
                work = null;
            } else if ("song".equals(localName)) {
                if (song != null) {
                    work.add(song);
                }
                song = null;
            } else if ("art".equals(localName) && song == null) {
                if (artist != null) {
                    // A name taken from the attributes wins, and the element text is only a
                    // fallback.
                    if (artist.getName() == null) {
                        artist.setName(characters);
                    }
                    work.add(artist);
                }
                artist = null;
            } else if (inElement("song")) {
                if ("title".equals(localName)) {
                    song.setName(characters);
                } else if ("art".equals(localName)) {
                    song.setArtist(characters);
                } else if ("alb".equals(localName)) {
                    song.setAlbumName(characters);
                } else if ("fn".equals(localName)) {
                    song.setFileName(characters);
                } else if ("time".equals(localName)) {
                    song.setLength(parseInt(characters));
                } else if ("track".equals(localName)) {
                    setSongTrack(characters);
                } else if ("date".equals(localName)) {
                    song.setReleaseDate(characters);
                } else if ("quality".equals(localName)) {
                    song.setQuality(characters);
                } else if ("composer".equals(localName)) {
                    song.put("composer", characters);
                }
            } else if ("nextlink".equals(localName)) {
                // The server's next-page link is stored as it is and may be extended later by
                // getResult.
                result.setNextSectionLink(characters);
            }
        }

        /**
         * Keeps the leading number of a track value: "3/12" and "3\12" give 3, and "7" gives 7.
         * Other text, such as "A1", leaves the track unset.
         */
        private void setSongTrack(String characters) {
            if (StringUtils.isNotBlank(characters)) {
                String track = characters.trim();
                if (track.contains("/")) {
                    song.setTrack(parseInt(track.substring(0, track.indexOf("/"))));
                } else if (track.contains("\\")) {
                    song.setTrack(parseInt(track.substring(0, track.indexOf("\\"))));
                } else if (StringUtils.containsOnlyNumbers(track)) {
                    song.setTrack(parseInt(track));
                }
            }
        }

        public ResultListWithError<Work> getResult() {
            // When the next-page link has no offset yet, the current songIndex is appended so the
            // next page continues the numbering. For example, after songs 0 to 24 the link gains
            // wtf_song_index=25.
            if (result.getNextSectionLink() != null) {
                Uri nextLink = Uri.parse(result.getNextSectionLink());
                if (nextLink.getQueryParameter(PARAM_SONG_INDEX_OFFSET) == null) {
                    Uri.Builder nextLinkBuilder = nextLink.buildUpon();
                    nextLinkBuilder.appendQueryParameter(PARAM_SONG_INDEX_OFFSET, "" + songIndex);
                    nextLink = nextLinkBuilder.build();
                    // Only the path and the encoded query are kept, so any scheme and host in the
                    // server link are dropped.
                    result.setNextSectionLink(nextLink.getPath() + "?" + nextLink.getEncodedQuery());
                }
            }
            return result;
        }

    }

    WSCSongsWithWorks(BrowseOptions options) {
        super(options.getService());
        mBrowseOptions = options;
    }

    /**
     * Builds options with the offset parameter set to start, replacing any earlier value.
     */
    public static BrowseOptions withSongIndexOffset(BrowseOptions options, int start) {
        return options.buildUpon().replaceParameter(PARAM_SONG_INDEX_OFFSET, String.valueOf(start)).build();
    }

    @Override
    void createRequest(Request.Builder builder) {
        // The offset is removed so the server receives only its own browse parameters, while the
        // stored options keep it for parseResult.
        BrowseOptions clearedOptions = mBrowseOptions.buildUpon().clearParameter(PARAM_SONG_INDEX_OFFSET).build();
        builder.url(clearedOptions.toUrl(getHost()));
    }

    @Override
    ResultListWithError<Work> parseResult(SAXParser parser, InputStream is) throws IOException, SAXException {
        int songIndexOffset = 0;
        String songIndexOffsetOption = mBrowseOptions.getParameter(PARAM_SONG_INDEX_OFFSET);
        // Without the option, numbering starts at 0. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (songIndexOffsetOption != null) {
            songIndexOffset = Integer.parseInt(songIndexOffsetOption);
        }
        SongsWithWorksHandler handler = new SongsWithWorksHandler(songIndexOffset);
        parser.parse(is, handler);
        return handler.getResult();
    }

}
