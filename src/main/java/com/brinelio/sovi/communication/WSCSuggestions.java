/*
 * Requests search suggestions for an expression from a service and parses each suggestion element
 * into a Suggestion with its value, its type and its remaining attributes. createRequest adds the
 * expression as the expr parameter. The handler appends to the mSuggestions list, which
 * parseResult returns.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.content.Suggestion;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCSuggestions extends WebServiceCall<ResultListWithError<Suggestion>> {

    /**
     * Created once per call object and returned by parseResult; the handler appends to it, and any
     * result error is set on it.
     */
    private final ResultListWithError<Suggestion> mSuggestions = new ResultListWithError<Suggestion>(new ArrayList<Suggestion>());

    private String mAction = "Suggestions";

    private String mExpr;

    private class SuggestionsHandler extends AbstractXmlHandler {

        private Suggestion suggestion;

        private String type;

        @Override
        protected void setResultError(ResultError e) {
            mSuggestions.setResultError(e);
        }

        @Override
        protected void elementStarted(String localName, Attributes attributes) {
            if ("suggestion".equals(localName)) {
                // type is reset for each suggestion, so a missing type attribute leaves it null
                // rather than carrying over the previous value.
                type = null;
                suggestion = new Suggestion();
                suggestion.setService(getService());
                for (int i = 0; i < attributes.getLength(); i++) {
                    String value = attributes.getValue(i);
                    // The type attribute is held aside, and every other non-null attribute goes
                    // into the suggestion's string map by its local name.
                    if ("type".equals(attributes.getLocalName(i))) {
                        type = value;
                    } else if (value != null) {
                        suggestion.put(attributes.getLocalName(i), value);
                    }
                }
            }
        }

        @Override
        protected void elementEnded(String localName, String characters) {
            if ("suggestion".equals(localName)) {
                // Suggestions with blank text are dropped, so whitespace-only content adds nothing
                // to the list.
                if (StringUtils.isNotBlank(characters)) {
                    suggestion.setValue(characters);
                    suggestion.setType(type);
                    mSuggestions.getList().add(suggestion);
                }
            }
        }

    }

    private WSCSuggestions(String service) {
        super(service);
    }

    public WSCSuggestions(String service, String expr) {
        this(service);
        mExpr = expr;
    }

    @Override
    String getAction() {
        // Strips one leading slash from the action and stores the result back, so later calls
        // return the stripped name.
        if (mAction.startsWith("/")) {
            mAction = mAction.substring(1);
        }
        return mAction;
    }

    @Override
    void createRequest(Request.Builder builder) {
        putRequestParam("expr", mExpr);
        super.createRequest(builder);
    }

    @Override
    ResultListWithError<Suggestion> parseResult(SAXParser parser, InputStream is) throws IOException, SAXException {
        parser.parse(is, new SuggestionsHandler());
        return mSuggestions;
    }

}
