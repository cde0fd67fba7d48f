package com.lanvaza.thoughts.model;

import java.io.Serializable;

/**
 * The user's visit record of a recent node (RecentNode.footprint). Nothing reads its fields yet.
 */
public class FootPrintModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
