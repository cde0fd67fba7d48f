/*
 * Names network connection kinds with display labels and parses a label back to its constant
 * ignoring case, giving OTHER when nothing matches.
 */
package com.selrovel.protocol.network;

public enum Network$Type {
    WIFI("wifi"), _2G("2G"), _3G("3G"), _4G("4G"), OTHER("Other"), NONE("None");

    public String name;

    private Network$Type(String name) {
        this.name = name;
    }

    /**
     * Compares against the label, not the constant name, so "2g" gives _2G but "_2G" gives OTHER.
     * Null also gives OTHER, because equalsIgnoreCase(null) is false.
     */
    public static Network$Type parse(String typeStr) {
        for (Network$Type type : values()) {
            if (type.name.equalsIgnoreCase(typeStr)) {
                return type;
            }
        }
        return OTHER;
    }

}
