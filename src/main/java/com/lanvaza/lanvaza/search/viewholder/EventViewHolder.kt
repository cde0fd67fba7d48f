/*
 * Fills an event row with its optional project name, its title and a date line built from the
 * start and end times. A tap reports the row's adapter position. The date line is built by filling
 * up to five string parts and joining them. The same-day and multi-day branches each leave the
 * parts they don't use empty.
 */
package com.lanvaza.lanvaza.search.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvaza.logic.EventLogic
import com.lanvaza.model.Event
import com.lanvaza.lanvaza.R
import app.util.DateFormatUtils
import com.lanvaza.utils.DateUtils

class EventViewHolder(containerView: View, val listener: OnEventClickListener) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.projectNameTv)
    lateinit var projectNameTextView: TextView
    @BindView(R.id.event_title)
    lateinit var titleTextView: TextView
    @BindView(R.id.event_date)
    lateinit var dateTextView: TextView

    init {
        ButterKnife.bind(this, containerView)
        containerView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (adapterPosition >= 0) {
                    listener.onClick(adapterPosition)
                }
            }
        })
    }

    fun bind(context: Context, event: Event) {
        // The label is hidden when there is no project or its name is null or blank. Visibility is
        // set in both branches, so a recycled row never keeps the previous item's state.
        if (event.project == null || event.project?.name.isNullOrBlank()) {
            projectNameTextView.visibility = View.GONE
        } else {
            projectNameTextView.visibility = View.VISIBLE
            projectNameTextView.text = event.project?.name ?: ""
        }
        titleTextView.text = event.title

        val eventStartTime = EventLogic.getEventDate(event, true)
        val eventEndTime = EventLogic.getEventDate(event, false)
        var eventDate = ""
        var startDate = ""
        var endDate = ""
        var startTime = ""
        var endTime = ""
        // Same day: one date, then either the all-day text or a 24-hour start-end range, e.g.
        // "<date> " + "09:00 - 10:00". Outside the current year this branch uses format_date
        // instead of a weekday format.
        if (DateUtils.isSameDay(eventStartTime, eventEndTime)) {
            eventDate = if (DateUtils.isThisYear(eventStartTime)) {
                "${DateFormatUtils.formatDate(eventStartTime, context.getString(R.string.format_date_with_week_without_year))} "
            } else {
                "${DateFormatUtils.formatDate(eventStartTime, context.getString(R.string.format_date))} "
            }
            if (event.isAllDay) {
                startTime = context.getString(R.string.all_day)
            } else {
                startTime = "${DateFormatUtils.formatTime24h(eventStartTime)} - ${DateFormatUtils.formatTime24h(eventEndTime)}"
            }
        } else {
            // Multi-day: start date and time, then " - ", then end date and time, e.g. "<start
            // date> 09:00 - <end date> 18:00". The trailing space after each date separates it
            // from its time.
            startDate = if (DateUtils.isThisYear(eventStartTime)) {
                "${DateFormatUtils.formatDate(eventStartTime, context.getString(R.string.format_date_with_week_without_year))} "
            } else {
                "${DateFormatUtils.formatDate(eventStartTime, context.getString(R.string.format_date_with_week))} "
            }
            // A null end time leaves the end date empty, and for timed events the end time too, so
            // only the start is shown.
            endDate = if (eventEndTime == null) {
                ""
            } else {
                if (DateUtils.isThisYear(eventEndTime)) {
                    " - ${DateFormatUtils.formatDate(eventEndTime, context.getString(R.string.format_date_with_week_without_year))} "
                } else {
                    " - ${DateFormatUtils.formatDate(eventEndTime, context.getString(R.string.format_date_with_week))} "
                }
            }
            if (event.isAllDay) {
                startTime = context.getString(R.string.all_day)
            } else {
                startTime = DateFormatUtils.formatTime24h(eventStartTime)
            }
            if (event.isAllDay) {
                endTime = context.getString(R.string.all_day)
            } else {
                endTime = if (eventEndTime == null) "" else DateFormatUtils.formatTime24h(eventEndTime)
            }
        }
        // Parts from the unused branch are still empty strings, so they add nothing here.
        dateTextView.text = "$eventDate$startDate$startTime$endDate$endTime"
    }

    interface OnEventClickListener {
        fun onClick(position: Int)
    }
}
