/*
 * Lists a test case's steps inside an inflated frame, one StepItemView per step, with an icon that
 * marks the steps as required. setSteps updates the icon on every call, but rebuilds the rows only
 * when the list changes.
 */
package com.lanvaza.lanvaza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.lanvaza.model.TestCase
import com.lanvaza.todo.R

class StepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : FrameLayout(context, attrs, def) {
    private val stepsContainer: LinearLayout
    private val requiredImage: ImageView
    private var steps: List<TestCase.Step>? = null

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val v = LayoutInflater.from(context).inflate(R.layout.layout_step, this, false)
        stepsContainer = v.findViewById(R.id.steps) as LinearLayout
        requiredImage = v.findViewById(R.id.img_required) as ImageView
        addView(v)
    }

    fun setSteps(steps: List<TestCase.Step>?, required: Boolean) {
        // INVISIBLE keeps the icon's space, so the layout does not shift when the icon toggles.
        requiredImage.visibility = if (required) View.VISIBLE else View.INVISIBLE
        // Lists compare by their elements, so an equal list, or the same list changed in place,
        // keeps the existing rows. A null list clears them all.
        if (steps != this.steps) {
            this.steps = steps
            stepsContainer.removeAllViews()
            steps?.forEachIndexed { i, it ->
                val view = StepItemView(context)
                view.bind(i, it)
                stepsContainer.addView(view)
            }
        }
    }
}
