package com.lanvaza.lanvaza.common;

import mvp.BaseView;

public interface PromptView extends BaseView {
    /**
     * View callbacks for showing a prompt by id and for its dismissal.
     */
    void onPrompt(int promptId);

    void onPromptDismissed();
}
