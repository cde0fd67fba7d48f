/*
 * Base screen for an ended meeting; subclasses supply only the reason text. The activity-scoped
 * session view model is fetched in onCreate, the two views are bound in onCreateView and filled in
 * onViewCreated. The fragment lifecycle runs these in that order, so the lateinit fields are set
 * before use. Closing leaves the meeting, opens the rating screen for this meeting's uuid and
 * finishes the host activity.
 */
package com.lanvaza.lanvaza.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.BaseCommonFragment

abstract class MeetingEndedFragment : BaseCommonFragment() {
    lateinit var closeButton: TextView
    lateinit var finishReasonText: TextView

    lateinit var viewModel: MeetingSessionViewModel

    abstract fun getReasonMessage(): String

    /**
     * The rating screen is started before finishing, because the activity is still needed as the
     * launch context.
     */
    private fun onCloseClicked(vh: MeetingEndedFragment, v: View) {
        vh.viewModel.leaveMeeting()
        RatingActivity.start(vh.requireActivity(), vh.viewModel.meetingInitInfo.meetingUuid)
        vh.requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this.requireActivity()).get(MeetingSessionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_meeting_end, container, false).apply {
            closeButton = findViewById(R.id.txtClose)
            finishReasonText = findViewById(R.id.txtReason)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        finishReasonText.text = getReasonMessage()
        closeButton.setOnClickListener {
            onCloseClicked(this, it)
        }
    }

    override fun onBackPressed(): Boolean {
        return true
    }
}
