/*
 * Lists a task's reminders in a RecyclerView, followed by one footer row for adding another. Each
 * reminder row shows the rule text, a numbered title and the avatars of the teams and members it
 * mentions. When the adapter is editable, taps are passed to a ReminderActionListener. Member and
 * rule taps record the row in selectedPosition, and the host is expected to answer with
 * updateReceivers or updateRule, which write into that row and clear the selection. Additions and
 * removals change the adapter's own reminders list and redraw every row.
 */
package com.lanvaza.lanvaza.task

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R
import com.lanvaza.model.Member
import com.lanvaza.model.MentionShowInfo
import com.lanvaza.model.TaskRemind
import com.lanvaza.model.Team
import app.common.ImageUtils

class TaskReminderAdapter(
        private val context: Context,
        private val editable: Boolean,
        reminderList: List<TaskRemind>,
        private val members: ArrayList<Member>?,
        private val listener: ReminderActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ReminderActionListener {
        fun onAddClicked()
        fun onReminderRemoved(taskRemind: TaskRemind)
        fun onMembersClicked(taskRemind: TaskRemind)
        fun onRuleClicked(taskRemind: TaskRemind)
    }

    /**
     * This is the adapter's own copy of the constructor list, so adding and removing here don't
     * change the list the caller passed in.
     */
    val reminders = mutableListOf<TaskRemind>()
    /**
     * The row waiting for a receivers or rule update, or -1 (RecyclerView.NO_POSITION) when there
     * is none.
     */
    private var selectedPosition = -1

    init {
        reminders.clear()
        reminders.addAll(reminderList)
    }

    // One extra row for the "add reminder" footer.
    override fun getItemCount(): Int = reminders.size.plus(1)

    override fun getItemViewType(i: Int): Int {
        // Type 2 is the footer at index reminders.size and type 1 is a reminder row.
        // onCreateViewHolder chooses layouts by these same values.
        return if (i == reminders.size) 2 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (i == RecyclerView.NO_POSITION) {
            return
        }
        when (holder) {
            is ReminderViewHolder -> {
                val reminder = reminders[i]
                holder.ruleText.text = TaskReminderHelper.describeRule(reminder.rule, context)
                val receiverIds = reminder.receiverIds
                // Teams are placed before members, so team avatars show first.
                val pairs = TaskReminderHelper.getReminderMentionTeams(receiverIds) +
                        TaskReminderHelper.getReminderMentionMembers(receiverIds, members)
                // Titles number rows from 1, so position 0 shows the reminder string followed by
                // 1.
                holder.title.text = "${holder.title.context.getString(R.string.reminder)}${i.plus(1)}"
                showMentionAvatars(holder.memberIconLinear, pairs)
                if (editable) {
                    holder.removeButton.visibility = View.VISIBLE
                    holder.removeButton.setOnClickListener { handleRemoveClick(reminder, it) }
                    holder.arrowIcon.visibility = View.VISIBLE

                    // Both handlers receive the holder, so the position is read when the row is
                    // tapped rather than when it was bound.
                    holder.memberLinear.setOnClickListener { handleMembersClick(holder, reminder, it) }
                    holder.ruleLinear.setOnClickListener { handleRuleClick(holder, reminder, it) }
                } else {
                    holder.removeButton.visibility = View.GONE
                    holder.arrowIcon.visibility = View.GONE
                }

            }

            is FooterViewHolder -> {
                // itemCount includes the footer, so adding stays enabled up to 8 reminders
                // (itemCount 9). At 9 reminders itemCount is 10, and the footer is greyed out and
                // disabled.
                if (editable && itemCount <= 9) {
                    holder.textView.setTextColor(ContextCompat.getColor(context, R.color.tb_color_blue))
                    holder.itemView.isEnabled = true
                    holder.itemView.setOnClickListener { handleAddClick(it) }
                } else {
                    holder.itemView.isEnabled = false
                    holder.textView.setTextColor(ContextCompat.getColor(context, com.lanvaza.todo.R.color.tb_color_grey_80))
                }
            }
        }
    }

    // Shows up to five avatars; the sixth slot shows a "more" icon.
    private fun showMentionAvatars(linearLayout: LinearLayout, mentionShowInfoList: List<MentionShowInfo>) {
        linearLayout.removeAllViews()
        mentionShowInfoList.forEachIndexed { index, obj ->
            if (index > 5) return
            val view = LayoutInflater.from(context).inflate(R.layout.member_icon, linearLayout, false)
            val avatarView = view.findViewById<ImageView>(R.id.icon_img)
            if (index == 5) {
                avatarView.setImageResource(R.drawable.icon_more)
            } else if (index < 5) {
                // An entry that is neither a Member nor a Team still adds an icon view with no
                // image set.
                if (obj is Member) {
                    ImageUtils.displayImage2(obj.avatarUrl, avatarView)
                } else if (obj is Team) {
                    avatarView.setImageResource(obj.iconRes)
                }
            }
            linearLayout.addView(view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (i == 1) {
            val view = inflater.inflate(R.layout.task_reminder_row, parent, false)
            ReminderViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.footer_view, parent, false)
            FooterViewHolder(view)
        }
    }

    fun addReminder(reminder: TaskRemind) {
        this.reminders.add(reminder)
        // Every row is redrawn because the footer's enabled state depends on the reminder count.
        notifyDataSetChanged()
    }

    private fun handleAddClick(view: View) {
        // Clearing the selection means a later updateReceivers or updateRule doesn't write into an
        // existing row.
        this.selectedPosition = RecyclerView.NO_POSITION
        this.listener.onAddClicked()
    }

    private fun handleMembersClick(holder: RecyclerView.ViewHolder, remind: TaskRemind, v: View) {
        // adapterPosition is -1 when the holder has no current position, and hasSelectedPosition
        // treats that as no selection.
        this.selectedPosition = holder.adapterPosition
        this.listener.onMembersClicked(remind)
    }

    private fun handleRuleClick(holder: RecyclerView.ViewHolder, remind: TaskRemind, v: View) {
        this.selectedPosition = holder.adapterPosition
        this.listener.onRuleClicked(remind)
    }

    private fun handleRemoveClick(reminder: TaskRemind, view: View) {
        // Removes the first reminder equal to this one. The full redraw renumbers the titles of
        // the rows after it and refreshes the footer.
        this.reminders.remove(reminder)
        this.notifyDataSetChanged()
        this.listener.onReminderRemoved(reminder)
    }

    fun updateReceivers(receivers: List<String>) {
        // Does nothing unless a member or rule tap came first. The selection is cleared after one
        // update, so each tap allows a single write.
        if (this.hasSelectedPosition()) {
            this.reminders[this.selectedPosition].setReceivers(receivers)
            notifyItemChanged(this.selectedPosition)
            this.selectedPosition = RecyclerView.NO_POSITION
        }
    }

    fun updateRule(rule: String) {
        if (this.hasSelectedPosition()) {
            this.reminders[this.selectedPosition].rule = rule
            notifyItemChanged(this.selectedPosition)
            this.selectedPosition = RecyclerView.NO_POSITION
        }
    }

    fun hasSelectedPosition(): Boolean {
        return this.selectedPosition >= 0
    }

    private class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView) as TextView
        private val imageView: ImageView = itemView.findViewById(R.id.imageView) as ImageView

    }

    private class ReminderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ruleText: TextView = itemView.findViewById(R.id.remind_rule_txt) as TextView
        val title: TextView = itemView.findViewById(butterknife.R.id.title) as TextView
        val memberIconLinear: LinearLayout = itemView.findViewById(R.id.remind_member_icon_linear) as LinearLayout
        val memberLinear: View = itemView.findViewById(R.id.remind_member_linear)
        val ruleLinear: View = itemView.findViewById(R.id.remind_rule_linear)
        val arrowIcon: View = itemView.findViewById(R.id.arrow_icon)
        val removeButton: View = itemView.findViewById(R.id.btnRemove)
    }
}
