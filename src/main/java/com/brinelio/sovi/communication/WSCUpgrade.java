package com.brinelio.sovi.communication;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Represents a WS call to {@code /upgrade} which is used to upgrade the firmware. If slave and port
 * are not null, they are passed along with the request.
 */
class WSCUpgrade extends WebServiceCall<WSCUpgrade.UpgradeResult> {

    /**
     * Private constructor; use the factory methods.
     */
    private WSCUpgrade() {
    }

    /**
     * Create a request to start a firmware upgrade.
     */
    static WSCUpgrade forUpgrade(String slave, Integer port) {
        WSCUpgrade instance = new WSCUpgrade();
        // "old" starts an upgrade, while forUpgradeCheck sends "check" to only ask.
        instance.putRequestParam("upgrade", "old");

        // slave and port are sent only together. If either one is null, neither is sent.
        if (slave != null && port != null) {
            instance.putRequestParam("slave", slave);
            instance.putRequestParam("port", port);
        }

        return instance;
    }

    /**
     * Create a request to check for available firmware upgrades.
     */
    static WSCUpgrade forUpgradeCheck(String slave, Integer port) {
        WSCUpgrade instance = new WSCUpgrade();
        instance.putRequestParam("upgrade", "check");

        if (slave != null && port != null) {
            instance.putRequestParam("slave", slave);
            instance.putRequestParam("port", port);
        }

        return instance;
    }

    @Override
    UpgradeResult parseResult(SAXParser parser, InputStream input) throws IOException, SAXException {
        UpgradeResultHandler handler = new UpgradeResultHandler();
        parser.parse(input, handler);
        return new UpgradeResult(handler.stage0Ready, handler.available, handler.upgrading);
    }

    @Override
    String getAction() {
        return "upgrade";
    }

    /**
     * Parser for the upgrade response: reads stage0 readiness, upgrade availability and
     * whether an upgrade is in progress.
     */
    private static class UpgradeResultHandler extends DefaultHandler {
        /**
         * Starts true and becomes false as soon as any stage0 element appears.
         */
        private boolean stage0Ready = true;
        /**
         * Stays null when there is no upgrade element or no available attribute. Only the exact
         * text "true" gives true.
         */
        private Boolean available;
        private boolean upgrading;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            // qName: SAX leaves localName empty unless the parser is namespace aware.
            if ("stage0".equals(qName)) {
                stage0Ready = false;
            } else if ("upgrade".equals(qName)) {
                for (int i = 0; i < attributes.getLength(); i++) {
                    if ("available".equals(attributes.getQName(i))) {
                        available = "true".equals(attributes.getValue(i));
                    } else if ("inProgress".equals(attributes.getQName(i))) {
                        // The mere presence of inProgress sets upgrading, whatever its value.
                        upgrading = true;
                    }
                }
            }
        }
    }

    /**
     * updateAvailable is a Boolean, so null means the response did not say.
     */
    static class UpgradeResult {
        final boolean stage0Ready;
        final Boolean updateAvailable;
        final boolean upgrading;

        UpgradeResult(boolean stage0Ready, Boolean updateAvailable, boolean upgrading) {
            this.stage0Ready = stage0Ready;
            this.updateAvailable = updateAvailable;
            this.upgrading = upgrading;
        }
    }

}
