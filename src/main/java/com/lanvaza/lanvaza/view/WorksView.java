/*
 * Two callbacks, added to BaseView, delivering a List of works and a List of collections.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Work;

import java.util.List;

public interface WorksView extends BaseView {
    void getWorksSuccess(List<Work> works);

    void getCollectionsSuccess(List<Collection> collections);
}
