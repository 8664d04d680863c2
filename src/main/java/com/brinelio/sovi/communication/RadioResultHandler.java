/*
 * SAX callback handler that turns a radiotime XML response into an ItemsResult of items,
 * categories and a next-section link. elementStarted builds the current Item or Category from
 * attributes. elementEnded attaches it once its closing tag arrives, and only inside a radiotime
 * element. Each radiotime start replaces the result and records the service name that later items
 * receive. Items nested in a category go into that category, and the others go straight into the
 * result.
 */
package com.brinelio.sovi.communication;

import android.net.Uri;

import com.brinelio.sovi.model.content.Category;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.ItemsResult;
import com.brinelio.sovi.model.content.ResultError;

import java.util.Locale;

import org.xml.sax.Attributes;

class RadioResultHandler extends AbstractXmlHandler {

    private ItemsResult mRadioResult = new ItemsResult();

    private String mService;

    private Category mCategory;

    private Item mItem;

    ItemsResult getRadioResult() {
        return mRadioResult;
    }

    @Override
    protected void setResultError(ResultError error) {
        mRadioResult.setResultError(error);
    }

    @Override
    protected void elementStarted(String localName, Attributes attrs) {
        if ("item".equals(localName)) {
            // When this check returns early, mItem stays null, so the matching end tag adds
            // nothing.
            String text = findAttribute(attrs, "text");

            // If the text attribute starts with "No results for", we don't add the item.
            if (text != null
                    && text.toLowerCase(Locale.getDefault()).startsWith("no results for")) {
                return;
            }

            mItem = new Item(mService);
            for (int i = 0; i < attrs.getLength(); i++) {
                String value = attrs.getValue(i);
                String name = attrs.getLocalName(i);
                if (value != null) {
                    if ("URL".equals(name)) {
                        // URL values are percent-decoded, so "a%20b" is stored as "a b".
                        mItem.put(name, Uri.decode(value));
                    } else {
                        mItem.put(name, value);
                    }
                }
            }
        } else if ("category".equals(localName)) {
            mCategory = new Category();
            mCategory.setText(findAttribute(attrs, "text"));
        } else if ("radiotime".equals(localName)) {
            // Starting a new radiotime element discards everything collected so far, and
            // getRadioResult returns the new object.
            mRadioResult = new ItemsResult();
            mService = findAttribute(attrs, "service");
        }
    }

    @Override
    protected void elementEnded(String localName, String text) {
        // Elements that close outside a radiotime element are ignored.
        if (inElement("radiotime")) {
            if (mItem != null && "item".equals(localName)) {
                if (mItem.getType() == Item.TYPE_FORM) {
                    // Form items have their image cleared before being stored.
                    mItem.setImage(null);
                }
                // At an item's end tag, an enclosing category is still open, which decides whether
                // the item is nested or top-level.
                if (inElement("category")) {
                    mCategory.add(mItem);
                } else {
                    mRadioResult.addItem(mItem);
                }
                // Resetting here lets the null check skip items that were never created, such as
                // the "no results" rows.
                mItem = null;
            } else if (mCategory != null && "category".equals(localName)) {
                mRadioResult.addCategory(mCategory);
                mCategory = null;
            } else if ("nextlink".equals(localName)) {
                // The link is the element's text content, and a later nextlink overwrites an
                // earlier one.
                mRadioResult.setNextSectionLink(text);
            }
        }
    }

}
