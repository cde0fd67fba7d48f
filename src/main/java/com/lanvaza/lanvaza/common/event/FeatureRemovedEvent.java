/*
 * Wraps the removed Feature in a final field set by the constructor; subscribers read it through
 * getFeature, and null is stored unchecked.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Feature;

/**
 * A workspace feature was removed.
 */
public class FeatureRemovedEvent {
    private final Feature feature;

    public FeatureRemovedEvent(Feature feature) {
        this.feature = feature;
    }

    public Feature getFeature() {
        return feature;
    }
}
