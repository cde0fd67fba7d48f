/*
 * Drives a step-by-step picker flow and publishes each step through LiveData as a Picker that
 * pairs an ActionNode with the current Route. Each advance starts from the range start when
 * nothing has been shown yet. Otherwise it continues from the last shown node and skips any node
 * listed in skippedNodes. Once the range end has been shown, the next advance yields NodeDone.
 * getResult reads the route of the last published picker, so at least one push must come first.
 */
package com.lanvaza.lanvaza.route

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.lanvaza.route.node.ActionNode
import com.lanvaza.lanvaza.route.node.NodeCancel
import com.lanvaza.lanvaza.route.node.NodeDone
import com.lanvaza.lanvaza.route.node.PickProjectNode
import com.lanvaza.lanvaza.route.node.PickSceneFieldConfigNode
import com.lanvaza.lanvaza.route.node.PickSprintNode
import com.lanvaza.lanvaza.route.node.PickStageNode
import com.lanvaza.lanvaza.route.node.PickStatusNode
import com.lanvaza.lanvaza.route.node.PickTaskListNode
import java.io.Serializable

/**
 * 内部维护一个 PickerRange 和按顺序展示过的 ActionNode，去请求下一次的 Picker。
 * 若已到终点则返回Picker(NodeDone)
 */
class PickerViewModel(private var pickerRange: PickerRange) : ViewModel() {

    private val pickerLiveData = MutableLiveData<Picker>()
    /**
     * Every pushed node is kept in order, including NodeCancel. Its last element is the node
     * createPicker continues from.
     */
    private val nodeHistory = ArrayList<ActionNode>()

    // 不断去取下一个node，跳过pickerRange.skippedNodes里的定义的node
    private fun skipToNextNode(node: ActionNode, pickerRange: PickerRange, route: Route): ActionNode {
        // Recurses past skipped nodes. For example, with B and C skipped, A's successor B leads to
        // C and then to D, which is returned.
        val nextOne = node.getNextNode(route)
        return if (pickerRange.skippedNodes.contains(nextOne)) {
            skipToNextNode(nextOne, pickerRange, route)
        } else {
            nextOne
        }
    }

    // 取下一个node生成picker
    private fun createPicker(route: Route): Picker {
        return when {
            nodeHistory.isEmpty() -> Picker(pickerRange.start, route)
            else -> {
                val lastNode = nodeHistory.last()
                // The end node is compared with the last node already shown, so the end itself is
                // shown once before NodeDone follows.
                val nextNode = if (lastNode == pickerRange.end) {
                    NodeDone
                } else {
                    skipToNextNode(lastNode, pickerRange, route)
                }
                Picker(nextNode, route)
            }
        }
    }

    // 记录node并展示出来
    private fun pushPicker(picker: Picker) {
        nodeHistory.add(picker.actionNode)
        pickerLiveData.value = picker
    }

    // 向前
    fun advance(route: Route) = pushPicker(createPicker(route))

    // 初始化
    fun reset(route: Route) {
        nodeHistory.clear()
        // Only the start is replaced; end and skippedNodes are kept. Because the history is now
        // empty, the following advance shows PickProjectNode.
        pickerRange = pickerRange.copy(start = PickProjectNode)
        advance(route)
    }

    fun getPickerLiveData(): LiveData<Picker> = pickerLiveData

    fun getResult(): Serializable? {
        // A range whose start equals its end picks a single item. For a TaskRoute, the result is
        // just the matching field, which must already be set.
        return if (pickerRange.start == pickerRange.end) {
            val node = pickerRange.start
            when (val route = pickerLiveData.value?.route) {
                is TaskRoute -> when (node) {
                    is PickProjectNode -> route.project!!
                    is PickTaskListNode -> route.taskList!!
                    is PickSceneFieldConfigNode -> route.scenarioFieldConfig!!
                    is PickSprintNode -> route.sprint!!
                    is PickStageNode -> route.stage!!
                    is PickStatusNode -> route.status!!
                    else -> pickerLiveData.value!!.route
                }
                else -> pickerLiveData.value!!.route
            }
        } else {
            // Returns null while no picker has been published.
            pickerLiveData.value?.route?.toResult()
        }
    }

    // 向后
    fun goBack(route: Route) {
        // When only the first node has been shown, going back publishes a cancel picker instead of
        // emptying the history.
        if (nodeHistory.size == 1) {
            pushPicker(Picker(NodeCancel, route))
        } else {
            // Only the history shrinks here; no picker is published.
            nodeHistory.remove(nodeHistory.last())
        }
    }
}
