package com.lanvaza.lanvaza.finder.viewmodel;

import com.lanvaza.model.ObjectLink;

/**
 * The title for a category of linkTypes
 */

public class LinkTypeTitle extends ObjectLink {
}
