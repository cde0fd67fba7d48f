/*
 * Renders one extension's template into a plugin card: an icon chosen by type, a primary button, a
 * status title and one row per data item. bindExtension does all of this and can be called again
 * on the same view, because it first clears old click handlers and rows. Every label and payload
 * is rendered with TemplateUtils against the extension's variables. Clicks pass the rendered
 * payload string to the listener set by setExtensionPluginListener, and with no listener they do
 * nothing.
 */
package com.lanvaza.lanvaza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ImageUtils
import com.lanvaza.model.ExtensionViewData
import com.lanvaza.lanvaza.R
import template.TemplateUtils

class ExtensionPluginLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var listener: PluginActionListener? = null

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.view_extension_plugin, this, false)

        addView(layout)
    }

    /**
     * Only "stopwatch" gets its own icon; null and every other type fall back to the second
     * drawable.
     */
    private fun iconFor(type: String?) : Int {
        return when(type) {
            "stopwatch" -> R.drawable.icon_plugin_beijingmiao
            else -> R.drawable.icon_plugin_shexiangtou
        }
    }

    fun bindExtension(type: String?, extension: ExtensionViewData) {
        findViewById<ConstraintLayout>(R.id.extensionLayout).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.pluginIcon).setImageResource(iconFor(type))

        findViewById<TextView>(R.id.primaryBtn).text =
            TemplateUtils.render(extension.template.primaryButton.label, extension.variables)

        // Cleared first so that a rebind whose visibility condition is now false does not keep the
        // previous payload handler.
        findViewById<TextView>(R.id.primaryBtn).setOnClickListener(null)
        if (TemplateUtils.evaluateCondition(extension.template.primaryButton.visible, extension.variables)) {
            findViewById<TextView>(R.id.primaryBtn).setOnClickListener {
                listener?.onAction(TemplateUtils.render(extension.template.primaryButton.payload, extension.variables))
            }
        }

        // Rows from an earlier bind are removed before the data size check, so an empty bind
        // leaves no stale rows behind.
        findViewById<LinearLayout>(R.id.contentView).removeAllViews()
        if (extension.data.size() == 0) {
            findViewById<TextView>(R.id.titleTextView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.contentView).visibility = View.GONE
        }else {
            findViewById<TextView>(R.id.titleTextView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.titleTextView).text =
                TemplateUtils.render(extension.template.status, extension.variables)

            findViewById<LinearLayout>(R.id.contentView).visibility = View.VISIBLE
            for (data in extension.data) {
                val itemView = LayoutInflater.from(context).inflate(
                    R.layout.view_plugin_item,
                    findViewById<LinearLayout>(R.id.contentView),
                    false
                )
                // Each item must be a JSON object. Its avatarUrl, title and description fields
                // fill the row, and the title and description are also rendered as templates.
                ImageUtils.showImage(data.asJsonObject.get("avatarUrl").asString, itemView.findViewById(R.id.itemIconView))
                itemView.findViewById<TextView>(R.id.title).text = TemplateUtils.render(data.asJsonObject.get("title").asString, extension.variables)
                itemView.findViewById<TextView>(R.id.subTitleTextView).text = TemplateUtils.render(data.asJsonObject.get("description").asString, extension.variables)
                if (TemplateUtils.evaluateCondition(extension.template.view.onClick.visible, extension.variables)) {
                    itemView.setOnClickListener {
                        // The payload is rendered twice: first against the variables, then the
                        // result is filled from this item's own JSON object, so each row sends its
                        // own action.
                        listener?.onAction(
                            TemplateUtils.renderWithJson(
                                TemplateUtils.render(extension.template.view.onClick.payload, extension.variables),
                                data.asJsonObject
                            )
                        )
                    }
                }
                findViewById<LinearLayout>(R.id.contentView).addView(itemView)
            }
        }
    }

    fun setExtensionPluginListener(listener: PluginActionListener) {
        this.listener = listener
    }

    interface PluginActionListener {
        fun onAction(action: String)
    }
}
