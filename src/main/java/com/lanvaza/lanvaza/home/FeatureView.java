package com.lanvaza.lanvaza.home;

import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.Feature;
import com.lanvaza.model.User;

import java.util.List;

/**
 * The "more" panel that FeaturePresenter fills: every feature of the workspace, and the ones that
 * already have a bottom tab (controlled), which the panel leaves out.
 */
public interface FeatureView {
    void showFeatures(List<Feature> fixedFeatureList, List<Feature> controlledFeatureList);

    void showHint(String errorMsg);

    void setEditable(boolean editable);

    void showLoading();

    void onCountChanged(int count);

    void onUserLoaded(User user);

    void onCrossNotify(CrossNotify notify);

    void setLoading(boolean isLoading);

    void onMessage(String message);
}
