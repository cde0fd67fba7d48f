/*
 * Hosts MeetingEntranceFragment in a container activity and supplies a fixed toolbar title.
 */
package com.lanvaza.meeting.entrance

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseContainerActivity

class MeetingEntranceActivity : BaseContainerActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, orgId: String) {
            context.startActivity(Intent(context, MeetingEntranceActivity::class.java).apply {
                putExtra("ORG_ID", orgId)
            })
        }
    }

    override fun createFragment(): Fragment {
        // The organization id comes from the "ORG_ID" extra that start sets. Only instances opened
        // through start are sure to carry it.
        return MeetingEntranceFragment.newInstance(intent.getStringExtra("ORG_ID"))
    }

    override fun getToolbarTitle(): String = getString(R.string.video_meeting)
}
