/*
 * Permission name strings kept as constants for use in code.
 */
package com.lidroid.xutils;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lanvaza.lanvaza.permission.C2D_MESSAGE";
        public static final String GexinService="gexin.permission.GexinService";
    }
}
