/*
 * Stand-in for the ACCS/agoo push SDK (com.taobao.accs), which no Maven registry serves.
 * Thrown when the push client can't be set up.
 */
package com.taobao.accs;

public class AccsException extends Exception {
    public AccsException(String message) {
        super(message);
    }
}
