/*
 * An ObjectLink with one extra public integer field, size.
 */
package com.lanvaza.lanvaza.finder.viewmodel;

import com.lanvaza.model.ObjectLink;

public class HiddenLinksStack extends ObjectLink {
    public int size;
}
