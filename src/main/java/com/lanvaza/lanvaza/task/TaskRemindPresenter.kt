/*
 * Turns a user's picks in a reminder editor into TaskRemind entities and saves them, reporting
 * every outcome through TaskRemindListener. onRemindValueSelected dispatches each option from
 * buildRemindOptions: it builds a reminder at once, asks the view for more input, or forwards
 * text. Date and time picks accumulate in one shared calendar before onTimeSelected builds an
 * absolute rule, while offset picks build a relative ISO-8601 duration rule. saveReminders either
 * returns the list directly for an unsaved task or posts it to the repository and reports the
 * server's list.
 */
package com.lanvaza.lanvaza.task

import app.common.Analytics
import com.lanvaza.model.Member
import com.lanvaza.model.Task
import com.lanvaza.model.TaskRemind
import com.lanvaza.model.TaskRemind.MomentUnit
import com.lanvaza.model.request.TaskReminderRequest
import com.lanvaza.model.response.TaskReminderResponse
import com.lanvaza.lanvaza.common.BasePresenter
import com.lanvaza.lanvaza.task.uimodel.MomentRelative
import com.lanvaza.todo.R
import com.lanvaza.utils.CalendarUtil
import com.lanvaza.utils.DateUtils
import app.core.TaskRepository
import schedulers.SchedulerProvider
import taskfield.RelativeMomentField
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Task 提醒业务逻辑的核心 Presenter。
 *
 * 聚合 Task、成员列表与编辑上下文，统筹提醒选项构建、时间逻辑计算、
 * 提醒保存至服务端，并通过 [TaskRemindListener] 将结果回调给 View 层。
 */
