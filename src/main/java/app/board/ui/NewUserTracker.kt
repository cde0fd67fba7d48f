package app.board.ui

import android.app.Application
import com.lanvaza.lanvaza.R
import com.lanvaza.utils.SharedPrefProvider
import plugin.AnalyticsPlugin

class NewUserTracker : AnalyticsPlugin {

    private lateinit var signUpSuccessMessage: String
    /**
     * Stays -1 until initialize runs, and remains -1 when no count has been stored.
     */
    private var newUserCount = -1

    override fun initialize(app: Application) {
        signUpSuccessMessage = app.resources.getString(R.string.a_event_sign_up_success)
        newUserCount = SharedPrefProvider.getUserSharedPref().getInt(SP_NEW_USER_COUNT_TRACK, -1)
    }

    companion object {
        private const val SP_NEW_USER_COUNT_TRACK = "sp_new_user_count_track"
    }
}
