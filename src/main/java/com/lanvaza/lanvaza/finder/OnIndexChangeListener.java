/*
 * Single-method callback that reports a new integer index.
 */
package com.lanvaza.lanvaza.finder;

public interface OnIndexChangeListener {
    void onIndexChanged(int index);
}
