/*
 * View holder for a row with an onlyNotifyMentionedSwitch toggle. Each user click passes the
 * resulting checked state to SwitchListener.
 */
package app.member.picker

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R

class SwitchHolder(containerView: View, private val listener: SwitchListener) : RecyclerView.ViewHolder(containerView) {
    val `switch`: SwitchCompat = containerView.findViewById<SwitchCompat>(R.id.onlyNotifyMentionedSwitch)

    init {
        // The switch toggles itself before its click listener runs, so isChecked here is already
        // the new state.
        switch.setOnClickListener { listener.onCheckedChanged(switch.isChecked) }
    }

    interface SwitchListener {
        fun onCheckedChanged(checked: Boolean)
    }
}
