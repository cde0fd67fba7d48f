/*
 * Holds a fixed boolean. describe goes through getValue, so a subclass that overrides getValue
 * prints its own value.
 */
package com.lanvaza.spaceship.logic;

/**
 * 值token, 持有一个布尔值
 */
public class ValueToken extends Token {

    private boolean value;

    ValueToken() {
        //for sub class
    }

    ValueToken(boolean value) {
        this.value = value;
    }

    @Override
    public String describe() {
        return String.valueOf(getValue());
    }

    public boolean getValue() {
        return value;
    }
}
