/*
 * Base of all tokens; toString uses describe() unless it is null.
 */
package com.lanvaza.spaceship.logic;

public abstract class Token {

    public abstract String describe();

    @Override
    public String toString() {
        return describe() == null ? super.toString() : describe();
    }
}
