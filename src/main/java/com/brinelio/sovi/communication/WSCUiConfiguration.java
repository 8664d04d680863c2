/*
 * Fetches ui/Configuration and collects each item element into UIConfigurationItemModel entries
 * keyed by the item's id attribute.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.component.UIConfigurationItemModel;
import com.brinelio.sovi.model.component.UiConfigurationResultModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A request to /ui/Configuration provides UI configuration details.
 */
class WSCUiConfiguration extends WebServiceCall<UiConfigurationResultModel> {

    private static final String ACTION = "ui/Configuration";

    @Override
    String getAction() {
        return ACTION;
    }

    @Override
    UiConfigurationResultModel parseResult(SAXParser parser, InputStream input) throws IOException, SAXException {
        Handler handler = new Handler();
        parser.parse(input, handler);
        return handler.result;
    }

    private static class Handler extends AbstractXmlHandler {

        /**
         * Filled in as elements start and returned directly by parseResult, so it stays empty if
         * the reply has no item elements.
         */
        UiConfigurationResultModel result = new UiConfigurationResultModel();

        @Override
        protected void elementStarted(String name, Attributes attributes) {
            if ("item".equals(name)) {
                // An item without an id throws NullPointerException, which aborts the whole parse;
                // an item repeating an id is put under the same key as the earlier one.
                String key = Objects.requireNonNull(attributes.getValue("id"));
                UIConfigurationItemModel item = UIConfigurationItemModel.fromAttributes(attributes);
                result.getItems().put(key, item);
            }
        }

        @Override
        protected void elementEnded(String name, String content) {
            // Nothing to do
        }
    }

}
