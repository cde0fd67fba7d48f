/*
 * Binds one Activity into a list row: title, description, creator with time, a date, and an icon
 * colored by the activity's degree. Whether the adapter is editable decides if the post-status and
 * reminder controls are shown. All clicks go to ActivityActionListener, so the holder itself keeps
 * no state beyond its view references. Call bind on every reuse, because it resets visibility and
 * listeners that a recycled row may still carry.
 */
package app.customfield2

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.domain.ProjectStatusDegreeType
import com.lanvaza.model.Activity
import com.lanvaza.lanvaza.R
import app.project.ui.ProjectPreviewAdapter
import app.util.DateFormatUtils
import app.util.DensityUtil

class ActivityViewHolder(
    private val listener: ActivityActionListener,
    private val containerView: View,
    private val adapter: ProjectPreviewAdapter
) : RecyclerView.ViewHolder(containerView) {

    private val statusView = containerView.findViewById<View>(R.id.status_rl)
    private val iconView = containerView.findViewById<View>(butterknife.R.id.icon)
    private val operationTv = containerView.findViewById<TextView>(R.id.operation_tv)
    private val titleTv = containerView.findViewById<TextView>(R.id.title_tv)
    private val titleDateTv = containerView.findViewById<TextView>(R.id.title_date)
    private val descTv = containerView.findViewById<TextView>(R.id.desc_tv)
    private val postStatusTv = containerView.findViewById<TextView>(R.id.post_status_tv)
    private val setReminderTv = containerView.findViewById<TextView>(R.id.set_reminder)

    private val context: Context = containerView.context

    /**
     * reminderText becomes the reminder label only when the adapter is editable; a null value
     * leaves the label blank.
     */
    fun bind(activity: Activity, reminderText: String?) {
        statusView.setOnClickListener { listener.onStatusClick() }
        // Both branches set visibility because rows are recycled, and a row last bound as editable
        // would otherwise keep its controls visible.
        if (adapter.isEditable) {
            postStatusTv.setOnClickListener { listener.onPostStatusClick() }
            postStatusTv.visibility = View.VISIBLE
            setReminderTv.visibility = View.VISIBLE
            setReminderTv.text = reminderText
            setReminderTv.setOnClickListener { listener.onReminderClick() }
        } else {
            postStatusTv.visibility = View.GONE
            setReminderTv.visibility = View.GONE
        }

        // URGENT maps to red and RISKY to amber; every other degree, including unknown values,
        // falls through to green.
        val degree = activity.content.degree
        val color: Int
        val fontColor: Int
        when (degree) {
            ProjectStatusDegreeType.URGENT.value -> {
                color = ContextCompat.getColor(context, com.lanvaza.account.R.color.tb_color_red)
                fontColor = ContextCompat.getColor(context, R.color.project_preview_item_title_normal)
            }
            ProjectStatusDegreeType.RISKY.value -> {
                color = ContextCompat.getColor(context, com.lanvaza.todo.R.color.tb_color_amber)
                fontColor = ContextCompat.getColor(context, R.color.tb_color_text_title)
            }
            else -> {
                color = ContextCompat.getColor(context, com.lanvaza.todo.R.color.tb_color_green)
                fontColor = ContextCompat.getColor(context, R.color.project_preview_item_title_green)
            }
        }
        (iconView.background.mutate() as GradientDrawable).apply {
            setColor(color)
            // A 1dp stroke in the fill color, so the border never shows as a separate color.
            setStroke(DensityUtil.dpToPx(context, 1f), color)
        }
        titleTv.text = activity.content.name
        titleTv.setTextColor(fontColor)
        titleDateTv.text = DateFormatUtils.formatDate(activity.created, context.getString(com.lanvaza.todo.R.string.format_date_without_year))
        descTv.text = activity.content.content
        // The creator name and the formatted activity time are joined by a single space, e.g. a
        // name followed by the time text.
        operationTv.text = activity.creator.name + ' ' + DateFormatUtils.formatActivityTime(activity.created, context)
    }

    interface ActivityActionListener {
        fun onPostStatusClick()
        fun onStatusClick()
        fun onReminderClick()
    }
}
