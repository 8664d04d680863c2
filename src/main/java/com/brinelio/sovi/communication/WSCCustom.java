/*
 * Sends a request whose reply is not parsed. The target is either a caller-given relative action
 * path or a URL built from browse options against the current host.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.browse.BrowseOptions;

import okhttp3.Request;

class WSCCustom extends WSCFireAndForget {

    private final String customURL;
    private final BrowseOptions browseOptions;

    WSCCustom(String customURL, long customTimeOut) {
        // A leading slash is dropped, so "/foo/bar" becomes the action "foo/bar".
        if (customURL.startsWith("/")) {
            customURL = customURL.substring(1);
        }

        this.customURL = customURL;
        this.browseOptions = null;

        // A zero or negative value leaves the default timeout in place.
        if (customTimeOut > 0) {
            setCustomTimeOut(customTimeOut);
        }
    }

    WSCCustom(BrowseOptions browseOptions) {
        customURL = null;
        this.browseOptions = browseOptions;
    }

    @Override
    String getAction() {
        return customURL;
    }

    @Override
    void createRequest(Request.Builder builder) {
        // Browse options take over URL building entirely; otherwise the base builder uses
        // customURL as the action.
        if (browseOptions != null) {
            builder.url(browseOptions.toUrl(getHost()));
        } else {
            super.createRequest(builder);
        }
    }
}
