/*
 * Requests the player's status and parses the XML reply into a Player, optionally as a long poll
 * keyed by an etag. PlayerStatusHandler builds the Player while inside the status element and
 * publishes it to mPlayer when that element ends; parseResult then returns mPlayer. Action buttons
 * named shop have their url replaced by a buy link: a static single-entry cache is checked first,
 * and on a miss fetchBuyURL makes a blocking side request whose ActionHandler stores the link text
 * in that cache. Because the side request runs inside the parse callback, the status parse waits
 * for it.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.player.Player;
import com.brinelio.sovi.model.player.PlayerAction;
import com.brinelio.sovi.model.player.PlayerActionButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import okhttp3.Request;
import okhttp3.Response;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import timber.log.Timber;

public class WSCStatus extends WebServiceCall<Player> {

    private static final String ACTION = "Status";

    /**
     * Shared by all instances; setBuyURL clears it before each put, so it holds at most the most
     * recently fetched key and its link.
     */
    private static final Map<String, String> buyURLs = new HashMap<>();

    private Player mPlayer;

    /**
     * With an etag, the timeout value sent is 100 and the client timeout becomes 105 000 ms, five
     * seconds longer; without one, neither is set and the defaults apply.
     */
    WSCStatus(String etag) {
        super();

        if (etag != null) {
            timeoutInMillis = 105 * 1000;
            putRequestParam("etag", etag);
            putRequestParam("timeout", "100");
        }
    }

    private static String getBuyURL(String key) {
        return buyURLs.get(key);
    }

    private static void setBuyURL(String key, String value) {
        // Clearing first means a lookup for any earlier key misses again and leads to a fresh
        // fetch.
        buyURLs.clear();
        buyURLs.put(key, value);
    }

    @Override
    String getAction() {
        return ACTION;
    }

    public Player getPlayer() {
        return mPlayer;
    }

    @Override
    Player parseResult(SAXParser parser, InputStream input) throws IOException, SAXException {
        // mPlayer is assigned only when a status element ends; if the reply has none, this returns
        // whatever mPlayer already held, null on a fresh instance.
        parser.parse(input, new PlayerStatusHandler());
        return mPlayer;
    }

    private void fetchBuyURL(String key) {
        try {
            // The first character of the key is dropped before it is turned into a URL, and the
            // request uses a client obtained with 5000L rather than this call's own request setup.
            Request request = new Request.Builder().url(getUrl(key.substring(1))).build();

            // try-with-resources closes the response on every path, and the finally hands the
            // parser back even when parsing throws.
            try (Response response = getOkHttpClient(5000L).newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    SAXParser parser = getParser();

                    try {
                        parser.parse(response.body().byteStream(), new ActionHandler(key));
                    } finally {
                        releaseParser(parser);
                    }
                } else {
                    Timber.w("Could not fetch buy URL using %s", key);
                }
            }
        } catch (IOException e) {
            Timber.w(e, "Could not fetch buy URL using %s", key);
        } catch (SAXException | ParserConfigurationException e) {
            Timber.w(e, "Could not parse response from buy URL using %s", key);
        }
    }

    private class PlayerStatusHandler extends AbstractXmlHandler {

        private static final String XML_STATUS_TAG = "status";
        private static final String XML_ACTIONS_TAG = "actions";
        private static final String XML_ACTION_TAG = "action";
        private static final String XML_BATTERY_TAG = "battery";

        /**
         * Player being built; non-null only between the start and end of a status element.
         */
        private Player record;
        /**
         * Collects buttons between the start and end of an actions element, then is handed to the
         * record and cleared.
         */
        private PlayerAction playerAction;

        @Override
        protected void elementStarted(String name, Attributes attributes) {
            if (XML_STATUS_TAG.equals(name)) {
                record = new Player(getHost());
                record.setEtag(findAttribute(attributes, "etag"));
            } else if (XML_ACTIONS_TAG.equals(name)) {
                playerAction = new PlayerAction();
            } else if (XML_ACTION_TAG.equals(name)) {
                // Buttons without a non-blank name are dropped; adding relies on an actions
                // element having started, since playerAction is created there.
                PlayerActionButton button = constructPlayerActionButton(attributes);
                if (StringUtils.isNotBlank(button.getName())) {
                    playerAction.addButton(button.getName(), button);
                }
            } else if (XML_BATTERY_TAG.equals(name)) {
                record.setBatteryIconUrl(findAttribute(attributes, "icon"));
            }
        }

        @Override
        protected void elementEnded(String name, String content) {
            if (XML_STATUS_TAG.equals(name)) {
                // Only here does the parsed Player become visible through getPlayer and
                // parseResult.
                mPlayer = record;
                record = null;
            } else if (inElement(XML_STATUS_TAG)) {
                if ("volume".equals(name)) {
                    record.setVolume(parseInt(content));
                } else if ("state".equals(name)) {
                    record.setState(parseState(content));
                } else if ("shuffle".equals(name)) {
                    record.setShuffle(parseNumericBoolean(content));
                } else if ("repeat".equals(name)) {
                    record.setRepeat(parseInt(content));
                } else if ("song".equals(name)) {
                    // A song value that makes parseInt throw NumberFormatException leaves the
                    // index at -1 instead of aborting the parse.
                    int i = -1;
                    try {
                        i = parseInt(content);
                    } catch (NumberFormatException e) {
                        // ignore
                    }
                    record.setCurrentSongIndex(i);
                } else if ("pid".equals(name)) {
                    record.put("pid", content);
                } else if ("prid".equals(name)) {
                    record.put("prid", content);
                } else if ("mid".equals(name)) {
                    record.put("mid", content);
                } else if ("secs".equals(name)) {
                    record.getSongCursor().setPosition(parseFloat(content));
                } else if ("totlen".equals(name)) {
                    record.getSongCursor().setLength(parseFloat(content));
                } else if ("mode".equals(name)) {
                    record.setMode(parseInt(content));
                } else if ("indexing".equals(name)) {
                    record.setIndexing(parseInt(content));
                } else if ("sleep".equals(name)) {
                    record.put(name, content);
                } else if ("canSeek".equals(name)) {
                    record.setCanSeek(parseNumericBoolean(content));
                } else if ("cursor".equals(name)) {
                    record.setCursor(parseInt(content));
                } else if ("url".equals(name)) {
                    record.setUrl(content);
                } else if ("groupVolume".equals(name)) {
                    record.setGroupVolume(parseInt(content));
                } else if ("groupName".equals(name)) {
                    record.setGroupName(content);
                } else if (XML_ACTIONS_TAG.equals(name)) {
                    record.setPlayerAction(playerAction);
                    playerAction = null;
                } else if ("autofill".equals(name)) {
                    // Integer.parseInt throws NumberFormatException on a non-integer autofill
                    // value.
                    record.setAutofillIndex(Integer.parseInt(content));
                } else if ("canMovePlayback".equals(name)) {
                    // Only the exact text "true" sets these flags; "1" or "TRUE" give false.
                    record.setCanMovePlayback("true".equals(content));
                } else if ("noCoverBackground".equals(name)) {
                    record.setNoCoverBackground("true".equals(content));
                } else if (StringUtils.isNotBlank(content)) {
                    record.put(name, content);
                }
            }
        }

        /**
         * play gives 1, pause 2, connecting 3 and stream 4; null or any other text gives 0.
         */
        private int parseState(String state) {
            if ("play".equals(state)) {
                return 1;
            } else if ("pause".equals(state)) {
                return 2;
            } else if ("stream".equals(state)) {
                return 4;
            } else if ("connecting".equals(state)) {
                return 3;
            } else {
                return 0;
            }
        }

        private PlayerActionButton constructPlayerActionButton(Attributes attributes) {
            PlayerActionButton button = new PlayerActionButton();

            for (int i = 0; i < attributes.getLength(); i++) {
                String attributeValue = attributes.getValue(i);
                if (attributeValue != null) {
                    button.put(attributes.getLocalName(i), attributeValue);
                }
            }

            // cmItem buttons get their type appended to the name, e.g. type add gives cmItemadd,
            // so buttons of different types are added under distinct keys.
            if ("cmItem".equals(button.getName())) {
                button.put("name", button.getName() + button.getType());
            }

            String url = findAttribute(attributes, "url");
            // For shop buttons the url attribute acts as the cache key: a hit uses the cached
            // link, while a miss fetches it synchronously and reads the cache again, giving null
            // if the fetch stored nothing.
            if ("shop".equals(button.getName())) {
                String shopUrl = getBuyURL(url);
                if (shopUrl != null) {
                    url = shopUrl;
                } else if (url != null) {
                    fetchBuyURL(url);
                    url = getBuyURL(url);
                }
            }

            // Put after the attribute loop, so the resolved value overrides the raw url attribute
            // copied there.
            button.put("url", url);

            return button;
        }

    }

    /**
     * Parses the buy-link reply: the text of each link element is cached under the key, and with
     * several link elements the last one wins.
     */
    private static class ActionHandler extends AbstractXmlHandler {

        private static final String XML_LINK_TAG = "link";

        private final String url;

        private ActionHandler(String url) {
            this.url = url;
        }

        @Override
        protected void elementStarted(String name, Attributes attributes) {
            // Nothing to do
        }

        @Override
        protected void elementEnded(String name, String content) {
            if (XML_LINK_TAG.equals(name)) {
                setBuyURL(url, content);
            }
        }

    }

}
