/*
 * Passes the StartMeetingConfig into StartMeetingViewModel, which has no no-argument constructor,
 * and ignores modelClass through an unchecked cast.
 */
package com.lanvaza.meeting.entrance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StartMeetingViewModelFactory(private val startMeetingConfig: StartMeetingConfig) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            StartMeetingViewModel(startMeetingConfig) as T
}
