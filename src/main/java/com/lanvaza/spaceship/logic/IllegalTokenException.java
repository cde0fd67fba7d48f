/*
 * Checked exception raised by SpaceshipRule when its expression cannot be parsed or evaluated.
 */
package com.lanvaza.spaceship.logic;

public class IllegalTokenException extends Exception {
    public IllegalTokenException(String detailMessage) {
        super(detailMessage);
    }

    public IllegalTokenException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
