/*
 * Lets the user edit one push-notification rule received through the launching intent, with four
 * mutually exclusive badge rows and an email switch, then submit it and return it to the caller.
 * onCreate binds the views, reads the rule, and fills in the title, tip and switch. It then draws
 * the checkmarks and enables rows from the rule's allowed choices. Row clicks and the switch
 * change the shared pushRule in place. The done item hands pushRule to PushRuleSubmitter, and when
 * onPushRule is invoked the rule is put in a result intent and the screen finishes.
 */
package com.lanvaza.lanvaza.setting.notification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.notifications.PushRuleLabels
import app.notifications.PushRuleListener
import app.notifications.PushRuleSubmitter
import com.lanvaza.notifications.entity.PushRule
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity

class NotificationSettingDetailActivity : BaseActivity(), PushRuleListener {
    /**
     * Built in onCreate with this activity as its constructor argument; its only use is submit
     * from the done menu item.
     */
    private lateinit var presenter: PushRuleSubmitter
    /**
     * The one rule object every handler edits in place; what the done item submits is this object
     * with all unsaved changes.
     */
    private lateinit var pushRule: PushRule

    lateinit var pushNumLayout: RelativeLayout
    lateinit var numLayout: RelativeLayout
    lateinit var dotLayout: RelativeLayout
    lateinit var noneLayout: RelativeLayout

    lateinit var pushNumCheck: View
    lateinit var numCheck: View
    lateinit var dotCheck: View
    lateinit var noneCheck: View

    lateinit var pushNumTextView: TextView
    lateinit var numTextView: TextView
    lateinit var dotTextView: TextView
    lateinit var noneTextView: TextView

    lateinit var emailRemindSwitch: SwitchCompat
    lateinit var ruleTipTextView: TextView
    lateinit var ruleEmail: View

    /**
     * Number badge with the mobile channel; the contains check means repeated clicks add "mobile"
     * only once.
     */
    private fun onPushNumLayoutClick(view: View) {
        pushRule.badgeType = "number"
        if (!pushRule.channels.contains("mobile")) pushRule.channels.add("mobile")
        updateCheckmarks(pushRule)
    }

    /**
     * badgeType "number" maps to two rows, told apart only by whether channels holds "mobile";
     * this row removes it.
     */
    private fun onNumLayoutClick(view: View) {
        pushRule.badgeType = "number"
        pushRule.channels.remove("mobile")
        updateCheckmarks(pushRule)
    }

    /**
     * Like the number and none rows, this drops "mobile", so only the push-number row leaves it in
     * channels.
     */
    private fun onDotLayoutClick(view: View) {
        pushRule.badgeType = "dot"
        pushRule.channels.remove("mobile")
        updateCheckmarks(pushRule)
    }

    private fun onNoneLayoutClick(view: View) {
        pushRule.badgeType = "none"
        pushRule.channels.remove("mobile")
        updateCheckmarks(pushRule)
    }

    /**
     * Touches only the email channel; the checkmarks don't depend on email, so no redraw is
     * needed.
     */
    private fun onEmailSwitchChanged(button: CompoundButton, isCheck: Boolean) {
        if (isCheck) pushRule.channels.add("email")
        else pushRule.channels.remove("email")
    }

    /**
     * A row is enabled if its badge type and the mobile channel are both among the allowed
     * choices, or if the row is the current selection. That second case keeps the selected row
     * enabled even when it is not offered. Example: badgeType "dot", no "mobile" in channels and
     * empty choices leave only the dot row enabled. Disabled rows get grey text, which is never
     * reset here.
     */
    private fun updateOptionStates(rule: PushRule) {
        emailRemindSwitch.isEnabled = rule.channelChoices.contains("email")
        ruleEmail.visibility = if (rule.channelChoices.contains("email")) View.VISIBLE else View.GONE

        pushNumLayout.isEnabled = (rule.badgeTypeChoices.contains("number") && rule.channelChoices.contains("mobile"))
            || ("number" == rule.badgeType && rule.channels.contains("mobile"))
        if (!pushNumLayout.isEnabled) pushNumTextView.setTextColor(ContextCompat.getColor(this, com.lanvaza.account.R.color.tb_color_grey_85))

        numLayout.isEnabled = (rule.badgeTypeChoices.contains("number") && rule.channelChoices.contains("mobile"))
            || ("number" == rule.badgeType && !rule.channels.contains("mobile"))
        if (!numLayout.isEnabled) numTextView.setTextColor(ContextCompat.getColor(this, com.lanvaza.account.R.color.tb_color_grey_85))

        dotLayout.isEnabled = (rule.badgeTypeChoices.contains("dot") && rule.channelChoices.contains("mobile"))
            || ("dot" == rule.badgeType && !rule.channels.contains("mobile"))
        if (!dotLayout.isEnabled) dotTextView.setTextColor(ContextCompat.getColor(this, com.lanvaza.account.R.color.tb_color_grey_85))

        noneLayout.isEnabled = (rule.badgeTypeChoices.contains("none") && rule.channelChoices.contains("mobile"))
            || ("none" == rule.badgeType && !rule.channels.contains("mobile"))
        if (!noneLayout.isEnabled) noneTextView.setTextColor(ContextCompat.getColor(this, com.lanvaza.account.R.color.tb_color_grey_85))
    }

