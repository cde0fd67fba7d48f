/*
 * Holds a form's name and link plus one entry with its content and serial number, read through
 * getters only.
 */
package com.lanvaza.model.integration;

import java.io.Serializable;

/**
 * A form entry from Jinshuju linked to a task.
 */
public class Jinshuju implements Serializable {

    private String name;
    private String url;
    private Entry entry;

    public static class Entry implements Serializable {
        private String content;
        /**
         * Primitive int, so an unset serial number reads as 0.
         */
        private int serial_number;

        public String getContent() {
            return content;
        }

        public int getSerial_number() {
            return serial_number;
        }
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public Entry getEntry() {
        return entry;
    }
}
