/*
 * Carries a single badge count, which reads 0 when never set.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class CrossNotify implements Serializable {

    private int badge;

    public int getBadge() {
        return badge;
    }
}
