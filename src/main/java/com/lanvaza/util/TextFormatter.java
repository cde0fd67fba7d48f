package com.lanvaza.util;

import com.google.gson.Gson;

/**
 * Formats free text for the endpoints that take it as a JSON value (such as the project
 * description sent to update-project-with-string as its {@code json} parameter): the text becomes
 * a quoted JSON string with its quotes, backslashes and line breaks escaped.
 */
public final class TextFormatter {

    private static final Gson GSON = new Gson();

    private TextFormatter() {
    }

    /** Returns the text as a JSON string literal; null stays null. */
    public static String format(String text) {
        return text == null ? null : GSON.toJson(text);
    }
}
