/*
 * Property delegate for a nullable meeting status that starts from the given initial value. Each
 * write passes the new value, including null, to the manager's meeting callback.
 */
package com.obravex.meeting.impl

import com.obravex.meeting.api.AMSDKMeetingStatus
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Forwards every meeting status change to the meeting callback.
class StatusObservable(val first: AMSDKMeetingStatus?, initial: AMSDKMeetingStatus?, private val manager: AMSDKMeetingManagerImpl) : ObservableProperty<AMSDKMeetingStatus?>(initial) {
    /**
     * ObservableProperty calls afterChange even when the new value equals the old one, so a
     * repeated status is reported again.
     */
    override fun afterChange(property: KProperty<*>, oldValue: AMSDKMeetingStatus?, newValue: AMSDKMeetingStatus?) {
        manager.meetingCallback.onMeetingStatusChanged(newValue)
    }

}
