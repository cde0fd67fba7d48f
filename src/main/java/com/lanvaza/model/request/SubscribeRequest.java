package com.lanvaza.model.request;

import java.io.Serializable;

/**
 * The body of a subscribe call: the one value that the endpoint reads.
 */
public class SubscribeRequest implements Serializable {

    private String target;

    public SubscribeRequest(String target) {
        this.target = target;
    }
}
