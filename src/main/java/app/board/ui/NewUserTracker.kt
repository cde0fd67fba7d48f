/*
 * Implements the AnalyticsPlugin init hook: it caches a sign-up success string resource and reads
 * a stored new-user count from the user shared preferences, and both fields hold no loaded data
 * until init is called.
 */
package app.board.ui

import android.app.Application
import com.lanvaza.lanvaza.R
import com.lanvaza.utils.SharedPrefProvider
import analytics.AnalyticsPlugin

class NewUserTracker : AnalyticsPlugin {

    /**
     * Reading this before init throws, because a lateinit property has no default value.
     */
    private lateinit var signUpSuccessMessage: String
    /**
     * Stays -1 until init runs, and remains -1 when no count has been stored.
     */
    private var newUserCount = -1

    override fun init(app: Application) {
        signUpSuccessMessage = app.resources.getString(R.string.a_event_sign_up_success)
        newUserCount = SharedPrefProvider.getUserSharedPref().getInt(SP_NEW_USER_COUNT_TRACK, -1)
    }

    companion object {
        private const val SP_NEW_USER_COUNT_TRACK = "sp_new_user_count_track"
    }
}
