package com.lanvaza.thoughts.model;

import java.io.Serializable;

/**
 * Extra data of a node; link is set when the node links to another resource.
 */
public class ExtraModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public LinkModel link;
}
