/*
 * Browses radio content and returns items, categories and a next-page link. One constructor takes
 * browse options, whose URL replaces the request URL. The other sends url and genre parameters to
 * the RadioBrowse action through the base request. The handler starts a fresh result at each
 * radiotime element and tags new items with that element's service. It files each finished item
 * into the open category, or straight into the result when no category is open.
 */
package com.brinelio.sovi.communication;

import android.net.Uri;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.model.content.Category;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.ItemsResult;
import com.brinelio.sovi.model.content.ResultError;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCRadioBrowse extends WebServiceCall<ItemsResult> {
    public static final String ACTION = "RadioBrowse";

    /**
     * Null when built with the service, url and genre constructor, which is how createRequest
     * chooses the base request.
     */
    private BrowseOptions browseOptions;
    private String action;

    WSCRadioBrowse(@NotNull BrowseOptions browseOptions) {
        super(browseOptions.getService());
        this.action = ACTION;
        this.browseOptions = browseOptions;
    }

    /**
     * Calls the RadioBrowse method on the server.
     */
    WSCRadioBrowse(@NotNull String service, @Nullable String url, @Nullable String genre) {
        super(service);

        action = ACTION;
        putRequestParam("url", url);
        putRequestParam("genre", genre);
    }

    @NotNull
    @Override
    @Deprecated
    String getAction() {
        // Strip a leading slash from the action path.
        if (action.startsWith("/")) {
            action = action.substring(1);
        }
        return action;
    }

    @Override
    void createRequest(Request.@NotNull Builder request) {
        if (browseOptions == null) {
            super.createRequest(request);
        } else {
            request.url(browseOptions.toUrl(getHost()));
        }
    }

    @Override
    final ItemsResult parseResult(@NotNull SAXParser parser, @NotNull InputStream in) throws IOException, SAXException {
        RadioResultHandler handler = new RadioResultHandler();
        parser.parse(in, handler);

        return handler.getRadioResult();
    }

    private static class RadioResultHandler extends AbstractXmlHandler {
        private ItemsResult radioResult = new ItemsResult();

        private String service;
        private Item item;
        private Category category;

        RadioResultHandler() {
        }

        ItemsResult getRadioResult() {
            return radioResult;
        }

        @Override
        protected void setResultError(ResultError error) {
            radioResult.setResultError(error);
        }

        @Override
        protected void elementStarted(@NotNull String elementName, @NotNull Attributes attributes) {
            if ("item".equals(elementName) || "remoteitem".equals(elementName)) {
                String text = findAttribute(attributes, "text");
                // A placeholder entry whose text begins with "no results for", in any letter case,
                // creates no item, so its end tag adds nothing.
                if (text != null && text.toLowerCase(Locale.getDefault()).startsWith("no results for")) {
                    return;
                }
                item = new Item(service);
                for (int i = 0; i < attributes.getLength(); ++i) {
                    String value = attributes.getValue(i);
                    String key = attributes.getLocalName(i);
                    if (value != null) {
                        // Only the URL attribute is percent-decoded; every other value is stored
                        // as given.
                        if ("URL".equals(key)) {
                            item.put(key, Uri.decode(value));
                        } else {
                            item.put(key, value);
                        }
                    }
                }
            } else if ("category".equals(elementName)) {
                category = new Category();
                category.setText(findAttribute(attributes, "text"));
                category.setIcon(findAttribute(attributes, "icon"));
            } else if ("radiotime".equals(elementName)) {
                // A new radiotime start tag throws away anything collected before it.
                radioResult = new ItemsResult();
                service = findAttribute(attributes, "service");
            }
        }

        @Override
        protected void elementEnded(@NotNull String elementName, @NotNull String text) {
            // End tags outside a radiotime element are ignored.
            if (inElement("radiotime")) {
                if (item != null && ("item".equals(elementName) || "remoteitem".equals(elementName))) {
                    // Clear the image of type 5 items.
                    if (item.getType() == Item.TYPE_FORM) {
                        item.setImage(null);
                    }
                    // An item inside a category goes to that category. The category is added to
                    // the result at its own end tag, after its items.
                    if (inElement("category")) {
                        category.add(item);
                    } else {
                        radioResult.addItem(item);
                    }
                    item = null;
                } else if (category != null && "category".equals(elementName)) {
                    radioResult.addCategory(category);
                    category = null;
                } else if ("nextlink".equals(elementName)) {
                    // The nextlink text is kept as the link to the next section of results.
                    radioResult.setNextSectionLink(text);
                }
            }
        }
    }
}
