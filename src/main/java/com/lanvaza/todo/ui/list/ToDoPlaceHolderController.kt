/*
 * Controls an empty-state layout with three states: hidden, a message pane, and a sample pane. The
 * message pane shows one of two string resources. showSample fills the sample text views with
 * shuffled strings and records the middle one as mainSample. The action view always calls the
 * given callback.
 */
package com.lanvaza.todo.ui.list

import android.view.View
import android.widget.TextView
import com.lanvaza.todo.R

class ToDoPlaceHolderController(
    private val resSample: Array<String>,
    private val layout: View,
    private val sampleLayoutGroup: Pair<View, List<TextView>>,
    private val contentLayoutGroup: Pair<View, TextView>,
    private val tvToDoPlaceHolderAction: View,
    private val actionListener: () -> Unit
) {
    /**
     * Until showSample sets a value, the getter returns the first resource string. With an empty
     * array it throws ArrayIndexOutOfBoundsException.
     */
    var mainSample: String? = null
        get() = field ?: resSample[0]
        private set

    init {
        tvToDoPlaceHolderAction.setOnClickListener {
            actionListener.invoke()
        }
    }

    fun hide() {
        layout.visibility = View.GONE
    }

    /**
     * Hides the sample pane and shows the message pane with the personal-list text.
     */
    fun showContent() { // 显示个人清单占位内容
        layout.visibility = View.VISIBLE
        sampleLayoutGroup.first.visibility = View.GONE
        contentLayoutGroup.first.visibility = View.VISIBLE
        contentLayoutGroup.second.setText(R.string.todo_placeholder)
    }

    /**
     * Same as showContent, but with the project text.
     */
    fun showContentProject() { // 显示项目清单占位内容
        layout.visibility = View.VISIBLE
        sampleLayoutGroup.first.visibility = View.GONE
        contentLayoutGroup.first.visibility = View.VISIBLE
        contentLayoutGroup.second.setText(R.string.todo_placeholder_project)
    }

    fun showSample() { // 显示占位示例
        val sampleList = resSample.toList().shuffled()
        val sampleTextViews = sampleLayoutGroup.second
        // The views are only filled when there are at least as many strings as views. Otherwise
        // they keep their old texts, and the pane is still shown below.
        if (resSample.isNotEmpty() && sampleList.size >= sampleTextViews.size) {
            // The middle view is the main one. Example: 3 views give index 1, and 4 views also
            // give index 1.
            val mainIndex = (sampleTextViews.size - 1) / 2
            sampleTextViews.forEachIndexed { index, textView ->
                val sample = sampleList[index]
                textView.text = sample
                if (index == mainIndex) {
                    mainSample = sample
                }
            }
        }
        layout.visibility = View.VISIBLE
        sampleLayoutGroup.first.visibility = View.VISIBLE
        contentLayoutGroup.first.visibility = View.GONE
    }
}
