/*
 * BaseView plus a resource-id prompt; EventDetailView extends it.
 */
package com.lanvaza.lanvaza.view;

public interface DetailBaseView extends BaseView {

    void onPrompt(int resId);
}
