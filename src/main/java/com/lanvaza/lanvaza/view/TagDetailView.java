/*
 * Callbacks for querying tags and deleting a tag; unlike most views here, this interface does not
 * extend BaseView.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Tag;

import java.util.ArrayList;

public interface TagDetailView {
    void queryTagsFromDBSuc(ArrayList<Tag> allTags);

    void deleteTagSuc();
}
