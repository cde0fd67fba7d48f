/*
 * Wraps the updated Feature in a final field set by the constructor; subscribers read it through
 * getFeature, and null is stored unchecked.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Feature;

/**
 * A workspace feature was updated.
 */
public class FeatureUpdatedEvent {
    private final Feature feature;

    public FeatureUpdatedEvent(Feature feature) {
        this.feature = feature;
    }

    public Feature getFeature() {
        return feature;
    }
}
