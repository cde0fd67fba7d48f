/*
 * Turns stored reminder rule strings of the form type/value into readable text and resolves who a
 * reminder mentions. describeRule dispatches on the part before the slash. It formats a date for
 * custom rules and a recurrence for circle rules. For dueDate and startDate offsets it joins a
 * before/after/deadline label to a unit text built from the value. A fixed pair of role teams,
 * executor and involver, is created once when the object is first used, and the team lookups
 * filter that pair by id.
 */
package com.lanvaza.lanvaza.task

import android.content.Context
import appcontext.AppContextHolder
import com.lanvaza.model.Member
import com.lanvaza.model.TaskRemind
import com.lanvaza.model.Team
import com.lanvaza.recurrencerule.RecurrenceRuleHelper
import com.lanvaza.lanvaza.R
import com.lanvaza.utils.ValidationUtils
import com.lanvaza.utils.filter
import com.lanvaza.utils.parseIsoDate
import app.util.DateFormatUtils
import java.util.regex.Pattern

/**
 * 定时提醒帮助类
 */
object TaskReminderHelper {

    /**
     * Always exactly the executor and involver teams built in init, and their ids carry the role/
     * prefix.
     */
    private val mentionTeams: List<Team>

    @JvmStatic
    fun describeRule(rule: String, context: Context): String {
        // Only the first two parts are read, so in a/b/c the c is ignored, and a rule with no
        // slash yields an empty string.
        val valueArr = rule.split("/")
        if (valueArr.size < 2) {
            return ""
        }
        val dateType = valueArr[0]
        val value = valueArr[1]
        val reminder = when (dateType) {
            "custom" -> DateFormatUtils.formatSmartDate(value.parseIsoDate(), context, true) +
                    " " + context.getString(R.string.remind)
            "circle" -> {
                val circleRule = TaskRemind.generateRecurrenceByRuleValue(value)
                RecurrenceRuleHelper(context, null).getDetailDisplayInfo(circleRule) +
                        " " + context.getString(R.string.remind)
            }
            else -> {
                // For example, dueDate/-1H gives unit text 1 plus the hour string, and the leading
                // minus selects the before label.
                val reminderUnit = buildUnitString(value, context)
                getReminderLabel(dateType, reminderUnit, context, value.startsWith("-")) +
                        reminderUnit + " " + context.getString(R.string.remind)
            }
        }
        return reminder
    }
    
    @JvmStatic
    fun getReminderMentionMembers(receiverUserIds: List<String>, memberList: List<Member>?): List<Member> {
        // A null member list gives an empty list, and members keep their order in memberList.
        return memberList?.filter { receiverUserIds.contains(it._id) } ?: ArrayList()
    }

    @JvmStatic
    fun getReminderMentionTeams(receiverIds: List<String>): List<Team> {
        return mentionTeams.filter { receiverIds.contains(it._id) }
    }

    /**
     * Every amount-unit pair found is appended, so 1D2H becomes 1 plus the day string, 2 plus the
     * hour string.
     */
    private fun buildUnitString(rule: String, context: Context): String {
        val builder = StringBuilder()
        // amount followed by a unit letter: M (minute), H (hour), D (day)
        val pattern = "([0-9]*)([MHD])"
        val matcher = Pattern.compile(pattern).matcher(rule)
        while (matcher.find()) {
            val count = matcher.group(1)
            var unitText = ""
            // Pairs with a zero amount are skipped, so 0M yields an empty string, which
            // getReminderLabel treats as the deadline case.
            if (Integer.parseInt(count) > 0 && matcher.groupCount() > 1) {
                builder.append(count)
                val unit = matcher.group(2)
                when {
                    unit == TaskRemind.MomentUnit.MINUTE.unit -> unitText = context.getString(com.lanvaza.todo.R.string.minute_unit)
                    unit == TaskRemind.MomentUnit.HOUR.unit -> unitText = context.getString(com.lanvaza.todo.R.string.hour_unit)
                    unit == TaskRemind.MomentUnit.DAY.unit -> unitText = context.getString(com.lanvaza.todo.R.string.day_unit)
                }
                builder.append(unitText)
            }
        }
        return builder.toString()
    }

    /**
     * Reads strings through AppContextHolder, so a context must already be held there before this
     * object is first touched.
     */
    init {
        val execute = Team().also {
            it._id = "role/executor"
            it.name = AppContextHolder.getInstance().getContext().getString(R.string.task_executor)
            it.iconRes = R.drawable.vector_drawable_ic_executor
        }

        val involver = Team().also {
            it._id = "role/involver"
            it.name = AppContextHolder.getInstance().getContext().getString(R.string.task_involver)
            it.iconRes = R.drawable.vector_ic_task_involver
        }


        mentionTeams = mutableListOf(execute, involver)
    }


    @JvmStatic
    val mentionTeamsList: List<Team> get() = mentionTeams

    /**
     * An empty unit picks the deadline text, otherwise before or after is chosen. Types other than
     * dueDate and startDate get no label.
     */
    private fun getReminderLabel(dateType: String, unit: String, context: Context, before: Boolean): String {
        val reminderLabel = when(dateType) {
          "dueDate" -> {
              if (ValidationUtils.isEmpty(unit)) {
                  context.getString(R.string.task_due_remind_deadline)
              } else {
                  if (before) {
                      context.getString(R.string.task_due_remind_before)
                  } else {
                      context.getString(R.string.task_due_remind_after)
                  }
              }
          }
          "startDate" -> {
              if (ValidationUtils.isEmpty(unit)) {
                  context.getString(R.string.task_start_remind_deadline)
              } else {
                  if (before) {
                      context.getString(R.string.task_start_remind_before)
                  } else {
                      context.getString(R.string.task_start_remind_after)
                  }
              }
          }
          else -> {
              ""
          }
        }
        return reminderLabel
    }
}
