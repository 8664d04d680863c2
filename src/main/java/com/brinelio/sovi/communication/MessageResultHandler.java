/*
 * Fills a MessageResult from a response: message text becomes its message, and an error response
 * is attached after the document ends.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.content.MessageResult;
import com.brinelio.sovi.model.content.ResultError;

import org.xml.sax.Attributes;

class MessageResultHandler extends AbstractXmlHandler {

    private final MessageResult mMessageResult;

    MessageResultHandler() {
        mMessageResult = new MessageResult();
    }

    @Override
    protected void setResultError(ResultError error) {
        mMessageResult.setResultError(error);
    }

    @Override
    protected void elementStarted(String name, Attributes attributes) {

    }

    @Override
    protected void elementEnded(String name, String value) {
        // Under an error root, message text goes to the error instead, because the base class does
        // not call this method there.
        if ("message".equals(name)) {
            mMessageResult.setMessage(value);
        }
    }

    MessageResult getMessageResult() {
        return mMessageResult;
    }
}
