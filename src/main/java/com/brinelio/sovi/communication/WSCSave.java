/*
 * Sends a Save request carrying a name and reports only whether the service returned an error. The
 * XML handler ignores every element and passes any error to the result object, which parseResult
 * returns after the parse.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.content.AbstractErrorResult;
import com.brinelio.sovi.model.content.ResultError;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCSave extends WebServiceCall<AbstractErrorResult> {
    /**
     * The anonymous subclass gives an empty result whose only content is an optional error; this
     * call object returns the same instance from every parse.
     */
    private final AbstractErrorResult mResult = new AbstractErrorResult() {};
    private static final String ACTION = "Save";
    private final String mName;

    WSCSave(final String name) {
        mName = name;
    }

    @Override
    String getAction() {
        return ACTION;
    }

    @Override
    void createRequest(Request.Builder builder) {
        // The parameter is registered before the base class builds the request from the builder.
        putRequestParam("name", mName);
        super.createRequest(builder);
    }

    @Override
    AbstractErrorResult parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        parser.parse(stream, new XmlHandler());
        return mResult;
    }

    private class XmlHandler extends AbstractXmlHandler {

        @Override
        protected void setResultError(ResultError e) {
            mResult.setResultError(e);
        }

        @Override
        protected void elementStarted(String localName, Attributes attrs) {
            // not implemented
        }

        @Override
        protected void elementEnded(String localName, String value) {
            // not implemented
        }
    }
}
