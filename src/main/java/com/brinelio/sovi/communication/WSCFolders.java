/*
 * Browses folders, playlists and songs for a node service and collects them into a FolderResult.
 * The request URL comes wholly from the browse options and the host. The SAX handler builds one
 * Item per folder, playlist or song element from its attributes. It then completes and files that
 * item when the matching end tag arrives, using the service and base path taken from the enclosing
 * folders element.
 */
package com.brinelio.sovi.communication;

import android.net.Uri;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.model.content.FolderResult;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.player.NodeService;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCFolders extends WebServiceCall<FolderResult> {
    private final BrowseOptions browseOptions;

    WSCFolders(BrowseOptions browseOptions) {
        // The browse service is passed to the base call, and the URL is built from the options
        // against the resulting host.
        super(browseOptions.getService());
        this.browseOptions = browseOptions;
    }

    @Override
    void createRequest(Request.Builder builder) {
        builder.url(browseOptions.toUrl(getHost()));
    }

    @Override
    FolderResult parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        FoldersHandler handler = new FoldersHandler();
        parser.parse(stream, handler);
        return handler.getResult();
    }

    private static class FoldersHandler extends AbstractXmlHandler {
        private final FolderResult mResult = new FolderResult();
        /**
         * Prefix for folder paths, taken from the folders element's path attribute with a slash
         * appended, e.g. "Music" gives "Music/". It stays empty when no path is given.
         */
        private String basePath = "";
        /**
         * Service given to every new Item unless the folders element names another one.
         */
        private String mService = NodeService.LOCAL_MUSIC.getName();
        private Item mItem;
        /**
         * Position of the next song within the current songs element. It is reset to 0 at each
         * songs start, so songs are numbered 0, 1, 2 in reply order.
         */
        private int mIndexInCategory;

        public FolderResult getResult() {
            return mResult;
        }

        @Override
        protected void setResultError(ResultError resultError) {
            mResult.setResultError(resultError);
        }

        @Override
        protected void elementStarted(String name, Attributes attributes) {
            // All three item kinds start the same way: every non-null attribute is copied onto a
            // new Item under its local name.
            if ("folder".equals(name) || "playlist".equals(name) || "song".equals(name)) {
                mItem = new Item(mService);

                for (int i = 0; i < attributes.getLength(); i++) {
                    String value = attributes.getValue(i);
                    if (value != null) {
                        mItem.put(attributes.getLocalName(i), value);
                    }
                }

                if ("song".equals(name)) {
                    mItem.setIndexInCategory(mIndexInCategory++);
                }
            } else if ("songs".equals(name)) {
                mIndexInCategory = 0;
            } else if ("folders".equals(name)) {
                String service = findAttribute(attributes, "service");
                if (service != null) {
                    mService = service;
                }

                String path = findAttribute(attributes, "path");
                if (path != null) {
                    basePath = path + "/";
                }
            }
        }

        @Override
        protected void elementEnded(String name, String text) {
            // End tags with no open item are ignored; this includes the songs and folders
            // containers and any tag after an item is filed.
            if (mItem == null) {
                return;
            }

            if ("folder".equals(name)) {
                mItem.setText(text);
                mItem.put("type", "folder");
                // The folder's text serves both as its label and as the last path segment appended
                // to the base path.
                mItem.setPath(basePath, text);
                mResult.addFolder(mItem);
                mItem = null;
            } else if ("name".equals(name)) {
                mItem.setText(text);
                mItem.put("type", "playlist");
                mResult.addPlaylist(new Playlist(mItem, mService));
                mItem = null;
            } else if ("song".equals(name)) {
                mItem.put("type", "song");

                mResult.addSong(new Song(mItem));
                mItem = null;
            } else if (inElement("song")) {
                if ("art".equals(name)) {
                    mItem.put("artist", text);
                } else if ("alb".equals(name)) {
                    mItem.put("album", text);
                } else if ("fn".equals(name)) {
                    mItem.put("filename", text);

                    // The file name is encoded for the query, so "a b.mp3" gives
                    // "/Artwork?fn=a%20b.mp3".
                    String encoded = Uri.encode(text);
                    mItem.put("imageURL", "/Artwork?fn=" + encoded);
                } else {
                    mItem.put(name, text);
                }
            }
        }
    }

}
