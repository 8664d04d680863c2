/*
 * Fetches a page of works for a browse request and parses the XML reply into a list of Work
 * objects plus any next-section link and error. The URL comes straight from the BrowseOptions.
 * WorksHandler tags each work with the service named on the enclosing works element, copies the
 * work element's attributes onto it, and adds it to the list when the element closes.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.AbstractStringMapUtils;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.content.Work;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCWorks extends WebServiceCall<ResultListWithError<Work>> {

    private final BrowseOptions browseOptions;

    public WSCWorks(BrowseOptions browseOptions) {
        super(browseOptions.getService());
        this.browseOptions = browseOptions;
    }

    @Override
    void createRequest(Request.Builder requestBuilder) {
        requestBuilder.url(browseOptions.toUrl(getHost()));
    }

    @Override
    ResultListWithError<Work> parseResult(SAXParser parser, InputStream input) throws IOException, SAXException {
        WSCWorks.WorksHandler handler = new WSCWorks.WorksHandler();
        parser.parse(input, handler);
        return handler.getWorks();
    }

    private class WorksHandler extends AbstractXmlHandler {

        private final ResultListWithError<Work> works = new ResultListWithError<>(new ArrayList<>(64));
        private Work work;
        /**
         * Taken from the works element and applied to every work that starts after it.
         */
        private String service;

        @Override
        protected void setResultError(ResultError error) {
            // Errors reported through the base handler are attached to the same result object that
            // holds the works.
            works.setResultError(error);
        }

        @Override
        protected void elementStarted(String name, Attributes attributes) {
            if ("works".equals(name)) {
                service = findAttribute(attributes, "service");
            } else if ("work".equals(name)) {
                work = new Work();
                work.setService(service);
                // All attributes of the work element go into the Work's string map.
                AbstractStringMapUtils.putAttributes(work, attributes);
            }
        }

        @Override
        protected void elementEnded(String name, String content) {
            if ("work".equals(name)) {
                if (work != null) {
                    // The element's text content is a fallback name, used only when the attributes
                    // gave no non-blank name.
                    if (StringUtils.isBlank(work.getName())) {
                        work.setName(content);
                    }
                    works.getList().add(work);
                }
                work = null;
            } else if ("nextlink".equals(name)) {
                // Stored exactly as the server sent it, with no index parameter added.
                works.setNextSectionLink(content);
            }
        }

        ResultListWithError<Work> getWorks() {
            return works;
        }

    }

}
