/*
 * List callback for untyped items, plus a hook that receives the integrations a search built.
 */
package com.lanvaza.lanvaza.finder;

import callback.ListCallback;

import com.lanvaza.model.StandardIntegration;

import java.util.List;

public interface StandardIntegrationView extends ListCallback<Object> {

    void showIntegrations(List<StandardIntegration> integrations);
}
