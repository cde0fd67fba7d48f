package com.lanvaza.todo.ui.widget

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.core.UserSession
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.todo.R
import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.InviteTodoLink
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ToastUtils
import schedulers.SchedulerProvider
import com.jakewharton.rxbinding2.view.RxView
import rxutil.EmptyConsumers
import java.util.concurrent.TimeUnit

class ThirdAppsInviteChooserDialogFragment : BottomSheetDialogFragment() {

    private var objectId: String = ""
    private var orgId: String = ""
    private var isPersonalVersion: Boolean = false

    /**
     * Set asynchronously by initData. It stays null until the link request succeeds, and after a
     * failure it stays null. While it is null, all four link-based buttons ignore clicks.
     */
    private var inviteTodoLink: InviteTodoLink? = null



    /**
     * Stores the fetched link in inviteTodoLink. A failure is only logged, so the sheet stays
     * usable for the enterprise buttons and Cancel.
     */
    @SuppressLint("CheckResult")
    private fun initData(orgId: String, objectId: String) {
        todoLogic.getInviteMemberLink(orgId, objectId).subscribe({ todoLink ->
            this.inviteTodoLink = todoLink
        }, { throwable ->
            LogUtils.error(TAG, "getInviteMemberLink", throwable)
        })
    }

    private val userLogic = UserSession()
    private val todoLogic = TodoLogic()
    private val organizationLogic = OrganizationLogic()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentBottomSheetDialog)

        // Without arguments both ids stay empty and isPersonalVersion stays false, so the
        // enterprise section is shown.
        if (arguments != null) {
            objectId = arguments?.getString(EXTRA_OBJECT_ID) ?: ""
            orgId = arguments?.getString(EXTRA_ORG_ID) ?: ""
            isPersonalVersion = OrganizationLogic.isPersonalWorkspaceId(orgId)
        }
        // Runs before the view exists so the link request starts as early as possible. Early
        // clicks can still find inviteTodoLink null.
        initData(orgId, objectId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_share_select, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isPersonalVersion) {
            // Personal workspaces hide the enterprise section, and its buttons get no listeners.
            requireView().findViewById<ConstraintLayout>(R.id.layoutShareEnterprise)?.visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layoutShareEnterprise)?.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.btnEnterpriseDepartment).setOnClickListener {

                // Uses the last workspace id, not the orgId argument. A blank or null id makes the
                // click do nothing.
                val lastWorkSpaceId = OrganizationLogic.getLastWorkspaceId()

                if (lastWorkSpaceId.isNullOrBlank()) {
                    return@setOnClickListener
                }
                // The result is observed on the main thread before the picker is launched. The
                // sheet closes only on success; on error it stays open and the error is logged.
                organizationLogic.getOrganizationOrFirst(lastWorkSpaceId)
                    .observeOn(SchedulerProvider.mainThread()).subscribe({ organization->
                        TodoFacade.dataProvider?.launchInviteTeamList(this, objectId, organization)
                        dismiss()
                    }, {
                        LogUtils.error(TAG, "click shareEnterpriseDepartmentButton", it)
                    })

            }

            requireView().findViewById<View>(R.id.btnEnterpriseGroup).setOnClickListener {
                // The group picker is started with REQUEST_CODE_INVITE_ORG_GROUP, and the sheet
                // closes right away without waiting for a result.
                TodoFacade.dataProvider?.launchInviteOrgGroup(this, objectId, REQUEST_CODE_INVITE_ORG_GROUP)
                dismiss()
            }
        }

        RxView.clicks(requireView().findViewById<View>(R.id.btnShareDingtalk))
            .throttleFirst(1L, TimeUnit.SECONDS)
            .doOnNext {
                if (context != null && inviteTodoLink != null) {
                    todoLogic.getTodo(objectId.toLong())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe({task->
                            val ctx = context ?: return@subscribe
                            TodoFacade.utilsProvider?.shareUrlToDingtalk(ctx,
                                userLogic.currentUser.name, task.subject.orEmpty(), inviteTodoLink!!.inviteUrl)
                            dismiss()
                        }, {
                            LogUtils.error(TAG, "click shareUsuallyDingtalkButton", it)
                        })
                }
            }
            .subscribe(EmptyConsumers.empty())

        // Same flow as the button above, but it uses the other share target of utilsProvider.
        RxView.clicks(requireView().findViewById<View>(R.id.btnShareWechat))
            .throttleFirst(1L, TimeUnit.SECONDS)
            .doOnNext {
                if (context != null && inviteTodoLink != null) {
                    todoLogic.getTodo(objectId.toLong())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe({task->
                            val ctx = context ?: return@subscribe
                            TodoFacade.utilsProvider?.shareUrlToWechat(ctx,
                                userLogic.currentUser.name, task.subject.orEmpty(), inviteTodoLink!!.inviteUrl)
                            dismiss()
                        }, {
                            LogUtils.error(TAG, "click shareUsuallyWechatButton", it)
                        })
                }
            }
            .subscribe(EmptyConsumers.empty())

        RxView.clicks(requireView().findViewById<View>(R.id.btnShareCopy))
            .throttleFirst(1L, TimeUnit.SECONDS)
            .doOnNext {
                // The safe cast gives null when there is no context, and the click is then
                // ignored.
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                if (clipboard != null && inviteTodoLink != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("Label", inviteTodoLink!!.inviteUrl))
                    ToastUtils.showToastRes(R.string.todo_share_usually_copylink_succ)
                    dismiss()
                }
            }
            .subscribe(EmptyConsumers.empty())

        RxView.clicks(requireView().findViewById<View>(R.id.btnShareMore))
            .throttleFirst(1L, TimeUnit.SECONDS)
            .doOnNext {
                if (inviteTodoLink != null) {
                    // Sends the bare invite URL as plain text through the platform ACTION_SEND
                    // intent. FLAG_ACTIVITY_NEW_TASK is added to the intent.
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/*"
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra(Intent.EXTRA_TEXT, inviteTodoLink!!.inviteUrl)
                    startActivity(intent)
                    dismiss()
                }
            }
            .subscribe(EmptyConsumers.empty())

        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private val TAG = ThirdAppsInviteChooserDialogFragment::class.java.simpleName
        private const val EXTRA_OBJECT_ID = "extra_object_id"
        private const val EXTRA_ORG_ID = "extra_org_id"
        /**
         * Request code passed to the org group picker.
         */
        private const val REQUEST_CODE_INVITE_ORG_GROUP = 1001

        @JvmStatic
        fun newInstance(todoId: String, orgId: String): ThirdAppsInviteChooserDialogFragment {
            val bundle = Bundle()
            val fragment = ThirdAppsInviteChooserDialogFragment()
            bundle.putString(EXTRA_OBJECT_ID, todoId)
            bundle.putString(EXTRA_ORG_ID, orgId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
