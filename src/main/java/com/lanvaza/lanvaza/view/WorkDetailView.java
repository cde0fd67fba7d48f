/*
 * Callbacks for a work detail screen, extending DetailBaseView: the loaded work, like data,
 * favorite, rename, archive, delete, tags, updates, prompts, and download progress.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.model.Work;

public interface WorkDetailView extends DetailBaseView {
    void getWorkSuc(Work work);

    void setInvolverSuc(Work work);

    void getWorkLikeData(LikeData data);

    void updateWorkLikeData(LikeData data);

    void changeFavoriteSuc();

    void renameSuc(String name);

    void archiveCallback(boolean isArchive);

    void deleteWorkSuc();

    /**
     * Download progress arrives as an int with a success flag, while downloadFailed and
     * updateLikeDataFailed are separate no-argument failure callbacks.
     */
    void onDownloadProgress(int progress, boolean success);

    void downloadFailed();

    void updateTagsSuc(String[] tags);

    void onPrompt(int res);

    void updateWorkSuc();

    void updateLikeDataFailed();
}
