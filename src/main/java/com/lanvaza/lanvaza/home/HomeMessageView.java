/*
 * Contract for a base view that also shows warning and hint messages.
 */
package com.lanvaza.lanvaza.home;

import com.lanvaza.lanvaza.view.BaseView;

public interface HomeMessageView extends BaseView {
    void showWarning(String message);

    void showHint(String message);
}
