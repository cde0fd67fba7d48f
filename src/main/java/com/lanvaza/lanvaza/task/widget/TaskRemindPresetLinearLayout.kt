/*
 * A clickable row for quick reminder options. It inflates its own label, content text and wrapper
 * view, reads a label text and a specific flag from styled attributes, and routes clicks on the
 * whole row to an OnClickPresetListener. A row marked specific shows the wrapper and calls
 * onClickSpecific; any other row hides the wrapper and calls onPresetClick with its presetRemind.
 * Callers assign presetRemind and the listener after construction, and change the shown text
 * through setContextText.
 */
package com.lanvaza.lanvaza.task.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvaza.model.TaskRemind
import com.lanvaza.lanvaza.R

/**
 * Describe: 任务提醒快捷选项
 *
 */
class TaskRemindPresetLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
        defStyleRes: Int = R.style.style_task_remind_preset_linear_layout_2ce
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    interface OnClickPresetListener {
        fun onPresetClick(view: View, taskRemind: TaskRemind?)
        fun onClickSpecific(view: View)
    }

    val tvContent: TextView

    init {
        View.inflate(context, R.layout.merge_task_detail_remind_preset, this)
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.TaskRemindPresetLinearLayout,
                defStyleAttr, 0
        )
        val labelText = typedArray.getText(1)
        // Defaults to false, so a row without this attribute behaves as a preset.
        val isSpecific = typedArray.getBoolean(
                0,
                false
        )
        val tvLabel = findViewById<TextView>(R.id.tv_label)
        tvLabel.text = labelText
        val viewWrapper = findViewById<View>(R.id.iv_wrapper)
        if (isSpecific) {
            viewWrapper.visibility = View.VISIBLE
            // The listener and presetRemind are read only when a click happens, so assigning them
            // after construction takes effect; while the listener is null, clicks do nothing.
            setOnClickListener { v -> dispatchSpecificClick(this, v) }
        } else {
            viewWrapper.visibility = View.GONE
            setOnClickListener { v -> dispatchPresetClick(this, v) }
        }
        tvContent = findViewById(R.id.tvContent)
        typedArray.recycle()
    }

    var onClickPresetListener: OnClickPresetListener? = null
    var presetRemind: TaskRemind? = null

    fun setContextText(contextText: CharSequence) {
        tvContent.text = contextText
    }

    companion object {
        private fun dispatchSpecificClick(linearLayout: TaskRemindPresetLinearLayout, v: View) {
            linearLayout.onClickPresetListener?.onClickSpecific(v)
        }

        private fun dispatchPresetClick(linearLayout: TaskRemindPresetLinearLayout, v: View) {
            linearLayout.onClickPresetListener?.onPresetClick(v, linearLayout.presetRemind)
        }
    }
}
