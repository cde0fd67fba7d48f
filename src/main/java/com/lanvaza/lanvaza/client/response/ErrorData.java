/*
 * Public error code and message fields; toString returns only the message.
 */
package com.lanvaza.lanvaza.client.response;

public class ErrorData {
    public int code;
    public String message;

    @Override
    public String toString() {
        return message;
    }
}
