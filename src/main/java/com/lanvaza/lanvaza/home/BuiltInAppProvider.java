/*
 * Returns a new list on each call holding one history feature. Its type TYPE_HISTORY makes
 * CustomNavigationFragmentFactory open a HistoryFragment.
 */
package com.lanvaza.lanvaza.home;

import com.lanvaza.model.Feature;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;

@Metadata
public final class BuiltInAppProvider {

    public final List<Feature> getBuiltInApps() {
        List<Feature> list = new ArrayList<>();
        list.add(createHistoryFeature());
        return list;
    }

    private final Feature createHistoryFeature() {
        Feature feature = new Feature();
        feature.id = "history_feature_id";
        feature.featureType = "TYPE_HISTORY";
        feature.name = "History";
        return feature;
    }
}
