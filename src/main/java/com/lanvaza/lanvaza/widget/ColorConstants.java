/*
 * Final class with no declared fields, methods or constructors of its own.
 */
package com.lanvaza.lanvaza.widget;

public final class ColorConstants {
}
