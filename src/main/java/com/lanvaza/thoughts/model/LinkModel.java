package com.lanvaza.thoughts.model;

import java.io.Serializable;

/**
 * The resource that a node links to (ExtraModel.link); isArchived tells the screens to show it as
 * gone.
 */
public class LinkModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isArchived;
}
