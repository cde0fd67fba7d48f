/*
 * Declares a single no-argument callback, onBottom, for implementers to receive.
 */
package com.lanvaza.lanvaza.widget;

public interface OnBottomListener {
    void onBottom();
}
