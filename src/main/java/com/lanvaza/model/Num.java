/*
 * Wraps a single integer count that has a getter and no setter.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class Num implements Serializable {

    private int num;

    public int getNum() {
        return num;
    }
}
