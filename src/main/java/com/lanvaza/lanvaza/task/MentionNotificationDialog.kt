/*
 * Bottom sheet that lets the user answer a mention notification. newInstance packs the task id,
 * notification id and mentioning user into the fragment arguments, and onActivityCreated reads
 * them back and builds a MentionPresenter. Two buttons send the button's own label text as the
 * reply, and the third only marks the notification read. Every button dismisses the sheet after
 * its action.
 */
package com.lanvaza.lanvaza.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.model.SimpleUser
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.main.module_dialog_mention_notification.*

class MentionNotificationDialog : BottomSheetDialogFragment() {

    // Assigned only after all three arguments are present. Click listeners are attached only after
    // that, so no handler can reach it uninitialised.
    private lateinit var presenter: MentionPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.module_dialog_mention_notification, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If any of the three arguments is missing, the method returns early and no button gets a
        // listener.
        val taskId = arguments?.getString(ARGS_TASK_ID)
        if(taskId == null) {
            return
        }
        val notificationId = arguments?.getString(ARGS_NOTI_ID)
        if(notificationId == null) {
            return
        }
        // The safe cast turns a missing value, or one of another type, into null.
        val mentionUser = arguments?.getSerializable(ARGS_MENTION_USER) as? SimpleUser
        if(mentionUser == null) {
            return
        }
        presenter = MentionPresenter(taskId, mentionUser, notificationId)

        busy_txt.setOnClickListener {
            // The reply is the visible label, so changing the string resource changes what is
            // sent.
            presenter.sendMention(busy_txt.text.toString())
            dismiss()
        }

        handle_later_txt.setOnClickListener {
            presenter.sendMention(handle_later_txt.text.toString())
            dismiss()
        }

        ignore_txt.setOnClickListener {
            presenter.markNotificationRead()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun show(manager: FragmentManager) = super.show(manager, MentionNotificationDialog::class.java.simpleName)

    companion object {
        private const val ARGS_TASK_ID = "task_id"
        private const val ARGS_NOTI_ID = "notification_id"
        private const val ARGS_MENTION_USER = "mention_user"

        // The keys must match the ones read in onActivityCreated. SimpleUser goes in through
        // putSerializable, so it must stay Serializable.
        fun newInstance(taskId: String, mention: SimpleUser, notificationId: String): MentionNotificationDialog {
            val fragment = MentionNotificationDialog()
            val arg = Bundle()
            arg.putString(ARGS_TASK_ID, taskId)
            arg.putString(ARGS_NOTI_ID, notificationId)
            arg.putSerializable(ARGS_MENTION_USER, mention)
            fragment.arguments = arg
            return fragment
        }
    }
}
