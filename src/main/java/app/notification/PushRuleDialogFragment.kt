/*
 * Shows a bottom sheet where the badge rule of a message thread is chosen: push with number,
 * number, dot or none, plus a restore action. newInstance puts the thread tags into the arguments,
 * and onViewCreated reads them back, wires the rows to click handlers and asks the presenter to
 * load the current rule. The presenter answers through onRuleChanged, which fills selectedChannels
 * and shows one check mark. Each click adds or removes "mobile" in selectedChannels and sends a
 * badge type with those channels and the tags back to the presenter, so the channel list is state
 * shared by the load callback and every click.
 */
package app.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.model.Message
import com.lanvaza.notifications.entity.PushRule
import com.lanvaza.lanvaza.R
import java.util.ArrayList

class PushRuleDialogFragment : BottomSheetDialogFragment(), PushRuleListener {

    /**
     * The presenter is given this fragment as its PushRuleListener, so its results come back
     * through onRuleChanged and onCancel.
     */
    private val presenter = PushRulePresenter(this)
    /**
     * Starts empty and is filled only by onRuleChanged. The click handlers then edit the same list
     * and pass it to updateBadge, so a click sends the loaded channels plus or minus "mobile".
     */
    private val selectedChannels: MutableList<String> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_dialog_push_rule, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments, or a "tags" value of another type, give an empty list instead of an
        // exception.
        val tags = arguments?.getSerializable("tags") as? ArrayList<String> ?: ArrayList()

        requireView().findViewById<RelativeLayout>(R.id.rulePushNum).setOnClickListener { onRulePushNumClick(tags, it) }
        requireView().findViewById<RelativeLayout>(R.id.ruleNum).setOnClickListener { onRuleNumClick(tags, it) }
        requireView().findViewById<RelativeLayout>(R.id.ruleDot).setOnClickListener { onRuleDotClick(tags, it) }
        requireView().findViewById<RelativeLayout>(R.id.ruleNone).setOnClickListener { onRuleNoneClick(tags, it) }
        requireView().findViewById<TextView>(R.id.ruleRestore).setOnClickListener { onRestoreClick(tags, it) }
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener { onCancelClicked(it) }

        // The rule is requested only after every listener is set and the view exists, because
        // onRuleChanged looks up the check images through requireView.
        presenter.loadPushRules(tags)
    }

    //region: Click Listeners

    private fun onCancelClicked(view: View) = dismiss()

    /**
     * Push-with-number and number both send "number". The only difference is that this option
     * ensures "mobile" is in the channels, and onRuleChanged uses that channel to tell the two
     * apart.
     */
    private fun onRulePushNumClick(tags: ArrayList<String>, view: View) {
        //1. look for mobile channel
        if (!selectedChannels.contains("mobile")) {
            //3. if selectedChannel doesnt have mobile, add it
            selectedChannels.add("mobile")
        }
        //2. invoke refresh
        presenter.updateBadge("number", selectedChannels, tags)
    }

    /**
     * Removing "mobile" while sending "number" is what selects plain number instead of
     * push-with-number.
     */
    private fun onRuleNumClick(tags: ArrayList<String>, view: View) {
        //1. look for mobile channel
        if (selectedChannels.contains("mobile")) {
            //3. if selectedChannel have mobile, remove it
            selectedChannels.remove("mobile")
        }
        //2. invoke refresh
        presenter.updateBadge("number", selectedChannels, tags)
    }

    /**
     * Dot and none also drop "mobile", so only the push-with-number option keeps the mobile
     * channel.
     */
    private fun onRuleDotClick(tags: ArrayList<String>, view: View) {
        //1. look for mobile channel
        if (selectedChannels.contains("mobile")) {
            //3. if selectedChannel have mobile, remove it
            selectedChannels.remove("mobile")
        }
        //2. invoke refresh
        presenter.updateBadge("dot", selectedChannels, tags)
    }

    private fun onRuleNoneClick(tags: ArrayList<String>, view: View) {
        //1. look for mobile channel
        if (selectedChannels.contains("mobile")) {
            //3. if selectedChannel have mobile, remove it
            selectedChannels.remove("mobile")
        }
        //2. invoke refresh
        presenter.updateBadge("none", selectedChannels, tags)
    }

    /**
     * Restore sends the unchanged tags to the presenter, and selectedChannels is not touched.
     */
    private fun onRestoreClick(tags: ArrayList<String>, view: View) = presenter.saveTags(tags)

    //endregion

    //region: PushRuleListener

    override fun onRuleChanged(pushRule: PushRule) {
        //1. get selectedChannels
        selectedChannels.addAll(pushRule.channels)

        //2. hide every check
        requireView().findViewById<ImageView>(R.id.rulePushNumCheck).visibility = View.INVISIBLE
        // All four checks are hidden first so that at most one is visible afterwards. A badge type
        // other than the three handled below leaves all of them hidden.
        requireView().findViewById<ImageView>(R.id.ruleNumCheck).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.ruleDotCheck).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.ruleNoneCheck).visibility = View.INVISIBLE

        //3. set check based on badgetype
        when (pushRule.badgeType) {
            "number" -> {
                //if selected channel have mobile, then push_num
                if (pushRule.channels.contains("mobile")) {
                    // Example: badgeType "number" with channels ["mobile"] shows the
                    // push-with-number check, while "number" with no mobile channel shows the
                    // plain number check.
                    requireView().findViewById<ImageView>(R.id.rulePushNumCheck).visibility =
                            View.VISIBLE
                } else {
                    //else, num
                    requireView().findViewById<ImageView>(R.id.ruleNumCheck).visibility =
                            View.VISIBLE
                }
            }
            "dot" -> requireView().findViewById<ImageView>(R.id.ruleDotCheck).visibility = View.VISIBLE
            "none" -> requireView().findViewById<ImageView>(R.id.ruleNoneCheck).visibility = View.VISIBLE
        }
    }

    /**
     * A cancel reported by the presenter closes the sheet in the same way as the cancel button.
     */
    override fun onCancel() = dismiss()

    //endregion

    companion object Factory {
        @JvmStatic
        fun newInstance(message: Message): PushRuleDialogFragment {
            val fragment = PushRuleDialogFragment()
            val bundle = Bundle()
            // The id is stored in the arguments, but onViewCreated reads only "tags".
            bundle.putSerializable("id", message._id)
            // threadTags is copied into an ArrayList because onViewCreated casts the serializable
            // argument to ArrayList<String>.
            bundle.putSerializable("tags", ArrayList<String>(message.threadTags))
            fragment.arguments = bundle
            return fragment
        }
    }
}
