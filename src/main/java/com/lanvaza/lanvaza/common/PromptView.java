/*
 * A view told when a prompt, by id, appears and is dismissed.
 */
package com.lanvaza.lanvaza.common;

import com.lanvaza.lanvaza.view.BaseView;

public interface PromptView extends BaseView {
    void onPrompt(int promptId);

    void onPromptDismissed();
}
