/*
 * Shows recurrence rules as a tappable summary row and edits them through RecurrenceRuleHelper.
 * bindRules supplies the current rules and start date, and a click opens the helper's editor. The
 * helper then calls onRecurrenceSet, which updates the summary and notifies RepeatChangeListener.
 */
package com.lanvaza.lanvaza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvaza.domain.grayscale.GrayscaleKey
import com.lanvaza.domain.grayscale.GrayscaleService
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.recurrencerule.OnRecurrenceSetListener
import com.lanvaza.recurrencerule.RecurrenceRuleHelper
import com.lanvaza.todo.R
import com.lanvaza.utils.ToastUtils
import java.util.Date

class RepeatLayout2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, OnRecurrenceSetListener {
    private val tag = "RepeatLayout2"
    private val valueView: TextView
    private val ruleHelper: RecurrenceRuleHelper
    private val exRuleEnabled: Boolean
    private var rules: Array<out String>? = null
    private var listener: RepeatChangeListener? = null

    init {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_repeat_layout2, this)
        setOnClickListener(this)
        valueView = findViewById(R.id.repeat_value)
        ruleHelper = RecurrenceRuleHelper(context, this)
        // Evaluated once per view, so the flag passed to startSetRecurrence stays fixed for the
        // view's lifetime even if the last workspace changes.
        exRuleEnabled = GrayscaleService.isGrayscaleHit(GrayscaleKey.REPEAT_RRULE_EX, OrganizationLogic.getLastWorkspaceId())
    }

    fun bindRules(rules: Array<out String>?, startTime: Date?) {
        // Hidden only when there is neither a positive start time nor any rule. For example, a
        // null start date with one rule still shows the row.
        if ((startTime == null || startTime.time <= 0) && rules.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }

        this.rules = rules
        ruleHelper.startDate = startTime
        ruleHelper.setrRules(rules)
        if (rules?.isNotEmpty() == true) {
            valueView.text = ruleHelper.getDetailDisplaySimpleInfo(rules)
        } else {
            valueView.text = ""

            // Reads the enabled state set by setPermission, so setPermission must be called before
            // bindRules for a read-only row without rules to be hidden.
            if (!isEnabled) {
                visibility = View.GONE
            }
        }
    }

    fun openRecurrenceDialog() {
        ruleHelper.startSetRecurrence(exRuleEnabled)
    }

    override fun onClick(v: View?) {
        // A missing or zero start date blocks editing with a toast; openRecurrenceDialog skips
        // this check.
        if ((ruleHelper.startDate?.time ?: 0L) == 0L) {
            ToastUtils.showToastRes(R.string.repeat_time_tips)
            return
        }
        ruleHelper.startSetRecurrence(exRuleEnabled)
    }

    override fun onRecurrenceSet(rrule: Array<out String>?, humanReadible: String?) {
        // contentEquals treats two nulls as equal, so a callback with unchanged rules neither
        // updates the view nor notifies the listener.
        if (rules.contentEquals(rrule)) {
            return
        }

        rules = rrule
        valueView.text = ruleHelper.getDetailDisplaySimpleInfo(rrule)
        ruleHelper.setrRules(rrule)
        // An empty result is reported as null, so listeners receive a single value that means no
        // repetition.
        listener?.onRepeatChanged(if (rrule.isNullOrEmpty()) null else rrule)
    }

    fun setListener(listener: RepeatChangeListener) {
        this.listener = listener
    }

    fun setPermission(editable: Boolean) {
        isEnabled = editable
    }

    interface RepeatChangeListener {
        fun onRepeatChanged(newValue: Array<out String>?)
    }
}
