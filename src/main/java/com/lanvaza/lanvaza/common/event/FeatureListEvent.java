/*
 * Passes a list of Feature through a public field, storing the given list reference rather than a
 * copy.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Feature;

import java.util.List;

public class FeatureListEvent {

    public List<Feature> features;

    public FeatureListEvent(List<Feature> features) {
        this.features = features;
    }
}
