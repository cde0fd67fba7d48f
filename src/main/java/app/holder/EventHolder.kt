/*
 * Binds an event row: an optional project name, the title, and one date line built from the start
 * and end dates that EventLogic.getEventDate returns. Taps on the row report the adapter position
 * to the listener, and are skipped when the holder has no position. The date line is always
 * eventDateTime + startTime + endDateTime + endTime. Each branch fills these four strings so that
 * the spaces and dashes land in the right places.
 */
package app.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.EventLogic
import app.util.DateFormatUtils
import com.lanvaza.model.Event
import com.lanvaza.todo.R
import com.lanvaza.utils.isSameDay
import com.lanvaza.utils.isThisYear

class EventHolder(containerView: View, private val clickListener: ItemClickListener)
    : RecyclerView.ViewHolder(containerView) {

    private val projectNameText: TextView = containerView.findViewById(R.id.projectNameTv)
    private val eventTitleText: TextView = containerView.findViewById(R.id.event_title)
    private val eventDateText: TextView = containerView.findViewById(R.id.event_date)

    init {
        itemView.setOnClickListener({ onItemClick(it) })
    }

    private fun onItemClick(view: View?) {
        // Guards against NO_POSITION (-1), which a holder has while it is detached or waiting for
        // layout.
        if (adapterPosition >= 0) {
            clickListener.onItemClick(adapterPosition)
        }
    }

    /**
     * Builds one line from four parts: start date, start time, end date part and end time. A
     * same-day timed event gives "<date> <start> - <end>". A multi-day event gives
     * "<start date> <start> - <end date> <end>".
     */
    fun bind(context: Context, event: Event) {
        event.project?.let {
            if (!it.name.isBlank()) {
                projectNameText.text = it.name
                projectNameText.visibility = View.VISIBLE
            } else {
                projectNameText.visibility = View.GONE
            }
        } ?: run {
            projectNameText.visibility = View.GONE
        }
        eventTitleText.text = event.title
        // The boolean picks the start date (true) or the end date (false). endDate may be null,
        // and only the multi-day branch checks for that.
        val startDate = EventLogic.getEventDate(event, true)
        val endDate = EventLogic.getEventDate(event, false)
        val eventDateTime: String?
        val startTime: String
        val endDateTime: String
        val endTime: String
        // Dates in the current year use a format without the year. For a same-day event in another
        // year the plain format_date is used, while multi-day events in another year use
        // format_date_with_week.
        if (startDate.isSameDay(endDate)) {
            val date: String? = if (startDate.isThisYear()) {
                DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_with_week_without_year))
            } else {
                DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date))
            }
            // A space parts the date from the times, as after the start date of a multi-day event.
            eventDateTime = "$date "
            endDateTime = ""
            // An all-day single-day event gives "<date> " followed by the all-day text, with both
            // end parts empty, so no dash appears.
            if (event.isAllDay) {
                startTime = context.getString(R.string.all_day)
                endTime = ""
            } else {
                startTime = DateFormatUtils.formatTime24h(startDate)
                // The dash is put in endTime here because endDateTime stays empty for same-day
                // events, which gives "<date> <start> - <end>".
                endTime = "" + " - " + DateFormatUtils.formatTime24h(endDate)
            }
        } else {
            eventDateTime = if (startDate.isThisYear()) {
                DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_with_week_without_year))!! + " "
            } else {
                DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_with_week))!! + " "
            }
            // A null end date leaves endDateTime empty. Unless the event is all-day, endTime is
            // empty too, so the line ends at the start time with no dash.
            endDateTime = if (endDate == null) {
                ""
            } else {
                if (endDate.isThisYear()) {
                    " - " + DateFormatUtils.formatDate(endDate, context.getString(R.string.format_date_with_week_without_year)) + " "
                } else {
                    " - " + DateFormatUtils.formatDate(endDate, context.getString(R.string.format_date_with_week)) + " "
                }
            }
            // For a multi-day all-day event both time parts are the all-day text, giving "<start
            // date> <all day> - <end date> <all day>".
            startTime = if (event.isAllDay) {
                context.getString(R.string.all_day)
            } else {
                DateFormatUtils.formatTime24h(startDate)
            }
            endTime = if (event.isAllDay) {
                context.getString(R.string.all_day)
            } else {
                if (endDate != null) {
                    DateFormatUtils.formatTime24h(endDate)
                } else {
                    ""
                }
            }
        }

        eventDateText.text = eventDateTime + startTime + endDateTime + endTime
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
