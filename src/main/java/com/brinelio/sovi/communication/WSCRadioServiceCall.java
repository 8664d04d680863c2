/*
 * Base for web service calls whose XML response is parsed by a RadioResultHandler into an
 * ItemsResult. Subclasses supply only the URL, because parseResult is final.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.content.ItemsResult;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.xml.sax.SAXException;

abstract class WSCRadioServiceCall extends WebServiceCall<ItemsResult> {

    WSCRadioServiceCall(String url) {
        super(url);
    }

    @Override
    final ItemsResult parseResult(SAXParser parser, InputStream in) throws IOException, SAXException {
        RadioResultHandler handler = new RadioResultHandler();
        parser.parse(in, handler);
        return handler.getRadioResult();
    }
}
