/*
 * View holder wrapping the onlyNotifyMentionedSwitch SwitchCompat; each click reports the switch's
 * checked state to MentionSwitchListener.
 */
package app.member.picker

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R

class MentionSwitchHolder(containerView: View,
                          private val listener: MentionSwitchListener)
    : RecyclerView.ViewHolder(containerView) {

    val `switch`: SwitchCompat = containerView.findViewById(R.id.onlyNotifyMentionedSwitch)

    init {
        // A click listener is used instead of a checked-change listener, so setting isChecked
        // while binding does not call back.
        switch.setOnClickListener { listener.onCheckedChanged(switch.isChecked) }
    }

    interface MentionSwitchListener {
        fun onCheckedChanged(checked: Boolean)
    }
}