    /**
     * Hides all four marks, then shows at most one; a badgeType other than the three listed leaves
     * none visible. Example: "number" with channels containing "mobile" shows pushNumCheck, and
     * without it shows numCheck.
     */
    private fun updateCheckmarks(rule: PushRule) {
        pushNumCheck.visibility = View.INVISIBLE
        numCheck.visibility = View.INVISIBLE
        dotCheck.visibility = View.INVISIBLE
        noneCheck.visibility = View.INVISIBLE

        when (rule.badgeType) {
            "number" -> if (rule.channels.contains("mobile")) pushNumCheck.visibility = View.VISIBLE
            else numCheck.visibility = View.VISIBLE
            "dot" -> dotCheck.visibility = View.VISIBLE
            "none" -> noneCheck.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.setting_notification_push_detail_activity)

        pushNumLayout = findViewById(R.id.rule_push_num)
        numLayout = findViewById(R.id.rule_num)
        dotLayout = findViewById(R.id.rule_dot)
        noneLayout = findViewById(R.id.rule_none)

        pushNumCheck = findViewById(R.id.check_push_num)
        numCheck = findViewById(R.id.check_num)
        dotCheck = findViewById(R.id.check_dot)
        noneCheck = findViewById(R.id.check_none)

        pushNumTextView = findViewById(R.id.text_push_num)
        numTextView = findViewById(R.id.text_num)
        dotTextView = findViewById(R.id.text_dot)
        noneTextView = findViewById(R.id.text_none)

        emailRemindSwitch = findViewById(R.id.switch_email_remind)
        ruleTipTextView = findViewById(R.id.rule_tip)
        ruleEmail = findViewById(R.id.rule_email)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        presenter = PushRuleSubmitter(this)

        // A missing or null extra finishes the screen and returns before any click or switch
        // listener is attached.
        pushRule = this.intent.getSerializableExtra("rule") as PushRule? ?: run { finish(); return }

        toolbar.title = PushRuleLabels.ruleTitle(this, pushRule)
        ruleTipTextView.text = PushRuleLabels.ruleTip(this, pushRule)
        emailRemindSwitch.isChecked = pushRule.channels.contains("email")

        // Runs only after pushRule is loaded, since both updates read it.
        updateCheckmarks(pushRule)

        updateOptionStates(pushRule)

        pushNumLayout.setOnClickListener(this::onPushNumLayoutClick)
        numLayout.setOnClickListener(this::onNumLayoutClick)
        dotLayout.setOnClickListener(this::onDotLayoutClick)
        noneLayout.setOnClickListener(this::onNoneLayoutClick)

        // Attached after isChecked is set at 143, so setting the initial state does not trigger
        // onEmailSwitchChanged.
        emailRemindSwitch.setOnCheckedChangeListener { button, isCheck ->
            this.onEmailSwitchChanged(button, isCheck)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.lanvaza.todo.R.menu.menu_done_active, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home closes without setting a result; done only submits, and the screen stays open until
     * onPushRule finishes it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.menu_done -> {
                presenter.submit(pushRule)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns the rule passed in, under the same "rule" key the launcher uses.
     */
    override fun onPushRule(rule: PushRule) {
        val intent = Intent()
        intent.putExtra("rule", rule)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        /**
         * The caller's activity result arrives with request code 1024; a null rule makes the new
         * screen finish at once in onCreate.
         */
        fun launch(activity: FragmentActivity, rule: PushRule?) {
            val intent = Intent(activity, NotificationSettingDetailActivity::class.java)
            intent.putExtra("rule", rule)
            activity.startActivityForResult(intent, 1024)
        }
    }
}
