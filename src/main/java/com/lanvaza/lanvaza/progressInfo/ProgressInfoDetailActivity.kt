/*
 * Hosts the progress detail screen. The companion's two start methods pack either a whole
 * ProgressInfo or just its id into the intent, together with the optional Project and the
 * CAN_OVERVIEW flag. createFragment reads the same keys back to build the detail fragment, so the
 * key strings must match on both sides. When both the object and the id are present, the object
 * wins.
 */
package com.lanvaza.lanvaza.progressInfo

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.lanvaza.model.Project
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseContainerActivity

class ProgressInfoDetailActivity : BaseContainerActivity() {

    override fun createFragment(): Fragment {
        // The as? casts yield null for a missing or mismatched extra instead of throwing.
        val progressInfo = intent.getSerializableExtra("PROGRESS_INFO") as? ProgressInfo
        val progressInfoId = intent.getStringExtra("PROGRESS_INFO_ID")
        val project = intent.getSerializableExtra("PROJECT") as? Project
        // A missing flag reads as false.
        val canOverview = intent.getBooleanExtra("CAN_OVERVIEW", false)
        return when {
            progressInfo != null -> {
                ProgressInfoDetailFragment.createWithInfo(progressInfo, project, canOverview)
            }
            progressInfoId != null -> {
                ProgressInfoDetailFragment.createWithId(progressInfoId, project, canOverview)
            }
            else -> {
                // Neither start method here leads to this branch, since each of them sets one of
                // the two extras to a non-null value.
                throw IllegalArgumentException("All of the following arguments are required: progressInfo: $progressInfo, taskId: $taskId")
            }
        }
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.progress_info_detail)
    }

    companion object ProgressInfoDetailNavigator {

        /**
         * The project may be null; it is still put into the intent and is read back as null.
         */
        fun start(context: Context, progressInfo: ProgressInfo, project: Project?, canOverview: Boolean) {
            val intent = Intent(context, ProgressInfoDetailActivity::class.java)
            intent.putExtra("PROGRESS_INFO", progressInfo)
            intent.putExtra("PROJECT", project)
            intent.putExtra("CAN_OVERVIEW", canOverview)
            context.startActivity(intent)
        }

        /**
         * Used when only the id is known; the fragment then receives the id through createWithId.
         */
        fun startById(context: Context, progressInfoId: String, project: Project?, canOverview: Boolean) {
            val intent = Intent(context, ProgressInfoDetailActivity::class.java)
            intent.putExtra("PROGRESS_INFO_ID", progressInfoId)
            intent.putExtra("PROJECT", project)
            intent.putExtra("CAN_OVERVIEW", canOverview)
            context.startActivity(intent)
        }
    }
}
