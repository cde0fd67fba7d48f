/*
 * Callbacks, added to BaseView, for a work list: paged WorkShowInfo entries with a link flag,
 * delete, archive, rename, favorite, collection delete and update, and errors and prompts as int
 * codes.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Collection;
import com.lanvaza.lanvaza.model.WorkShowInfo;

import java.util.ArrayList;

public interface WorkListView extends BaseView {
    void getWorkShowInfoSuc(ArrayList<WorkShowInfo> customWorks, int page, boolean isLink);

    void deleteWorkSuc();

    void archiveWorkShowInfoSuc();

    void renameSuc(String name);

    void changeFavoriteSuc(boolean isFavorite);

    void deleteCollectionSuc(boolean isPub);

    void onError(int res);

    void onPrompt(int code);

    void updateCollection(Collection collection);
}
