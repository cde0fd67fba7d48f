/*
 * Builds the home feature list handed out by getFeatures. The list holds only a history entry
 * whose type string matches the TYPE_HISTORY branch of HomePresenter.openFeature.
 */
package com.lanvaza.lanvaza.home;

import com.lanvaza.model.Feature;

import java.util.ArrayList;
import java.util.List;

public final class HomeFeatureFactory {

    private final Feature createHistoryFeature() {
        Feature feature = new Feature();
        feature.id = "history_feature_id";
        feature.featureType = "TYPE_HISTORY";
        feature.name = "History";
        return feature;
    }

    public final List<Feature> getFeatures() {
        // Each call builds a new list and a new Feature, so callers can change the result without
        // affecting later calls.
        List<Feature> result = new ArrayList<>();
        result.add(this.createHistoryFeature());
        return result;
    }
}
