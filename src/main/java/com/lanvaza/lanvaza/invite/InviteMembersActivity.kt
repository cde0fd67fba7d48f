package com.lanvaza.lanvaza.invite

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewStub
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.lanvaza.domain.ObjectType
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import app.member.ActionCallback
import app.member.InviteMembersFragment
import com.lanvaza.model.Organization
import com.lanvaza.model.Project

/**
 * Adds members to a project (or an object of it) or to an organization. Shows
 * app.member.InviteMembersFragment and opens the other ways of inviting it offers (its
 * ActionCallback); returns RESULT_OK to the caller when a member was added or an invite was started.
 */
class InviteMembersActivity : BaseActivity(), ActionCallback {

    /** Bound by InviteMembersActivity_ViewBinding. */
    @JvmField
    var toolbar: Toolbar? = null

    /** Bound by InviteMembersActivity_ViewBinding. */
    @JvmField
    var viewStub: ViewStub? = null

    private var project: Project? = null
    private var organization: Organization? = null
    private var objectId: String? = null
    private var objectType: ObjectType? = null
    private var membersChanged = false
    private var inviteTriggered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_members)
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        project = intent.getSerializableExtra(EXTRA_PROJECT) as? Project
        organization = intent.getSerializableExtra(EXTRA_ORGANIZATION) as? Organization
        objectId = intent.getStringExtra(EXTRA_OBJECT_ID)
        objectType = intent.getSerializableExtra(EXTRA_OBJECT_TYPE) as? ObjectType
        membersChanged = savedInstanceState?.getBoolean(STATE_CHANGED) ?: false
        inviteTriggered = savedInstanceState?.getBoolean(STATE_TRIGGERED) ?: false
        if (membersChanged || inviteTriggered) setResult(Activity.RESULT_OK)

        if (savedInstanceState == null) {
            // InviteMembersFragment stores the member count but doesn't read it; none is known here.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container,
                    InviteMembersFragment.newInstance(project, organization, 0, objectId,
                        objectType ?: ObjectType.TASK))
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_CHANGED, membersChanged)
        outState.putBoolean(STATE_TRIGGERED, inviteTriggered)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * An invite (QR code, WeChat, DingTalk, the search page) was started: the caller reloads its members.
     */
    fun setLoading(triggered: Boolean) {
        inviteTriggered = triggered
        if (triggered) setResult(Activity.RESULT_OK)
    }

    /**
     * Search by name, phone or email: the project's search-and-invite page, back returns here. Its
     * phone and email dialogs invite without telling the host, so the caller reloads its members.
     */
    override fun onSecondaryAction() {
        setLoading(true)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, InviteMemberFragment.newInstance(project?._id, organization()?._id))
            .addToBackStack(null)
            .commit()
    }

    /** Invite from the organization: its teams and their members (needs both project and organization). */
    override fun onTertiaryAction() {
        InviteMemberAllTeamActivity.launchFromActivity(this, project?._id, organization())
    }

    /** The organization given, else the project's, which the invite page loads. */
    private fun organization(): Organization? = organization
        ?: (supportFragmentManager.findFragmentById(R.id.fragment_container) as? InviteMembersFragment)?.organization

    /** Invite the members of a group chat. */
    override fun onQuaternaryAction() = openGroupChats()

    /** The search page added a member: close, telling the caller that members changed. */
    override fun onPrimaryAction() {
        notifyMemberAdded()
        finish()
    }

    private fun openGroupChats() {
        val orgId = project?._organizationId ?: organization?._id
        val host = supportFragmentManager.findFragmentById(R.id.fragment_container) ?: return
        InviteOrgGroupActivity.launchFromFragment(host, orgId, objectId ?: project?._id, REQUEST_GROUP)
    }

    private fun notifyMemberAdded() {
        membersChanged = true
        setResult(Activity.RESULT_OK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The invite pages answer RESULT_OK (some a code of their own) when they added members.
        if (resultCode != Activity.RESULT_CANCELED) notifyMemberAdded()
    }

    companion object {
        private const val EXTRA_PROJECT = "project"
        private const val EXTRA_ORGANIZATION = "organization"
        private const val EXTRA_OBJECT_ID = "objId"
        private const val EXTRA_OBJECT_TYPE = "objType"
        private const val EXTRA_PAGE = "page"
        private const val STATE_CHANGED = "members_changed"
        private const val STATE_TRIGGERED = "invite_triggered"
        private const val REQUEST_GROUP = 4101

        private fun intent(activity: Activity, pageRes: Int, project: Project?, organization: Organization?,
                           objectId: String?, objectType: ObjectType?): Intent =
            Intent(activity, InviteMembersActivity::class.java)
                .putExtra(EXTRA_PAGE, pageRes)
                .putExtra(EXTRA_PROJECT, project)
                .putExtra(EXTRA_ORGANIZATION, organization)
                .putExtra(EXTRA_OBJECT_ID, objectId)
                .putExtra(EXTRA_OBJECT_TYPE, objectType)

        /** Opens the invite page of a project or an organization (pageRes: the caller's tracking page). */
        @JvmStatic
        @JvmOverloads
        fun launch(activity: Activity?, pageRes: Int, project: Project? = null, organization: Organization? = null) {
            // A fragment's activity is null once it is detached: nothing is opened then.
            if (activity == null) return
            activity.startActivity(intent(activity, pageRes, project, organization, null, null))
        }

        /** The same page as launch, opened from an organization's project list. */
        @JvmStatic
        @JvmOverloads
        fun create(activity: Activity?, pageRes: Int, project: Project? = null, organization: Organization? = null) =
            launch(activity, pageRes, project, organization)

        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity?, pageRes: Int, project: Project? = null, organization: Organization? = null) =
            launch(activity, pageRes, project, organization)

        /** Invites members to a project, or to one object of it; the result comes back under requestCode. */
        @JvmStatic
        @JvmOverloads
        fun launchForResult(requestCode: Int, activity: Activity, pageRes: Int, project: Project?,
                            objectId: String? = null, objectType: ObjectType? = null) {
            activity.startActivityForResult(intent(activity, pageRes, project, null, objectId, objectType), requestCode)
        }

        @JvmStatic
        fun launchForResult(requestCode: Int, fragment: Fragment, pageRes: Int, project: Project?) {
            fragment.startActivityForResult(
                intent(fragment.requireActivity(), pageRes, project, null, null, null), requestCode)
        }

        @JvmStatic
        fun start(requestCode: Int, fragment: Fragment, pageRes: Int, project: Project?) =
            launchForResult(requestCode, fragment, pageRes, project)

        /** Sends an invite by SMS to a phone number that has no account yet. */
        @JvmStatic
        fun start(activity: Activity?, phone: String, projectName: String?) {
            if (activity == null) return
            val sms = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone"))
                .putExtra("sms_body", activity.getString(R.string.invite_member_sms_content, projectName ?: ""))
            if (sms.resolveActivity(activity.packageManager) != null) activity.startActivity(sms)
        }
    }
}
