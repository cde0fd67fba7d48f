/*
 * Shows one test case step as a vertical block: a numbered heading, the description and the
 * expected result, each with a fixed label. init inflates the layout and finds its views once.
 * bind rewrites only the three changing texts, so the same view can be bound again to another
 * step.
 */
package com.lanvaza.lanvaza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvaza.model.TestCase
import com.lanvaza.todo.R

class StepItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : LinearLayout(context, attrs, def) {

    private val stepNumberText: TextView
    private val stepDescText: TextView
    private val expectedText: TextView
    private val descLabel: TextView
    private val expectedLabel: TextView

    init {
        // These params stay on the view, so a parent that adds it with plain addView gives it full
        // width and content height.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        val view = LayoutInflater.from(context).inflate(R.layout.item_step, this)
        stepNumberText = view.findViewById(R.id.step_number_txt) as TextView
        stepDescText = view.findViewById(R.id.step_des_txt) as TextView
        descLabel = view.findViewById(R.id.desc) as TextView
        expectedText = view.findViewById(R.id.expect_txt) as TextView
        expectedLabel = view.findViewById(R.id.expect) as TextView
        descLabel.text = context.getString(R.string.label_step_item_view_14e3) + ":"
        expectedLabel.text = context.getString(R.string.label_step_item_view_14e4) + ":"
    }

    fun bind(index: Int, step: TestCase.Step) {
        // index is zero-based, so index 0 is shown as step 1.
        stepNumberText.text = String.format(context.getString(R.string.step), index + 1)
        stepDescText.text = step.desc
        expectedText.text = step.expected
    }
}
