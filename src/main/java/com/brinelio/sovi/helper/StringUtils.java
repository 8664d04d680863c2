/*
 * Static helpers for null-safe emptiness and blankness checks, joining text, and a few small
 * formats and checks. combineWithDelimiter and appendStyleBluesound both rely on the blank check.
 */
package com.brinelio.sovi.helper;

import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

/**
 * Null-safe string checks and the small string helpers the app shares.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence s) {
        // Null and "" fall through to true; any non-whitespace character returns false.
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                if (!Character.isWhitespace(s.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static String join(CharSequence delimiter, CharSequence... parts) {
        return TextUtils.join(delimiter, parts);
    }

    /**
     * The non-blank parts joined with " • ", e.g. artist and album; null when all are blank.
     */
    public static String combineWithDelimiter(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (isNotBlank(part)) {
                // The delimiter goes before every kept part except the first, so ("A", " ", "B")
                // gives "A • B".
                sb.append(sb.length() > 0 ? " \u2022 " : "").append(part);
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    /**
     * Asks the player for the tintable variant of an icon by adding style=bluesound to its URL.
     */
    public static String appendStyleBluesound(String url) {
        if (isBlank(url)) {
            return url;
        }
        // The separator depends on whether a query is present: "a.png" gets the style parameter
        // after ?, and "a.png?s=2" gets it after &. A blank URL is returned as given.
        return url + (url.indexOf('?') >= 0 ? '&' : '?') + "style=bluesound";
    }

    public static boolean containsOnlyNumbers(String s) {
        // TextUtils.isDigitsOnly returns true for "", so the emptiness check is what makes ""
        // false; null is also false.
        return isNotEmpty(s) && TextUtils.isDigitsOnly(s);
    }

    /**
     * A WPA key: 8 to 63 characters, or 64 hex digits.
     */
    public static boolean isValidPassword(String password) {
        if (password == null) {
            return false;
        }
        int n = password.length();
        // Lengths 8 to 63 pass with any characters, while length 64 passes only if every character
        // is a hex digit; lengths 7 and 65 always fail.
        return (n >= 8 && n <= 63) || (n == 64 && password.matches("[0-9a-fA-F]+"));
    }

    /**
     * HTML markup and entities turned into plain text.
     */
    public static String formatHtmlString(String html) {
        // Legacy mode turns tags such as <br> into line breaks and entities such as &amp; into &,
        // and surrounding whitespace is trimmed.
        return html == null ? null : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
