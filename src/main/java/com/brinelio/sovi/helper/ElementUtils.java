/*
 * Converts an Element tree to nested Bundles and back, and searches a tree for an element by type
 * and an optional attribute. Each bundle holds the type, text for leaf elements only, a list of
 * name/value attribute bundles and a list of child bundles, so elementFromBundle rebuilds the same
 * shape. A null element becomes an empty bundle, which reads back as null.
 */
package com.brinelio.sovi.helper;

import android.os.Bundle;

import com.brinelio.sovi.model.player.Element;

import java.util.ArrayList;

public class ElementUtils {

    private static final String KEY_ELEMENT_TYPE = "type";
    private static final String KEY_ELEMENT_TEXT = "text";
    private static final String KEY_ATTRIBUTES = "attributes";
    private static final String KEY_ATTRIBUTE_NAME = "name";
    private static final String KEY_ATTRIBUTE_VALUE = "value";
    private static final String KEY_CHILDREN = "children";

    public static Bundle elementToBundle(Element element) {
        Bundle elementBundle = new Bundle(8);

        if (element == null) {
            return elementBundle;
        }

        elementBundle.putString(KEY_ELEMENT_TYPE, element.type);

        // Text is kept only for leaves, so an element with children loses its text in a round
        // trip.
        if (element.getChildren().isEmpty()) {
            elementBundle.putString(KEY_ELEMENT_TEXT, element.text);
        }

        ArrayList<Bundle> attributeList = new ArrayList<>(8);
        for (String name : element.getAttributeNames()) {
            Bundle attributeBundle = new Bundle(2);
            attributeBundle.putString(KEY_ATTRIBUTE_NAME, name);
            attributeBundle.putString(KEY_ATTRIBUTE_VALUE, element.getAttribute(name));
            attributeList.add(attributeBundle);
        }

        elementBundle.putParcelableArrayList(KEY_ATTRIBUTES, attributeList);

        ArrayList<Bundle> childList = new ArrayList<>(8);
        for (Element child : element.getChildren()) {
            Bundle bundle = elementToBundle(child);
            childList.add(bundle);
        }

        elementBundle.putParcelableArrayList(KEY_CHILDREN, childList);

        return elementBundle;
    }

    public static Element elementFromBundle(Bundle elementBundle) {
        if (elementBundle.isEmpty()) {
            return null;
        }

        Element element = new Element(elementBundle.getString(KEY_ELEMENT_TYPE));
        element.text = elementBundle.getString(KEY_ELEMENT_TEXT);

        ArrayList<Bundle> attributeList = elementBundle.getParcelableArrayList(KEY_ATTRIBUTES);
        if (attributeList != null) {
            for (Bundle bundle : attributeList) {
                String name = bundle.getString(KEY_ATTRIBUTE_NAME);
                // An attribute whose value was null comes back as an empty string.
                String value = bundle.getString(KEY_ATTRIBUTE_VALUE, "");
                element.putAttribute(name, value);
            }
        }

        ArrayList<Bundle> childList = elementBundle.getParcelableArrayList(KEY_CHILDREN);
        if (childList != null) {
            for (Bundle bundle : childList) {
                Element child = elementFromBundle(bundle);
                element.addChild(child);
            }
        }

        return element;
    }

    public static Element findFirstElement(Element list, String type, String attributeName,
        String attributeValue) {
        // Direct children are checked first, so a match at this level wins over a deeper one. The
        // list element itself is never tested.
        for (Element element : list.getChildren()) {
            if (type.equals(element.type)) {
                // With no attribute name, the type alone decides the match.
                if (attributeName == null) {
                    return element;
                }

                String songIndex = element.getAttribute(attributeName);

                // With a null value, only an element that lacks the attribute matches.
                if (attributeValue == null && songIndex == null) {
                    return element;
                }

                if (attributeValue != null && attributeValue.equals(songIndex)) {
                    return element;
                }
            }
        }

        for (Element element : list.getChildren()) {
            // Children of the wanted type are not descended into, so an element nested under a
            // same-type element that failed the attribute test is never found.
            if (!element.type.equals(type)) {
                Element child = findFirstElement(element, type, attributeName, attributeValue);
                if (child != null) {
                    return child;
                }
            }
        }

        return null;
    }

    public static Element findFirstElement(Element list, String type) {
        return findFirstElement(list, type, null, null);
    }
}
