/*
 * Parses XML into a small tree of Element nodes and drops any element whose minimumSchemaVersion
 * and maximumSchemaVersion range excludes the requested schema version, together with its whole
 * subtree. fromXml builds a DOM with external entities disabled and passes the root to
 * convertXmlDescription. That method recurses through child elements, copies every attribute
 * except the two version markers, and joins non-blank text. Attribute maps and child lists are
 * created only on the first put or add, and the accessors return empty results until then. Copy
 * constructors duplicate the attributes and, when deep, the whole subtree.
 */
package com.brinelio.sovi.model.player;

import androidx.collection.ArrayMap;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Small DOM element implementation for answers to BluOS browse calls. A loaded DOM is converted to this Element
 * class, keeping only the type, text, attributes and children.
 */
public class Element {

    /**
     * Tag name, interned by the String constructor; NodeService still compares it with equals.
     */
    public final String type;

    /**
     * Concatenated non-blank text content, starting as an empty string rather than null.
     */
    public String text = "";

    /**
     * Created lazily by putAttribute with capacity 4; null means no attributes, which getAttribute
     * reports as null and getAttributeNames as an empty collection.
     */
    private Map<String, String> attributes;

    /**
     * Created lazily by addChild; null means no children, which getChildren maps to an empty list.
     */
    private List<Element> children;

    /**
     * Attributes are always copied into a new map. With deep false the copy gets no children at
     * all rather than sharing the old list; with deep true each child is copied recursively.
     */
    public Element(final Element old, final boolean deep) {
        type = old.type;
        text = old.text;
        if (old.attributes != null) {
            attributes = new ArrayMap<>(old.attributes.size());
            attributes.putAll(old.attributes);
        }
        if (deep && old.children != null) {
            children = new ArrayList<>(old.children.size());
            for (final Element child : old.children) {
                children.add(new Element(child, true));
            }
        }
    }

    /**
     * A null type throws NullPointerException from intern.
     */
    public Element(final String type) {
        this.type = type.intern();
    }

    public Element(final Element old) {
        this(old, true);
    }

    /**
     * Returns 1 when the attribute is absent or not an integer, because DOM getAttribute yields an
     * empty string for a missing attribute and parseInt rejects it. A missing minimumSchemaVersion
     * therefore accepts every version from 1 up.
     */
    static int getIntValue(final org.w3c.dom.Element parent, final String attributeName) {
        int result = 1;
        try {
            result = Integer.parseInt(parent.getAttribute(attributeName));
        } catch (final NumberFormatException e) {
        }
        return result;
    }

    /**
     * Optimizes the given XML element by filtering out elements which do not support the given schema version.
     *
     * @param source        the XML element to convert
     * @param schemaVersion the schema version to use
     * @return an Element instance or null if the XML element is not supported in this schema version
     */
    public static Element convertXmlDescription(final org.w3c.dom.Element source, final int schemaVersion) {
        Element target = null;
        if (source != null) {
            int minSchemaVersion = getIntValue(source, "minimumSchemaVersion");
            int maxSchemaVersion = schemaVersion;
            if (source.hasAttribute("maximumSchemaVersion")) {
                maxSchemaVersion = getIntValue(source, "maximumSchemaVersion");
            }

            // A missing minimum becomes 1 and a missing maximum becomes the requested version, so
            // an unannotated element passes. Example: with schemaVersion 34, an element with
            // minimum 20 and maximum 30 fails 30 >= 34, null is returned and its subtree is
            // dropped.
            if (schemaVersion >= minSchemaVersion && maxSchemaVersion >= schemaVersion) {
                target = new Element(source.getTagName());

                NamedNodeMap attribs = source.getAttributes();
                for (int i = 0; i < attribs.getLength(); i++) {
                    final Attr attrib = (Attr) attribs.item(i);
                    // The version markers are consumed by the range check and not copied into the
                    // converted element.
                    if (attrib != null &&
                            !"minimumSchemaVersion".equals(attrib.getName()) &&
                            !"maximumSchemaVersion".equals(attrib.getName())) {
                        target.putAttribute(attrib.getName(), attrib.getValue());
                    }
                }

                NodeList children = source.getChildNodes();
                for (int i = 0; i < children.getLength(); i++) {
                    org.w3c.dom.Node child = children.item(i);
                    if (child.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                        Element child2 = convertXmlDescription((org.w3c.dom.Element) child, schemaVersion);
                        // Filtered-out children come back as null and are skipped rather than
                        // added.
                        if (child2 != null) {
                            target.addChild(child2);
                        }
                    } else if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                        Text text = (Text) child;
                        // Whitespace-only nodes between elements are dropped, but kept text is
                        // appended untrimmed, so text split across several text nodes is joined in
                        // document order.
                        if (!text.isElementContentWhitespace() && !text.getNodeValue().trim().isEmpty()) {
                            target.text = (target.text + text.getNodeValue()).intern();
                        }
                    }
                }
            }
        }
        return target;
    }

    /**
     * Returns null if the root element itself falls outside SCHEMA_VERSION, and wraps any encoding
     * or parse failure in an unchecked RuntimeException.
     */
    public static Element fromXml(final String content) {
        final DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
        try {
            domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (final ParserConfigurationException e) {
            // the platform parser does not support these features
        }
        try {
            final DocumentBuilder builder = domFactory.newDocumentBuilder();
            final Document document = builder.parse(
                    new ByteArrayInputStream(content.getBytes("UTF-8")));
            return convertXmlDescription(document.getDocumentElement(), NodeService.SCHEMA_VERSION);
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    public List<Element> getChildren() {
        // Returns the live list, so collectFilters in NodeService can remove entries through its
        // iterator; the empty case is an immutable list.
        return children == null ? Collections.emptyList() : children;
    }

    public void addChild(final Element child) {
        if (children == null) {
            children = new ArrayList<>(4);
        }
        children.add(child);
    }

    public String getAttribute(final String key) {
        return attributes == null ? null : attributes.get(key);
    }

    public void putAttribute(final String key, final String value) {
        if (attributes == null) {
            attributes = new ArrayMap<>(4);
        }
        attributes.put(key, value);
    }

    public Collection<String> getAttributeNames() {
        // Returns the map's live key set, not a snapshot.
        return attributes == null ? Collections.emptyList() : attributes.keySet();
    }

}
