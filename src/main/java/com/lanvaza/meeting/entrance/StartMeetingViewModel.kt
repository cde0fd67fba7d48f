/*
 * Holds the state for starting a meeting from a StartMeetingConfig. At creation it seeds
 * collection with the config's followers. startMeeting sends the request through MeetingRepository
 * and exposes the result as LiveData of ViewState. inviteMembers sends the collected member ids
 * for the meeting identified by uuid.
 */
package com.lanvaza.meeting.entrance

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.core.MeetingRepository
import app.util.ViewState
import app.util.toLiveData
import com.lanvaza.maybeToViewState
import com.lanvaza.model.response.StartMeetingResponse
import com.lanvaza.model.response.UserCollectionData
import io.reactivex.Completable

class StartMeetingViewModel (val startMeetingConfig: StartMeetingConfig) : ViewModel() {
    private val repository = MeetingRepository()

    /**
     * Public and mutable, so callers can replace the member selection after creation.
     */
    var collection: UserCollectionData? = null

    init {
        collection = UserCollectionData().apply {
            members = startMeetingConfig.followers
        }
    }

    fun inviteMembers(uuid: String): Completable {
        // A missing collection, missing ids or an empty list completes at once and sends no
        // request.
        val memberIds = collection?.memberIds?: return Completable.complete()

        if (memberIds.isEmpty()) return Completable.complete()

        return repository.inviteMembers(startMeetingConfig.organizationId, uuid, memberIds)
    }

    fun startMeeting(title: String): LiveData<ViewState<StartMeetingResponse>> {
        return repository.startMeeting(
                startMeetingConfig.organizationId,
                title,
                startMeetingConfig.objectId?: startMeetingConfig.organizationId,
                startMeetingConfig.objectType?: "organization"
        ).maybeToViewState().toLiveData()
    }
}
