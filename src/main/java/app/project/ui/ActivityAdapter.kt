/*
 * Shows a project's activities in a RecyclerView, one status row per Activity. The three status
 * colours and the stroke width are looked up once at construction. onBindViewHolder then picks one
 * colour from each activity's degree and uses it to tint the row's radio icon. The adapter appends
 * to the list the caller passes in instead of copying it. Rows added through addData, and outside
 * changes to that list, both show up on the next bind.
 */
package app.project.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.DateFormatUtils
import app.util.DensityUtil
import com.lanvaza.domain.ProjectStatusDegreeType
import com.lanvaza.model.Activity
import com.lanvaza.todo.R

class ActivityAdapter(private val context: Context, private val activities: MutableList<Activity>) : RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder>() {

    /**
     * These values are read from resources once, so binding a row never has to look them up again.
     */
    private val greenColor: Int = ContextCompat.getColor(context, R.color.tb_color_green)
    private val amberColor: Int = ContextCompat.getColor(context, R.color.tb_color_amber)
    private val redColor: Int = ContextCompat.getColor(context, com.lanvaza.account.R.color.tb_color_red)
    private val strokeWidth: Int = DensityUtil.dpToPx(context, 1f)

    /**
     * Adds the new entries after the existing ones and redraws every row. A null list adds nothing
     * but still triggers the full refresh.
     */
    fun addData(list: List<Activity>?) {
        list?.let { activities.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return activities.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_project_overview_status, parent, false)
        return ActivityViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        val activity = getItem(position)
        if (activity == null) {
            return
        }
        val degree = activity.content.degree
        // Any degree other than the RISKY or URGENT value, including unknown values, falls back to
        // green.
        val color = when (degree) {
            ProjectStatusDegreeType.RISKY.value -> amberColor
            ProjectStatusDegreeType.URGENT.value -> redColor
            else -> greenColor
        }
        // The tint is applied only when the background is a GradientDrawable. Any other drawable
        // keeps its own look.
        val gradientDrawable = holder.iconRadio.background
        if (gradientDrawable is GradientDrawable) {
            gradientDrawable.setColor(color)
            gradientDrawable.setStroke(strokeWidth, color)
        }

        holder.titleText.text = activity.content.name + " — " + DateFormatUtils.formatDate(activity.created, context.getString(R.string.format_date_without_year))
        holder.descText.text = activity.content.content
        holder.operationText.text = "${activity.creator.name} ${DateFormatUtils.formatActivityTime(activity.created, context)}"
    }

    fun getItem(position: Int): Activity? {
        // NO_POSITION returns null so onBindViewHolder can skip the row. Every other position
        // indexes the list directly, so it must lie between 0 and itemCount - 1.
        return if (position != RecyclerView.NO_POSITION) activities[position] else null
    }

    class ActivityViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val iconRadio: RadioButton = containerView.findViewById(R.id.radio_button_427)
        val operationText: TextView = containerView.findViewById(R.id.text_view_72b)
        val titleText: TextView = containerView.findViewById(R.id.title_tv)
        val descText: TextView = containerView.findViewById(R.id.desc_tv)
    }
}
