package com.lanvaza.model.response;

import java.io.Serializable;

/**
 * The export link of a project: origin is the address to open.
 */
public class QRCodeResponse implements Serializable {

    private String origin;

    public String getOrigin() {
        return origin;
    }
}
