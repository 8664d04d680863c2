/*
 * Fetches a page of playlists for the service in the browse options and returns them with any
 * error and the next-page link. The request URL comes entirely from browseOptions applied to the
 * host, so getAction plays no part in it. The handler turns each name element into a Playlist: its
 * attributes are copied at the start tag, and at the end tag its text becomes the name and it is
 * added to the shared mPlaylists that parseResult returns.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.content.ResultListWithError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCPlaylists extends WebServiceCall<ResultListWithError<Playlist>> {
    /**
     * Filled by the inner handler during parsing and returned as it is; parse errors are recorded
     * here too.
     */
    private final ResultListWithError<Playlist> mPlaylists = new ResultListWithError<>(new ArrayList<>());

    private final BrowseOptions browseOptions;

    WSCPlaylists(BrowseOptions browseOptions) {
        super(browseOptions.getService());
        this.browseOptions = browseOptions;
    }

    @Override
    void createRequest(Request.@NotNull Builder request) {
        request.url(browseOptions.toUrl(getHost()));
    }

    @Override
    ResultListWithError<Playlist> parseResult(@NotNull SAXParser parser, @NotNull InputStream in) throws IOException, SAXException {
        PlaylistsHandler handler = new PlaylistsHandler();
        parser.parse(in, handler);
        return mPlaylists;
    }

    @Override
    @Deprecated
    String getAction() {
        return null;
    }

    private class PlaylistsHandler extends AbstractXmlHandler {
        private Playlist mPlaylist;

        @Override
        protected void setResultError(ResultError error) {
            mPlaylists.setResultError(error);
        }

        @Override
        protected void elementStarted(@NotNull String elementName, @NotNull Attributes attributes) {
            if ("name".equals(elementName)) {
                mPlaylist = new Playlist(getService());
                // Only attribute values that are not null are stored, keyed by their local name.
                for (int i = 0; i < attributes.getLength(); ++i) {
                    String value = attributes.getValue(i);
                    if (value != null) {
                        mPlaylist.put(attributes.getLocalName(i), value);
                    }
                }
            }
        }

        @Override
        protected void elementEnded(@NotNull String elementName, @NotNull String text) {
            if ("name".equals(elementName)) {
                if (mPlaylist != null) {
                    mPlaylist.setName(text);
                    mPlaylists.getList().add(mPlaylist);
                }
                // Cleared at every name end tag, so a later element's text is never applied to an
                // earlier playlist.
                mPlaylist = null;
            } else if ("nextlink".equals(elementName)) {
                // The nextlink text is kept as the link to the following page of playlists.
                mPlaylists.setNextSectionLink(text);
            }
        }
    }
}
