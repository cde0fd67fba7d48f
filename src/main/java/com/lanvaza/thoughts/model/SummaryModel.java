package com.lanvaza.thoughts.model;

import java.io.Serializable;

/**
 * A node's summary as the server sends it: a text excerpt (desc) and a picture url (pic).
 */
public class SummaryModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String desc;
    public String pic;
}
