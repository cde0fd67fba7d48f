package com.lanvaza.lanvaza.task

import com.lanvaza.model.CommonGroupEntity

/**
 * Shows the shared groups that GroupSelectPresenter loads for a group-type custom field.
 */
interface TaskGroupView {
    fun showGroups(groups: List<CommonGroupEntity>)
}
