/*
 * Lists events as checkable rows under sticky headers, with each event paired with a header label
 * string. Rows with the same label get the same header id, and the header shows the label with the
 * number of events that carry it. Callers fill the list with replaceAll, then sync check states
 * with updateSelection from a map of selected histories keyed by event id. A checkbox tap does not
 * toggle anything here; it reports the event and its requested new state to the listener. Each
 * row's info line is one date plus a time range for same-day events, or a start and an end
 * date-time for multi-day ones.
 */
package com.lanvaza.lanvaza.finder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.EventLogic
import app.search.SelectableAdapter
import app.util.DateFormatUtils
import com.lanvaza.TextItemViewHolder
import com.lanvaza.model.Event
import com.lanvaza.model.History
import com.lanvaza.todo.R
import com.lanvaza.utils.isSameDay
import com.lanvaza.utils.isThisYear
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter as HeaderAdapter
import kotlin.math.absoluteValue

class EventHeaderAdapter(
    private val context: Context,
    val listener: EventClickListener,
) : SelectableAdapter(), HeaderAdapter<TextItemViewHolder> {

    /**
     * Each entry pairs a header label (first) with its event (second); adapter positions index
     * straight into this list.
     */
    private val events = mutableListOf<Pair<String, Event>>()

    /**
     * Inflates the header row without attaching it to the parent, as RecyclerView requires, and
     * wraps it in a TextItemViewHolder.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup) =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_header, parent, false)
            .run {
                TextItemViewHolder(this)
            }

    override fun onBindHeaderViewHolder(holder: TextItemViewHolder, position: Int) {
        // The count scans the whole list on every header bind; for example, labels [A, A, B] give
        // "A · 2" at position 0 and "B · 1" at position 2.
        holder.text.text =
            "${events[position].first} \u00B7 ${events.filter { it.first == events[position].first }.size}"
    }

    /**
     * hashCode can be negative, so it is widened to Long before taking absoluteValue; a hash of -5
     * gives id 5, and Int.MIN_VALUE gives 2147483648 rather than staying negative.
     */
    override fun getHeaderId(position: Int) = events[position].first.hashCode().toLong().absoluteValue

    override fun getItemCount(): Int = events.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pair = events[position]
        val event = pair.second
        // Holders come only from onCreateViewHolder below, so the cast holds; any other holder
        // type would throw ClassCastException.
        val itemHolder = holder as ReferenceViewHolder
        itemHolder.title.text = pair.second.title
        // Every view's visibility is set on each bind because recycled holders keep whatever state
        // their previous row left.
        itemHolder.checkBox.visibility = View.VISIBLE
        itemHolder.avatar.visibility = View.GONE
        itemHolder.route.visibility = View.GONE

        // The checked state comes from the SelectableAdapter selection that updateSelection fills,
        // not from the checkbox itself.
        itemHolder.checkBox.isChecked = isSelected(position)
        itemHolder.icon.setImageResource(R.drawable.ic_finder_history_event)
        itemHolder.info.visibility = View.VISIBLE
        val startDate = EventLogic.getEventDate(event, true)
        val endDate = EventLogic.getEventDate(event, false)

        val preDate: String
        val preDateTime: String
        val suffixDate: String
        val suffixTime: String
        // For a timed same-day event in this year, this gives "<date> 09:00 - 10:30"; for a timed
        // multi-day event, it gives "<start date> 09:00 - <end date> 17:00".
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
                // Empty suffixes mean nothing is appended after the time range or the all-day
                // label.
                suffixDate = ""
                suffixTime = ""
            }
            else -> {
                // Unlike the same-day branch, a start date outside this year uses
                // format_date_with_week rather than format_date, and the weekday stays.
                preDate = when {
                    startDate.isThisYear() -> "${DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_with_week_without_year))} "
                    else -> "${DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_with_week))} "
                }
                preDateTime = when {
                    // For all-day multi-day events, the all_day string appears on both sides of
                    // the dash, once after each date.
                    event.isAllDay -> "${context.getString(R.string.all_day)} - "
                    else -> "${DateFormatUtils.formatTime24h(startDate)} - "
                }
                suffixDate = when {
                    endDate.isThisYear() -> "${DateFormatUtils.formatDate(
                        endDate,
                        context.getString(R.string.format_date_with_week_without_year)
                    )} "
                    else -> "${DateFormatUtils.formatDate(
                        endDate,
                        context.getString(R.string.format_date_with_week)
                    )} "
                }
                suffixTime = when {
                    event.isAllDay -> context.getString(R.string.all_day)
                    else -> DateFormatUtils.formatTime24h(endDate)
                }
            }
        }
        itemHolder.info.text = "$preDate$preDateTime$suffixDate$suffixTime"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferenceViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_finder_reference, parent, false)
            .run {
                // The listener gets !isSelected(position) as the requested state; the row changes
                // only after the selection is updated and the item is bound again.
                ReferenceViewHolder(this, object : ReferenceViewHolder.Listener {
                    override fun onCheckClick(position: Int) {
                        // Out-of-range positions, such as a negative one, are dropped so that
                        // events[position] cannot throw.
                        if (position < 0 || position >= itemCount) {
                            return
                        }
                        listener.onEventClick(events[position].second, !isSelected(position))
                    }

                })
            }

    /**
     * A null collection leaves the list as it is; a non-null one, even an empty one, replaces it
     * completely.
     */
    fun replaceAll(collection: Collection<Pair<String, Event>>?) {
        collection?.let {
            events.clear()
            events.addAll(it)
        }
    }

    /**
     * This is a full sync: each event is marked selected only if its id is a key in selected, and
     * every other event is marked unselected. indexOf finds each event's position by equality.
     */
    fun updateSelection(selected: Map<String, History>) {
        events.forEach {
            setSelected(
                events.indexOf(it),
                selected.containsKey(it.second.get_id())
            )
        }
    }

    /**
     * Receives the tapped event and the selection state it should move to.
     */
    interface EventClickListener {
        fun onEventClick(event: Event, selected: Boolean)
    }
}
