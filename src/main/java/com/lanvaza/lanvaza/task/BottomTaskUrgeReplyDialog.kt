/*
 * Lets the user reply to an urge on a task with one of two preset answers, or ignore it. create
 * packs the task ID, the notification ID and the mentioned user into the arguments.
 * onActivityCreated turns these into an UrgeReplyPresenter and wires the three buttons. Each
 * button hands its choice to the presenter, then dismisses the sheet.
 */
package com.lanvaza.lanvaza.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.model.SimpleUser
import com.lanvaza.lanvaza.R

class BottomTaskUrgeReplyDialog: BottomSheetDialogFragment() {

    private lateinit var presenter: UrgeReplyPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task_bottom_urge_reply, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If any argument is missing, or the user is not a SimpleUser, the method returns before
        // presenter is set and before any click listener is attached, so no button can reach the
        // uninitialized lateinit field.
        val taskId = arguments?.getString(TASK_ID)?: return
        val id = arguments?.getString(NOTIFICATION_ID)?: return
        val user = arguments?.getSerializable(MENTION_USER) as? SimpleUser ?: return
        // The presenter takes the task ID, the user, then the notification ID, which is a
        // different order from create's parameters.
        presenter = UrgeReplyPresenter(taskId, user, id)
        requireView().findViewById<TextView>(R.id.busy_txt).setOnClickListener { onBusyClick(it) }
        requireView().findViewById<TextView>(R.id.handle_later_txt).setOnClickListener { onHandleLaterClick(it) }
        requireView().findViewById<TextView>(R.id.ignore_txt).setOnClickListener { onIgnoreClick(it) }
    }

    fun show(manager: FragmentManager) {
        show(manager, BottomTaskUrgeReplyDialog::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TASK_ID = "task_id"
        private const val NOTIFICATION_ID = "notification_id"
        private const val MENTION_USER = "mention_user"

        fun create(taskId: String, mention: SimpleUser, notificationId: String): BottomTaskUrgeReplyDialog {
            return BottomTaskUrgeReplyDialog().apply {
                arguments = Bundle().apply {
                    putString(TASK_ID, taskId)
                    putString(NOTIFICATION_ID, notificationId)
                    putSerializable(MENTION_USER, mention)
                }
            }
        }
    }

    private fun onBusyClick(view: View) {
        // The reply sent is the button's own displayed label, so changing that string resource
        // changes the text that is sent.
        presenter.sendReply(requireView().findViewById<TextView>(R.id.busy_txt).text.toString())
        dismiss()
    }

    private fun onHandleLaterClick(view: View) {
        presenter.sendReply(requireView().findViewById<TextView>(R.id.handle_later_txt).text.toString())
        dismiss()
    }

    private fun onIgnoreClick(view: View) {
        presenter.ignore()
        dismiss()
    }
}
