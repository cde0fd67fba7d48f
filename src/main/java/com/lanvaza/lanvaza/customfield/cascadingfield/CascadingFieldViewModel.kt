/*
 * Holds the state of a cascading choice picker for one custom field: the selected path of nodes
 * and the index of the level being edited, both exposed as LiveData. Construction fetches the
 * field's choice tree remotely and, on the UI scheduler, seeds the path from the field's stored
 * value or from the placeholder promoteNode. selectChoice and setIndex then reshape the path,
 * buildPathValue renders it, and hasPendingChange compares that rendering with the stored value.
 */
package com.lanvaza.lanvaza.customfield.cascadingfield

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanvaza.model.CascadingFieldChoice
import com.lanvaza.model.CascadingFieldChoiceData
import com.lanvaza.model.CascadingFieldNode
import com.lanvaza.model.CustomField
import com.lanvaza.model.response.CustomFieldValueResponse

import app.core.CustomFieldValueRepository

import schedulers.SchedulerProvider

class CascadingFieldViewModel(
    val customField: CustomField,
    private val promoteNode: CascadingFieldNode,
    val noneChoice: CascadingFieldChoice,
    organizationId: String
) : ViewModel() {
    /**
     * Assigned only when the remote response carries choice data; applyChoiceData reads it to
     * validate the starting path.
     */
    lateinit var choices: List<CascadingFieldChoice>
    var mustSelectLeaf: Boolean = false
        private set

    private val _pathLiveData = MutableLiveData<List<CascadingFieldNode>>()
    val pathLiveData: LiveData<List<CascadingFieldNode>> get() = _pathLiveData

    private val _indexLiveData = MutableLiveData<Int>()
    val indexLiveData: LiveData<Int> get() = _indexLiveData

    /**
     * Trimmed title of the first stored value, or empty when there is none; hasPendingChange
     * compares buildPathValue against it.
     */
    private lateinit var originalValue: String

    init {
        // 1. 请求远程数据
        CustomFieldValueRepository().getCustomFieldValue(
            organizationId, customField._id, customField.customFieldEntityId ?: ""
        ).map { result ->
            // 2. 解析远程数据
            extractChoiceData(result)
        }.observeOn(SchedulerProvider.ui())
            .doOnSuccess { choiceData ->
                // 3. 解析远程返回的最新的子节点配置，将初始节点数据进行校验和合法化
                applyChoiceData(choiceData)
            }
            .subscribe()
    }

    private fun extractChoiceData(result: CustomFieldValueResponse): CascadingFieldChoiceData? {
        return result.cascadingFieldChoiceData
    }

    private fun applyChoiceData(choiceData: CascadingFieldChoiceData?) {
        if (choiceData != null) {
            mustSelectLeaf = choiceData.mustSelectLeaf
            choices = choiceData.choices
        }
        // With no stored value the path starts as the placeholder alone, meaning one level with
        // nothing chosen yet.
        var initPath = if (customField.customFieldValues.isNullOrEmpty()) {
            listOf(promoteNode)
        } else {
            CascadingFieldHelper.parsePath(customField.customFieldValues[0].title)
        }
        originalValue = if (customField.customFieldValues.isNullOrEmpty()) {
            ""
        } else {
            customField.customFieldValues[0].title.trim()
        }
        // 初始值已失效的情况，则重置为请选择
        if (!CascadingFieldHelper.isPathValid(initPath, choices)) {
            initPath = listOf(promoteNode)
        }
        _pathLiveData.value = initPath
        // Focus starts on the last node, so a path of three nodes gives index 2.
        _indexLiveData.value = (_pathLiveData.value?.size ?: 0) - 1
    }

    /**
     * Drops a trailing placeholder before formatting, so [A, B, promoteNode] renders the same as
     * [A, B].
     */
    fun buildPathValue(): String {
        val currentPath = _pathLiveData.value ?: return ""
        return if (currentPath.last() == promoteNode) {
            CascadingFieldHelper.formatPath(currentPath.subList(0, currentPath.size - 1))
        } else {
            CascadingFieldHelper.formatPath(currentPath.subList(0, currentPath.size))
        }
    }

    fun setIndex(index: Int) {
        _indexLiveData.value = index
    }

    fun selectChoice(choice: CascadingFieldChoice) {
        val newPath = _pathLiveData.value?.let { originList ->
            val currentIndex = _indexLiveData.value ?: originList.size.minus(1)
            val newNode = if (choice == noneChoice) promoteNode else CascadingFieldNode(choice.value)
            // Everything from the focused level onward is replaced: path [A, B, C] with index 1
            // and choice X becomes [A, X].
            originList.subList(0, currentIndex) + newNode
        }
        if (newPath == null) return
        // A leaf choice leaves the index on the new node; a choice with children appends a
        // placeholder for the next level and moves the index onto it, giving [A, X, promoteNode]
        // with index 2.
        if (choice.choices.isNullOrEmpty()) {
            _pathLiveData.value = newPath
        } else {
            val currentIndex = _indexLiveData.value ?: _pathLiveData.value!!.size - 1
            _pathLiveData.value = newPath + promoteNode
            _indexLiveData.value = currentIndex + 1
        }
    }

    fun hasPendingChange(): Boolean {
        // 1.最后一项（即叶子节点）不能是 请选择时，可以保存
        // 2.最后一项（即叶子节点）为请选择时：当可以选中请选择，整体路径依然没有被修改时，不可以保存
        return if (mustSelectLeaf) {
            val currentPath = _pathLiveData.value
            val currentIndex = _indexLiveData.value
            // Under mustSelectLeaf, a change counts only when focus is on the last node and that
            // node is a real choice rather than the placeholder.
            if (currentPath == null || currentIndex == null ||
                currentPath.size - 1 != currentIndex || currentPath[currentIndex] == promoteNode
            ) return false
            originalValue != buildPathValue()
        } else {
            originalValue != buildPathValue()
        }
    }
}
