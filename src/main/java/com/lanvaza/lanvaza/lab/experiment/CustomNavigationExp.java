/*
 * Maps the experiment status to a navigation choice on the callback: status A shows the default
 * navigation, B the custom one, and any other status leaves the callback untouched.
 */
package com.lanvaza.lanvaza.lab.experiment;

import com.lanvaza.lanvaza.lab.callback.NavigationExperimentCallback;

/**
 * 自定义菜单
 */
public class CustomNavigationExp extends Experiment<NavigationExperimentCallback> {

    @Override
    public String getKey() {
        return "custom_navigation";
    }

    @Override
    public String getFallbackKey() {
        return "been_in_paid_org";
    }

    @Override
    public void apply(NavigationExperimentCallback aNavigationExperimentCallback) {
        // The branch depends on status alone; the enabled flag from Experiment is not read here.
        switch (status) {
            case A:
                aNavigationExperimentCallback.showDefaultNavigation();
                break;
            case B:
                aNavigationExperimentCallback.showCustomNavigation();
                break;
            default:
                // do nothing
                break;
        }
    }
}
