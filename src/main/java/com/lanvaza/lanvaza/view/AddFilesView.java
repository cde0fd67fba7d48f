/*
 * A single callback that receives the Work list once files are added.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Work;

import java.util.List;

public interface AddFilesView extends BaseView {
    void onAddFilesFinish(List<Work> works);

}
