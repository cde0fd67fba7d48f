/*
 * A vertical, white LinearLayout that inflates one of two tag layouts, chosen by
 * GrayscaleFeatures.isAlwaysAllowed. It adds that layout as its only child and shows the no-tag
 * view. getProjectTagIds maps the tags held in projectTags to their ids. The click handler and the
 * listener accessors have no effect.
 */
package com.lanvaza.lanvaza.project.tag

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.ProjectTag
import com.lanvaza.lanvaza.R

class ProjectTagView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val clickableView: View
    private val editView: View
    private val noTagView: View
    private val projectTags = mutableListOf<ProjectTag>()

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        // Inflating with attachToRoot false and then calling addView applies this layout's params
        // without attaching the view twice.
        clickableView = LayoutInflater.from(context).inflate(
                if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.view_project_tag_new else R.layout.view_project_tag,
                this,
                false
        )
        // Both views are looked up inside the inflated layout, so each chosen layout must define
        // these ids.
        editView = clickableView.findViewById(R.id.editProjectTagView)
        noTagView = clickableView.findViewById(R.id.noProjectTagView)

        clickableView.setOnClickListener { onContainerClick(it) }

        noTagView.visibility = View.VISIBLE

        addView(clickableView)
    }

    private fun onContainerClick(view: View) {
        // No action is bound to the click.
    }

    interface Listener

    fun getListener(): Listener? {
        return null
    }

    fun getProjectTagIds(): List<String> {
        // The order follows projectTags, and an empty list gives an empty result.
        return projectTags.map { it._id }
    }

    fun setListener(listener: Listener?) {

    }
}
