/*
 * Shows History records as rows of the shared reference layout, each with its checkbox checked,
 * and sets the icon and details from the record's type string. For "post", "task" and "event", the
 * payload JSON is parsed with Gson into the model that fills the content text, the executor avatar
 * or a date line. "collection" and "work" set only the icon, and any other type sets no icon.
 * replaceAll swaps the list and redraws it. A checkbox tap passes the record to the listener with
 * selected=false.
 */
package com.lanvaza.lanvaza.finder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageUtils
import app.core.EventLogic
import app.util.DateFormatUtils
import com.google.gson.Gson
import com.lanvaza.model.Event
import com.lanvaza.model.History
import com.lanvaza.model.Post
import com.lanvaza.model.Task
import com.lanvaza.todo.R
import com.lanvaza.utils.isSameDay
import com.lanvaza.utils.isThisYear

class HistoryAdapter(
    private val context: Context,
    val listener: HistoryClickListener
) : RecyclerView.Adapter<ReferenceViewHolder>() {

    /**
     * Records in display order; positions index straight into this list.
     */
    private val references = mutableListOf<History>()
    /**
     * One Gson instance is reused for every bind instead of being built per row.
     */
    private val gson = Gson()

    override fun getItemCount(): Int = references.size

    override fun onBindViewHolder(holder: ReferenceViewHolder, position: Int) {
        val history = references[position]
        holder.title.text = history.title
        // A null projectTitle hides the route line; otherwise, the route line shows the project
        // title.
        when (history.projectTitle) {
            null -> holder.route.visibility = View.GONE
            else -> {
                holder.route.visibility = View.VISIBLE
                holder.route.text = history.projectTitle
            }
        }
        // Defaults are reset on each bind because holders are recycled; the type branches below
        // show the info line or avatar again only where they need it.
        holder.checkBox.visibility = View.VISIBLE
        holder.avatar.visibility = View.GONE
        holder.info.visibility = View.GONE

        // Every listed record is shown as checked, so a tap can only mean deselect, which is why
        // the click passes false.
        holder.checkBox.isChecked = true
        when (history.type) {
            "collection" -> {
                holder.icon.setImageResource(R.drawable.ic_finder_history_collection)
            }
            "post" -> {
                val post = gson.fromJson(history.payload, Post::class.java)
                holder.icon.setImageResource(R.drawable.ic_finder_history_post)
                holder.info.visibility = View.VISIBLE
                holder.info.text = post.content
            }
            "task" -> {
                val task = gson.fromJson(history.payload, Task::class.java)
                // This first setting is overridden right away by the executor null check, which
                // decides the final avatar visibility.
                holder.avatar.visibility = View.VISIBLE
                holder.icon.setImageResource(R.drawable.ic_finder_history_task)
                when (task.executor) {
                    null -> holder.avatar.visibility = View.GONE
                    else -> {
                        holder.avatar.visibility = View.VISIBLE
                        val url = task.executor.avatarUrl
                        when {
                            // A null or empty URL falls back to the bundled large avatar drawable;
                            // otherwise, ImageUtils loads the URL into the avatar view.
                            url.isNullOrEmpty() -> holder.avatar.setImageResource(R.drawable.ic_avatar_large)
                            else -> ImageUtils.showImage(task.executor.avatarUrl, holder.avatar)
                        }
                    }
                }
            }
            "work" -> {
                holder.icon.setImageResource(R.drawable.ic_finder_history_work)
            }
            "event" -> {
                val event = gson.fromJson(history.payload, Event::class.java)
                holder.icon.setImageResource(R.drawable.ic_finder_history_event)
                holder.info.visibility = View.VISIBLE
                // The date line is built as in EventHeaderAdapter, except that the multi-day
                // branch also allows a null end date.
                val startDate = EventLogic.getEventDate(event, true)
                val endDate = EventLogic.getEventDate(event, false)
                val preDate: String
                val preDateTime: String
                val suffixDate: String
                val suffixTime: String
                when {
                    startDate.isSameDay(endDate) -> {
                        preDate = when {
                            startDate.isThisYear() -> DateFormatUtils.formatDate(
                                startDate,
                                context.getString(R.string.format_date_with_week_without_year)
                            )
                            else -> DateFormatUtils.formatDate(
                                startDate,
                                context.getString(R.string.format_date)
                            )
                        } + " " // parts the date from the times, as after a multi-day start date
                        preDateTime = when {
                            event.isAllDay -> context.getString(R.string.all_day)
                            else -> "${DateFormatUtils.formatTime24h(
                                startDate
                            )} - ${DateFormatUtils.formatTime24h(endDate)}"
                        }
                        suffixDate = ""
                        suffixTime = ""
                    }
                    else -> {
                        preDate = when {
                            startDate.isThisYear() -> "${DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_with_week_without_year))} "
                            else -> "${DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_with_week))} "
                        }
                        preDateTime = when {
                            event.isAllDay -> "${context.getString(R.string.all_day)} - "
                            else -> "${DateFormatUtils.formatTime24h(startDate)} - "
                        }
                        // With no end date, the end-date part is empty; a timed event then ends
                        // with the start time and a dash, as in "<start date> 09:00 - ".
                        suffixDate = when (endDate) {
                            null -> ""
                            else -> {
                                when {
                                    endDate.isThisYear() -> "${DateFormatUtils.formatDate(
                                        endDate,
                                        context.getString(R.string.format_date_with_week_without_year)
                                    )} "
                                    else -> "${DateFormatUtils.formatDate(
                                        endDate,
                                        context.getString(R.string.format_date_with_week)
                                    )} "
                                }
                            }
                        }
                        suffixTime = when {
                            event.isAllDay -> context.getString(R.string.all_day)
                            else -> endDate?.let { DateFormatUtils.formatTime24h(endDate) } ?: ""
                        }
                    }
                }
                // Parts are joined with no separator of their own because each part already
                // carries its trailing space or " - ".
                holder.info.text = "$preDate$preDateTime$suffixDate$suffixTime"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferenceViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_finder_reference, parent, false)
            .run {
                ReferenceViewHolder(this, object : ReferenceViewHolder.Listener {
                    // Positions outside the list are ignored so that references[position] cannot
                    // throw.
                    override fun onCheckClick(position: Int) {
                        if (position < 0 || position >= itemCount) {
                            return
                        }
                        // The listener always gets false, which asks for this record to be
                        // deselected.
                        listener.onItemClick(references[position], false)
                    }

                })
            }

    /**
     * A null collection is ignored; otherwise, the list is replaced and notifyDataSetChanged
     * redraws every row.
     */
    fun replaceAll(collection: Collection<History>?) {
        if (collection == null) {
            return
        }
        references.clear()
        references.addAll(collection)
        notifyDataSetChanged()
    }

    interface HistoryClickListener {
        fun onItemClick(history: History, selected: Boolean)
    }
}
