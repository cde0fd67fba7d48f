/*
 * Builds the list of group choices for one custom field and fetches common groups on request. At
 * construction, each field choice becomes a CommonGroupEntity, the field's first stored value
 * picks selectedEntity, and that entity is moved to the front of groups. loadGroups queries
 * ProjectGroup and hands the results to the view on the UI scheduler, without touching groups or
 * selectedEntity.
 */
package com.lanvaza.lanvaza.task

import app.core.ProjectGroup
import com.lanvaza.model.CommonGroupEntity
import com.lanvaza.model.CustomField
import com.lanvaza.lanvaza.common.BasePresenter
import schedulers.SchedulerProvider

class GroupSelectPresenter(
        private val view: TaskGroupView,
        private val customField: CustomField?
) : BasePresenter() {
    private val repository: ProjectGroup = ProjectGroup()
    val groups: MutableList<CommonGroupEntity> = ArrayList()
    var selectedEntity: CommonGroupEntity? = null

    init {
        // A null field or null choices leaves groups empty, so selectedEntity stays null.
        if (null != customField && customField.choices != null) {
            customField.choices.forEach {
                val commonGroupEntity = CommonGroupEntity()
                commonGroupEntity._id = it._id
                commonGroupEntity.name = it.getValue()
                groups.add(commonGroupEntity)
            }
        }

        //获取field选中值
        val selectedId: String? = customField?.customFieldValues
                ?.firstOrNull()?.id

        // Only the first stored value counts; if no choice has that id, find returns null and the
        // order stays unchanged.
        if (selectedId != null) {
            //匹配
            selectedEntity = groups.find { entity ->
                entity._id == selectedId
            }
        }
        //选中的置顶
        if (selectedEntity != null) {
            // Removing and then inserting at 0 moves the match to the front without duplicating
            // it; for example, [A,B,C] with B selected becomes [B,A,C].
            groups.remove(selectedEntity)
            groups.add(0, selectedEntity!!)
        }

    }

    fun loadGroups(fieldId: String?, type: String?, groupId: String?) {

        repository.getCommonGroups(fieldId, type, groupId)
                .observeOn(SchedulerProvider.ui())
                .subscribe {
                    view.showGroups(it)
                }
    }
}
