/*
 * Holds one Feature in a private field, set in the constructor and readable only through
 * getFeature.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Feature;

public class FeatureEvent {
    private Feature feature;

    public FeatureEvent(Feature feature) {
        this.feature = feature;
    }

    public Feature getFeature() {
        return feature;
    }
}
