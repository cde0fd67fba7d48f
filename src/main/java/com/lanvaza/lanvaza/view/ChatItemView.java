/*
 * Callbacks for resource-id prompts and the download progress of a Work.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Work;

public interface ChatItemView extends BaseView {
    void onPrompt(int resId);

    void onDownloadProgress(int progress, Work work);
}
