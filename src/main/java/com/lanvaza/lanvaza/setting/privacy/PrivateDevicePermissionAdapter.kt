/*
 * Shows one row per permission entry, with a title, a description and a button that opens that
 * permission's settings. When an entry has both a non-blank reason title and non-blank reason
 * content, a link is added after the description. Tapping the link opens a dialog with the full
 * reason. setItems replaces the whole list and redraws every row. Each bind rebuilds the
 * description text and the click handler, so recycled rows never keep data from an earlier item.
 */
package com.lanvaza.lanvaza.setting.privacy

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.view.click.setDebouncedClick
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.todo.R
import com.lanvaza.utils.ClickAwareStringBuilder
import permission.ListItemView

class PrivateDevicePermissionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<ListItemView> = emptyList()

    fun setItems(items: List<ListItemView>) {
        this.items = items
        // Triggers a full redraw with no diffing, which is acceptable for short fixed lists.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_private_device_permission_view, parent, false)
        return PrivateDevicePermissionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PrivateDevicePermissionViewHolder)?.bind(items[position])
    }

    inner class PrivateDevicePermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.tvTitle)
        private val descView = itemView.findViewById<TextView>(com.lanvaza.todo.R.id.tvDesc)
        private val goSettingView = itemView.findViewById<View>(R.id.tvGoSetting)

        fun bind(item: ListItemView) {
            titleView.text = item.title
            // A LinkMovementMethod must be set, or the ClickableSpan below never receives taps.
            descView.movementMethod = LinkMovementMethod.getInstance()
            val clickableDescBuilder = ClickAwareStringBuilder().apply {
                // A null or blank description adds nothing, so the text may contain only the link
                // or be empty.
                item.desc?.takeIf { it.isNotBlank() }?.let {
                    append(it)
                }
                // The link appears only when both reasonTitle and reasonContent are non-blank. Its
                // leading space separates it from the description.
                item.reasonTitle?.takeIf { it.isNotBlank() }?.let { title ->
                    val betaDesc = item.reasonContent
                    if (!betaDesc.isNullOrBlank()) {
                        appendClickable(" ${item.reasonTitle}", object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                MaterialDialog.Builder(widget.context)
                                    .title(item.reasonTitle)
                                    .content(item.reasonContent)
                                    .positiveText(R.string.dialog_neutral)
                                    .build()
                                    .show()
                            }

                            // Keeps the theme's link color but removes the underline.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = false
                                ds.color = ds.linkColor
                            }
                        })
                    }
                }
            }
            // A fresh builder is made on every bind, so a recycled view never keeps spans from its
            // previous item.
            descView.text = clickableDescBuilder.build()

            // Replaces the previous listener on each bind. The debounce stops rapid repeat taps
            // from opening settings twice.
            goSettingView.setDebouncedClick { view ->
                item.goSetting(view.context)
            }
        }
    }
}
