package com.lanvaza.lanvaza.lab.callback;

/**
 * The navigation that CustomNavigationExp switches: status A shows the default menu, B the custom
 * one.
 */
public interface NavigationExperimentCallback extends ExperimentCallback {
    void showDefaultNavigation();

    void showCustomNavigation();
}
