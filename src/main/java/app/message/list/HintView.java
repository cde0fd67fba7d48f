package app.message.list;

import base.BaseView;

/**
 * Shows a single hint text.
 */
public interface HintView extends BaseView {
    void showHint(String hintText);
}
