/*
 * Asks the player for devices that are not yet paired and returns them as a list, which is empty
 * when none are reported. The handler works only on end tags: each child field's text is stored as
 * that child closes. When the enclosing unpairedSlave element closes, a complete set of six fields
 * becomes one entry and the fields are cleared for the next device.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.content.UnpairedSlave;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCGetUnpairedSlaves extends WebServiceCall<ArrayList<UnpairedSlave>> {

    private static final String ACTION = "GetUnpairedSlaves";

    @Override
    String getAction() {
        return ACTION;
    }

    @Override
    ArrayList<UnpairedSlave> parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        UnpairedSlavesHandler handler = new UnpairedSlavesHandler();
        parser.parse(stream, handler);
        return handler.unpairedSlaves;
    }

    private static class UnpairedSlavesHandler extends AbstractXmlHandler {
        ArrayList<UnpairedSlave> unpairedSlaves = new ArrayList<>();

        String brand;
        String model;
        String modelName;
        String version;
        String mac;
        String pairUrl;

        @Override
        protected void elementStarted(String elementName, Attributes attributes) {
        }

        @Override
        protected void elementEnded(String elementName, String value) {
            // Children close before their parent, so the six fields are already filled when this
            // end tag arrives. An entry missing any of them is not added.
            if ("unpairedSlave".equals(elementName)
                    && brand != null && model != null && modelName != null
                    && version != null && mac != null && pairUrl != null) {

                unpairedSlaves.add(new UnpairedSlave(brand, model, modelName, version, mac, pairUrl));
                brand = null;
                model = null;
                modelName = null;
                version = null;
                mac = null;
                pairUrl = null;
            }

            if ("brand".equals(elementName)) {
                brand = value;
            } else if ("model".equals(elementName)) {
                model = value;
            } else if ("modelName".equals(elementName)) {
                modelName = value;
            } else if ("version".equals(elementName)) {
                version = value;
            } else if ("mac".equals(elementName)) {
                // Bare 12-character addresses are reformatted with colons before being stored.
                mac = toMacAddressString(value);
            } else if ("pairUrl".equals(elementName)) {
                pairUrl = value;
            }
        }

        /**
         * Returns the input unchanged when it is null, already contains a colon, or is not exactly
         * 12 characters long. Otherwise it splits it into six two-character groups, e.g.
         * "001a2b3c4d5e" becomes "00:1a:2b:3c:4d:5e".
         */
        private String toMacAddressString(String mac) {
            if (mac == null || mac.contains(":") || mac.length() != 12) {
                return mac;
            }

            String m1 = mac.substring(0, 2);
            String m2 = mac.substring(2, 4);
            String m3 = mac.substring(4, 6);
            String m4 = mac.substring(6, 8);
            String m5 = mac.substring(8, 10);
            String m6 = mac.substring(10);

            // 17 is the exact output length: twelve characters plus five colons.
            StringBuilder sb = new StringBuilder(17);
            sb.append(m1).append(':');
            sb.append(m2).append(':');
            sb.append(m3).append(':');
            sb.append(m4).append(':');
            sb.append(m5).append(':');
            sb.append(m6);
            return sb.toString();
        }
    }

}
