/*
 * Static wrapper around android.util.Log that turns any object into a log tag through createTag.
 * Only the e overloads pass the message, and the throwable when given, on to Log.e. The i, d, v
 * and w overloads compute the tag and write nothing.
 */
package com.brinelio.sovi.helper;

import android.util.Log;

public class Logger {
    public static void i(Object tagSource, String message) {
        createTag(tagSource);
    }

    public static void i(Object tagSource, String message, Throwable t) {
        createTag(tagSource);
    }

    public static void d(Object tagSource, String message) {
        createTag(tagSource);
    }

    public static void d(Object tagSource, String message, Throwable t) {
        createTag(tagSource);
    }

    public static void v(Object tagSource, String message) {
        createTag(tagSource);
    }

    public static void v(Object tagSource, String message, Throwable t) {
        createTag(tagSource);
    }

    public static void e(Object tagSource, String message) {
        String tag = createTag(tagSource);
        Log.e(tag, message);
    }

    public static void e(Object tagSource, String message, Throwable t) {
        String tag = createTag(tagSource);
        Log.e(tag, message, t);
    }

    public static void w(Object tagSource, String message) {
        createTag(tagSource);
    }

    public static void w(Object tagSource, String message, Throwable t) {
        createTag(tagSource);
    }

    /**
     * Null or an empty string gives "[No tag]", a non-empty string is used as is, and any other
     * object is tagged with its top-level class name. Walking up the enclosing classes matters
     * because an anonymous class has an empty simple name. For example, a listener created inside
     * a class Foo logs under "Foo".
     */
    private static String createTag(Object tagSource) {
        String tag;
        if (tagSource == null || (tagSource instanceof String && ((String) tagSource).isEmpty())) {
            tag = "[No tag]";
        } else if (tagSource instanceof String) {
            tag = (String) tagSource;
        } else {
            // use the outermost class name for nested and anonymous classes
            Class clazz = tagSource.getClass();
            while (clazz.getEnclosingClass() != null) {
                clazz = clazz.getEnclosingClass();
            }
            tag = clazz.getSimpleName();
        }
        return tag;
    }
}
