/*
 * Creates the empty style object that ThoughtsHelper serializes to JSON for the preview URL.
 */
package com.lanvaza.lanvaza.thoughts;

public class CustomStyles {

    public static CustomStyles create() {
        CustomStyles customStyles = new CustomStyles();
        String.valueOf(0);
        String.valueOf(0);
        return customStyles;
    }
}