class TaskRemindPresenter(
    private val view: TaskRemindListener,
    private val task: Task,
    private val members: ArrayList<Member>?,
    private val canEdit: Boolean,
) : BasePresenter() {

    private val reminderApi: TaskRepository = TaskRepository()
    /**
     * This is shared by onDateSelected and onTimeSelected, so the date must be set first.
     * onTimeSelected only overwrites hour, minute and second, and otherwise keeps whatever date
     * the calendar holds, which starts as the construction time.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /** 任务执行人对应的成员信息（成员列表为 null 时为 null） */
    private var executor: Member? = members?.firstOrNull { it._id == task._executorId }

    /** 当前编辑模式是否允许修改提醒 */
    fun isEditable() = canEdit

    /** 获取完整成员列表 */
    fun getMemberArrayList() = members

    /** 获取成员列表（List 接口视图） */
    fun getMembers() = members as List<Member>?

    /** 获取任务当前已有的提醒列表 */
    fun getReminders(): List<TaskRemind> = task.reminders ?: emptyList()

    fun onDateSelected(year: Int, month: Int, day: Int, remindValue: RelativeMomentField) {
        calendar.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
        }
        // When the picked day is today, the current time is passed so the view can bound the start
        // range by it. For any other day the bound is null.
        val current = Calendar.getInstance()
        if (CalendarUtil.isSameDay(calendar, current)) {
            view.onStartRangeSelected(calendar, current, remindValue)
        } else {
            view.onStartRangeSelected(calendar, null, remindValue)
        }
    }

    /**
     * 处理相对偏移量的选定：计算偏移量并将提醒提交给 View 层。
     */
    fun onTimeOffsetSelected(offset: Int, unit: MomentUnit, remindValue: RelativeMomentField) {
        // For example, offset 30 with a non-day unit and moment BEFORE on "dueDate" gives the rule
        // "dueDate/-PT30" followed by the unit's symbol.
        val remind = createMomentReminder(remindValue.type, offset, unit, remindValue.moment)
        view.onRemindSelected(remind)
    }

    /**
     * 处理选项变更，派发不同的处理分支（精准日期/相对偏移量/自定义提醒设置等）。
     *
     * @param remindValue 当前选中的时间选项
     * @param editText    选择循环提醒时传给 View 层的文字
     */
    fun onRemindValueSelected(remindValue: RelativeMomentField, editText: String? = null) {
        when (remindValue.type) {
            "startDate", "dueDate" -> {
                // "At that time" needs no further input, so a zero-minute offset reminder is built
                // immediately. BEFORE and AFTER go to the view to ask for an offset.
                if (remindValue.moment == MomentRelative.AT_THAT_TIME) {
                    val remind = createMomentReminder(remindValue.type, 0, MomentUnit.MINUTE, remindValue.moment)
                    view.onRemindSelected(remind)
                } else {
                    view.onOptionSelected(remindValue)
                }
            }
            "custom" -> {
                // The same instance is passed as both range bounds.
                val nowDate = Calendar.getInstance()
                view.onEndRangeSelected(nowDate, nowDate, remindValue)
            }
            "circle" -> view.onTextChanged(editText)
            else -> return
        }
    }

    /**
     * 处理精准时刻的选定：将小时和分钟应用至 [calendar] 对象，
     * 并将提醒提交给 View 层。
     */
    fun onTimeSelected(hour: Int, minute: Int, remindValue: RelativeMomentField) {
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        // Seconds are cleared so the formatted date lands on a whole minute; the milliseconds
        // field is not touched.
        calendar.set(Calendar.SECOND, 0)
        val remind = createDateReminder(remindValue.type, calendar.time)
        view.onRemindSelected(remind)
    }

    /**
     * 持久化提醒配置。
     *
     * - 任务尚未在服务端创建时，直接将提醒列表回调至 View 层。
     * - 任务在服务端存在时，根据任务是否属于项目选择不同的 Reminder 接口提交，
     *   最终结果通过 View 层的 `onRemindsLoaded` 回调。
     */
    fun saveReminders(reminders: List<TaskRemind>) {
        // A task without an _id has no server record, so the list goes back to the view as given,
        // with no analytics event and no request.
        if (task._id == null) {
            view.onRemindsLoaded(reminders)
        } else {
            Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_task_detail)
                .putResource(R.string.a_eprop_action, R.string.a_action_add)
                .put(R.string.a_eprop_task_id, task._id)
                .track(R.string.a_provider_task)

            val request = TaskReminderRequest(reminders)
            // Tasks without a project use setTaskReminder and project tasks use
            // updateTaskReminder. Either result is delivered on the UI scheduler.
            if (task._projectId == null) {
                reminderApi.setTaskReminder(task._id, request)
            } else {
                reminderApi.updateTaskReminder(task._id, request)
            }.observeOn(SchedulerProvider.ui())
                .subscribe { onRemindersLoaded(it) }
        }
    }

    /**
     * 保存成功后的结果处理，将服务端返回的最新提醒列表回调给 View 层。
     */
    private fun onRemindersLoaded(response: TaskReminderResponse) {
        val reminders = response.reminders
        view.onRemindsLoaded(reminders)
    }

    /**
     * 基于相对提醒选项构建提醒实体。
     */
    private fun createMomentReminder(
        type: String,
        i: Int,
        unit: MomentUnit,
        relative: MomentRelative?,
    ): TaskRemind = createReminder(type, formatMomentRule(i, unit, relative))

    /**
     * 基于精准日期构建提醒实体。
     */
    private fun createDateReminder(type: String, date: Date): TaskRemind =
        createReminder(type, DateUtils.formatIsoDate(date))

    /**
     * 根据类型与规则构建提醒实体，包含默认接收者与标签。
     */
    fun createReminder(type: String, relative: String): TaskRemind = TaskRemind().apply {
        receivers = defaultReceivers()
        labels = defaultLabels()
        // Joins the reference type and the relative part, for example "startDate/" plus an ISO
        // date for absolute picks, or "startDate/P1" plus the day symbol for offsets.
        rule = "$type/$relative"
    }

    /**
     * 构建所有可供选择的提醒时间项。
     */
    fun buildRemindOptions(): List<RelativeMomentField> = listOf(
        RelativeMomentField("startDate", MomentRelative.AT_THAT_TIME),
        RelativeMomentField("startDate", MomentRelative.BEFORE),
        RelativeMomentField("startDate", MomentRelative.AFTER),
        RelativeMomentField("dueDate", MomentRelative.AT_THAT_TIME),
        RelativeMomentField("dueDate", MomentRelative.BEFORE),
        RelativeMomentField("dueDate", MomentRelative.AFTER),
        RelativeMomentField("custom", null),
        RelativeMomentField("circle", null),
    )

    /**
     * Every reminder built here targets only the executor role and carries only the task source
     * label.
     */
    private fun defaultReceivers(): List<String> = listOf("role/executor")

    private fun defaultLabels(): List<String> = listOf("source:task")

    /**
     * 将相对偏移量与参考日期类型序列化为 ISO-8601 规则字符串，
     * 格式为 `"P{N}{UNIT}"` 或 `"-P{N}{UNIT}"`（精确到天）、
     * `"PT{N}{UNIT}"` 或 `"-PT{N}{UNIT}"`（含时分）。
     *
     * @param i        偏移时间数量
     * @param unit     时间单位
     * @param relative 相对参考日期（`BEFORE` 取负值，其余取正值）
     */
    private fun formatMomentRule(i: Int, unit: MomentUnit, relative: MomentRelative?): String {
        return StringBuilder()
            .apply {
                // Only BEFORE yields a negative duration; AFTER, AT_THAT_TIME and null all give a
                // positive one.
                append(if (relative == MomentRelative.BEFORE) "-P" else "P")
                // Units matching the day symbol follow "P" directly, while other units need the
                // "T" time designator. So 2 days gives "P2" plus the day symbol, and 15 of a
                // minute unit with BEFORE gives "-PT15" plus that symbol.
                if (unit.unit == MomentUnit.DAY.unit) append("${i}${unit.unit}")
                else append("T${i}${unit.unit}")
            }.toString()
    }
}
