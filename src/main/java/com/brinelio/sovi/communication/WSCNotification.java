/*
 * Fetches a notification from a URL supplied by the server and builds a Notification from the XML
 * reply. createRequest replaces the request URL with one built from the stored path. parseResult
 * runs an inner handler that writes straight into the outer mNotification field, and that field is
 * then returned; it stays null if no notification element appeared.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.player.Notification;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCNotification extends WebServiceCall<Notification> {
    private final String mNotifyURL;
    private Notification mNotification;

    WSCNotification(String notifyUrl) {
        // A leading slash is removed, so "/notify" and "notify" give getUrl the same relative
        // path.
        mNotifyURL = notifyUrl.startsWith("/") ? notifyUrl.substring(1) : notifyUrl;
    }

    @Override
    void createRequest(Request.@NotNull Builder request) {
        request.url(getUrl(mNotifyURL));
    }

    @Override
    Notification parseResult(@NotNull SAXParser parser, @NotNull InputStream in) throws IOException, SAXException {
        NotificationHandler handler = new NotificationHandler();
        parser.parse(in, handler);
        return mNotification;
    }

    private class NotificationHandler extends AbstractXmlHandler {
        @Override
        protected void elementStarted(@NotNull String tag, @NotNull Attributes attributes) {
            if ("notification".equalsIgnoreCase(tag)) {
                mNotification = new Notification();
            }

            if ("action".equalsIgnoreCase(tag)) {
                String value = findAttribute(attributes, "type");
                // A type of "upgrade", in any letter case, gives 2; any other or missing value
                // gives 1.
                mNotification.setType("upgrade".equalsIgnoreCase(value) ? 2 : 1);
            }

            if ("url".equalsIgnoreCase(tag)) {
                String value = findAttribute(attributes, "externalBrowse");
                // Each url start tag adds a flag and its end tag adds the text, so flags and URLs
                // are added in step and in order.
                mNotification.addExternalBrowse("true".equalsIgnoreCase(value) ? "true" : "false");
            }
        }

        @Override
        protected void elementEnded(@NotNull String name, @NotNull String text) {
            if ("message".equalsIgnoreCase(name)) {
                mNotification.setMessage(text);
            } else if ("label".equalsIgnoreCase(name)) {
                mNotification.addLabel(text);
            } else if ("url".equalsIgnoreCase(name)) {
                mNotification.addURL(text);
            } else if ("displaytime".equalsIgnoreCase(name)) {
                // Non-numeric displaytime text makes parseInt throw NumberFormatException, which
                // ends the parse.
                mNotification.setDisplayTime(Integer.parseInt(text));
            }
        }
    }
}
