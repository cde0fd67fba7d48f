/*
 * Bottom sheet where the user picks the badge and push rule for one notification thread,
 * identified by the thread tags that create puts in the arguments. onViewCreated wires each option
 * to the presenter and asks it to load the current rule. The presenter answers through
 * bindPushRule, which marks the active option, and through closeSheet. The channels list is kept
 * across clicks, and the presence of "mobile" in it separates "push plus number" from "number
 * only".
 */
package com.lanvaza.lanvaza.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.model.Message
import com.lanvaza.notifications.entity.PushRule
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.main.bottomsheet_notify_rule.*

class NotifyRuleBottomSheet : BottomSheetDialogFragment(), NotifyRuleView {


    // Built with this sheet as its view, so the presenter's results return through bindPushRule
    // and closeSheet.
    private val presenter = NotifyRulePresenter(this)

    companion object {
        @JvmStatic
        fun create(message: Message): NotifyRuleBottomSheet {
            val fragment = NotifyRuleBottomSheet()
            val bundle = Bundle().apply {
                putSerializable("id", message._id)
                putSerializable("tags", ArrayList(message.threadTags))
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottomsheet_notify_rule, container, false)
    }

    // Starts empty and is filled by bindPushRule, so clicks send the loaded channels with only
    // "mobile" added or removed.
    private val channels = ArrayList<String>()

    private fun onRulePushNumClick(tags: ArrayList<String>, view: View) {
        // The check keeps "mobile" from being added twice.
        if (!channels.contains("mobile")) channels.add("mobile")
        presenter.updateRule("number", channels, tags)
    }

    private fun onRuleNumClick(tags: ArrayList<String>, view: View) {
        // Only "mobile" is dropped and other loaded channels are kept.
        channels.remove("mobile")
        presenter.updateRule("number", channels, tags)
    }

    private fun onRuleDotClick(tags: ArrayList<String>, view: View) {
        channels.remove("mobile")
        presenter.updateRule("dot", channels, tags)
    }

    private fun onRuleNoneClick(tags: ArrayList<String>, view: View) {
        channels.remove("mobile")
        presenter.updateRule("none", channels, tags)
    }

    private fun onRestoreClick(tags: ArrayList<String>, view: View) {
        presenter.restoreRule(tags)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun bindPushRule(pushRule: PushRule) {
        // The loaded channels are appended to the list that later clicks send.
        channels.addAll(pushRule.channels)
        // All checks are hidden first so that at most one option shows as selected.
        rulePushNumCheck.visibility = View.INVISIBLE
        ruleNumCheck.visibility = View.INVISIBLE
        ruleDotCheck.visibility = View.INVISIBLE
        ruleNoneCheck.visibility = View.INVISIBLE

        // For "number", the "mobile" channel picks push-plus-number over plain number; an unknown
        // badge type leaves every check hidden.
        when (pushRule.badgeType) {
            "number" -> {
                if (pushRule.channels.contains("mobile")) {
                    rulePushNumCheck.visibility = View.VISIBLE
                } else {
                    ruleNumCheck.visibility = View.VISIBLE
                }
            }
            "dot" -> ruleDotCheck.visibility = View.VISIBLE
            "none" -> ruleNoneCheck.visibility = View.VISIBLE
            else -> {
            }
        }
    }

    override fun closeSheet() {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing or wrongly typed tags fall back to an empty list.
        val tags = (arguments?.getSerializable("tags") as? ArrayList<String>) ?: ArrayList()
        rulePushNum.setOnClickListener { onRulePushNumClick(tags, it) }
        ruleNum.setOnClickListener { onRuleNumClick(tags, it) }

        ruleDot.setOnClickListener { onRuleDotClick(tags, it) }
        ruleNone.setOnClickListener { onRuleNoneClick(tags, it) }
        ruleRestore.setOnClickListener { onRestoreClick(tags, it) }
        btnCancel.setOnClickListener { onCancelClick(it) }
        // Called after the listeners are set; the current rule is shown when the presenter calls
        // bindPushRule.
        presenter.loadTags(tags)
    }
}
