/*
 * Single-method callback that hands a selected group entity to its implementer.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.CommonGroupEntity;

public interface GroupSelectionListener {

    void onGroupSelected(CommonGroupEntity group);

}
