/*
 * Screen in the organization-creation flow where the user enters email addresses to invite to the
 * organization passed in the "org" extra. onCreate wires up the list adapter, the
 * InviteOrgMemberViewModel, the toolbar and the analytics events. The next button checks the
 * adapter's emails and passes them to the view model's inviteOrgMembers. The isInviting LiveData
 * then locks the button while the request runs, and isInviteuc moves on to
 * SelectProjectTemplateActivity once the invite succeeds. The skip text goes straight to
 * SelectProjectTemplateActivity, and a back press posts CreateOrgFinishEvent on RxBus.
 */
package com.lanvaza.lanvaza.organization.create

import androidx.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.lanvaza.model.Organization
import com.lanvaza.utils.StringUtils
import com.lanvaza.utils.ToastUtils
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.ResourceIds
import app.rxbus.RxBus
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.project.template.SelectProjectTemplateActivity
import app.common.Analytics
import unnamed.ViewModelHelper

class CreateOrganizationInviteActivity: BaseActivity() {

    private var btnNext: Button? = null
    private var mAdapter: InviteRecyclerAdapter? = null
    private var viewModel: InviteOrgMemberViewModel? = null

    fun initToolbar() {
        val toolbar = this.findViewById<Toolbar>(ResourceIds.Id.toolbar)
        setToolbar(toolbar)
        this.getSupportActionBar()?.setHomeAsUpIndicator(R.drawable.ic_back)
        val mTitleTv = this.findViewById<Toolbar>(ResourceIds.Id.toolbar)
        mTitleTv.title = resources.getString(R.string.create_org_invite_member)
    }

    /**
     * onCreate is a chain of also blocks on the result of super.onCreate, and the blocks run in
     * order. The layout must be set before any findViewById, and the adapter must be created
     * before it is attached to the RecyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState)
                .also { setContentView(R.layout.activity_create_org_invite) }
                .also { Analytics.newEvent()
                    .putResource(R.string.a_eprop_control, R.string.a_segment_create_org_invite_step)
                    .track(R.string.a_event_create_organization_begin_invite_member)
                }
                .also { window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) }
                .also { btnNext = findViewById(R.id.btn_next) }
                .also { mAdapter = InviteRecyclerAdapter(this) }
                .also { viewModel = ViewModelHelper.get(this, InviteOrgMemberViewModel::class.java) }
                .also {
                    val recyclerView = findViewById<RecyclerView>(ResourceIds.Id.recyclerView)
                    recyclerView.layoutManager = LinearLayoutManager(this)
                    recyclerView.adapter = mAdapter
                }
                .also { initToolbar() }
                .also {
                    // This cast throws if the "org" extra is missing or is not an Organization.
                    // The companion's launch is the path that puts it there.
                    val org = intent.getSerializableExtra("org") as Organization
                    btnNext?.setOnClickListener{
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_control, R.string.a_segment_create_org_invite_step)
                                .putResource(R.string.a_eprop_type, R.string.a_type_create_org_invite)
                                .track(R.string.a_event_create_organization_added_member)
                        val emails = mAdapter?.getEmails()
                        // The first entry that fails StringUtils.isEmail shows an error toast and
                        // ends the click handler. An empty list passes this loop untouched and is
                        // stopped by the blank check below.
                        emails?.forEach { email ->
                            if (!StringUtils.isEmail(email)) {
                                ToastUtils.show(getString(R.string.error_email))
                                return@setOnClickListener
                            }
                        }

                        // At least one non-blank entry is needed before any request is sent. With
                        // an empty list, firstOrNull returns null and the member-email prompt is
                        // shown.
                        val firstOrNull = emails?.firstOrNull { email -> email.isNotBlank() }
                        if (firstOrNull == null) {
                            ToastUtils.show(getString(R.string.input_org_member_email))
                            return@setOnClickListener
                        }
                        // org._id is passed explicitly, so the view model's orgID default is not
                        // used from this screen.
                        emails?.let { viewModel?.inviteOrgMembers(it, org._id)  }
                    }

                    findViewById<TextView>(ResourceIds.Id.tv_pass).setOnClickListener {
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_control, R.string.a_segment_create_org_invite_step)
                                .track(R.string.a_event_create_organization_skip_invite_member)
                        SelectProjectTemplateActivity.startWithOrganization(this, org)
                        finish()
                    }

                    // Comparing with true treats a null value as false. finish() takes this screen
                    // off the back stack once the next step starts.
                    viewModel?.isInviteuc?.observe(this, Observer {
                        if (it == true) {
                            SelectProjectTemplateActivity.startWithOrganization(this, org)
                            finish()
                        }
                    })
                    // When not inviting, the button is re-enabled with its normal label, so after
                    // a failed request the user can send again.
                    viewModel?.isInviting?.observe(this, Observer {
                        mAdapter?.setEditable(it == true)
                        if (it == true) {
                            btnNext?.isEnabled = false
                            btnNext?.text = getString(R.string.inviting_organization_members)
                        } else {
                            btnNext?.isEnabled = true
                            btnNext?.text = getString(R.string.send_invitation_and_change_workspace)
                        }
                    })
                }


    /**
     * CreateOrgFinishEvent is posted before the default back handling. Its subscribers live
     * outside this screen.
     */
    override fun onBackPressed() {
        RxBus.post(CreateOrgFinishEvent())
        super.onBackPressed()
    }

    companion object {

        /**
         * Lets Java callers write CreateOrganizationInviteActivity.launch(context, org) without going
         * through Companion.
         */
        @JvmStatic
        fun launch(context: Context, org: Organization) = context.startActivity(Intent(context, CreateOrganizationInviteActivity::class.java).putExtra("org", org))

    }


}
