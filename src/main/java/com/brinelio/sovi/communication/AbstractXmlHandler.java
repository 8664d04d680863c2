/*
 * A SAX handler base that tracks the path of open elements and the text of the current element. It
 * recognises an error response whose root element is error and forwards all other elements to
 * subclass hooks. startElement and endElement decide, for each element, whether it feeds the
 * shared ResultError or goes to elementStarted and elementEnded. endDocument then hands any
 * collected error to setResultError.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.ErrorButton;
import com.brinelio.sovi.model.content.ResultError;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public abstract class AbstractXmlHandler extends DefaultHandler {

    /**
     * Holds the names of open elements, with the root at index 0. Names are pushed in startElement
     * and popped in endElement.
     */
    private final Stack<String> stack = new Stack<>();

    /**
     * Reset at every start and end tag, so a parent element's value holds only the text that
     * follows its last closed child.
     */
    private StringBuilder builder;
    private ResultError error;

    static boolean parseNumericBoolean(String input) {
        // Only the exact string 1 is true; true or yes give false.
        return "1".equals(input);
    }

    public static int parseInt(String input) {
        if (StringUtils.isNotBlank(input)) {
            try {
                return Integer.parseInt(input);
            } catch (NumberFormatException ignore) {}
        }
        // Blank or non-numeric input, such as abc, gives -2.
        return -2;
    }

    static long parseFloat(String input) {
        if (StringUtils.isNotBlank(input)) {
            try {
                // Rounds to the nearest whole number, so 2.5 gives 3; blank or unparsable input
                // gives -1.
                return Math.round(Float.parseFloat(input));
            } catch (NumberFormatException ignore) {}
        }
        return -1;
    }

    @Deprecated
    public static String findAttribute(Attributes attributes, String attributeName) {
        int n = attributes.getLength();
        for (int i = 0; i < n; i++) {
            // Compares local names only and returns the first match, or null when nothing matches.
            if (attributeName.equals(attributes.getLocalName(i))) {
                return attributes.getValue(i);
            }
        }
        return null;
    }

    @Deprecated
    static int findIntAttribute(Attributes attributes, String attributeName) {
        String value = findAttribute(attributes, attributeName);
        return parseInt(value);
    }

    protected abstract void elementStarted(String name, Attributes attributes);

    protected abstract void elementEnded(String name, String value);

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = localName;
        // Parsers that are not namespace aware can leave localName empty, so the qualified name is
        // used instead.
        if (name == null || name.isEmpty()) {
            name = qName;
        }
        builder = new StringBuilder();
        stack.push(name);

        // An error element is recognised only when it is the document root.
        if (stack.size() == 1 && "error".equals(name)) {
            error = new ResultError();
            String type = findAttribute(attributes, "type");
            error.setType(type);
        } else if ("error".equals(stack.get(0)) && "button".equals(name)) {
            ErrorButton button = new ErrorButton();
            button.setLabel(findAttribute(attributes, "label"));
            button.setUrl(findAttribute(attributes, "url"));

            String isExternal = findAttribute(attributes, "externalBrowse");
            button.setExternalBrowse("true".equals(isExternal));

            error.addButton(button);
        } else {
            // All other elements reach the subclass here, including message and detail under an
            // error root.
            elementStarted(name, attributes);
        }
    }

    /**
     * Subclasses override this to receive the error; endDocument is the only caller.
     */
    protected void setResultError(ResultError error) {
        // Default no-op.
    }

    @Override
    public final void endDocument() {
        if (error != null) {
            setResultError(error);
        }
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        String text = new String(ch, start, length);
        builder.append(text);
    }

    boolean inElement(String parentElement) {
        return stack.contains(parentElement);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = localName;
        if (name == null || name.isEmpty()) {
            name = qName;
        }
        String text = builder.toString();

        // Inside an error document, no end tag reaches elementEnded. A later message replaces an
        // earlier one, while details are joined with newlines, so a then b gives a, a newline,
        // then b.
        if ("error".equals(stack.get(0))) {
            if ("message".equals(name)) {
                error.setMessage(text);
            } else if ("detail".equals(name)) {
                if (error.getDetail() != null) {
                    error.setDetail(error.getDetail() + "\n" + text);
                } else {
                    error.setDetail(text);
                }
            }
        } else {
            elementEnded(name, text);
        }

        builder = new StringBuilder();
        stack.pop();
    }
}
