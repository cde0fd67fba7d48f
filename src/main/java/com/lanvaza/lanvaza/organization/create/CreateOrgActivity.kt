/*
 * Lets the user name a new organization, pick an intended member range and submit it. Text and
 * range choices are pushed into CreateOrgViewModel, which drives the create button's enabled
 * state. Tapping the button asks the view model for a phone check. Its answer either launches
 * PhoneCheckActivity, whose result comes back through onActivityResult, or creates the
 * organization directly. Once orgLiveData holds the created organization, the activity posts an
 * event, opens template selection and closes.
 */
package com.lanvaza.lanvaza.organization.create

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.common.ActivityNavigator
import app.rxbus.RxBus
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.organization.phonecheck.PhoneCheckActivity
import com.lanvaza.lanvaza.project.template.SelectProjectTemplateActivity
import io.reactivex.BackpressureStrategy
import com.jakewharton.rxbinding2.widget.RxTextView
import app.view.click.ViewClicks

/**
 * 创建企业 Activity
 * */
class CreateOrgActivity : BaseActivity() {
    companion object {
        // 提交前如果没有绑定过手机号，会跳转手机绑定页
        const val REQUEST_PHONE_CHECK_CODE = 1511

        @JvmStatic
        fun gotoCreateOrgActivity(context: Context) {
            ActivityNavigator.startActivity(context, CreateOrgActivity::class.java)
        }
    }

    private lateinit var viewModel: CreateOrgViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_org)
        // initViewModel runs before the default name is set below, so the textChanges subscription
        // is already active when setText fires.
        viewModel = ViewModelProviders.of(this).get(CreateOrgViewModel::class.java)
        initViewModel()
        findViewById<ImageView>(R.id.backIcon).setOnClickListener { onBackPressed() }
        // The default name is a format resource filled with the current user's name, and the
        // cursor is then placed at its end.
        val orgName = String.format(getString(R.string.default_organization_name), viewModel.user.name)
        findViewById<EditText>(R.id.orgNameET).setText(orgName)
        findViewById<EditText>(R.id.orgNameET).setSelection(orgName.length)
        viewModel.setOrgName(orgName)
        findViewById<Button>(R.id.createBtn).setOnClickListener { viewModel.checkPhoneVerified() }
    }

    @SuppressLint("CheckResult")
    private fun initViewModel() {
        RxTextView.textChanges(findViewById<EditText>(R.id.orgNameET))
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe {
                viewModel.setOrgName(it.toString())
            }
        ViewClicks.clicks(findViewById<TextView>(R.id.memberRangeTv))
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe {
                MemberDesireSelectBottomSheetDialogFragment
                    .newInstance()
                    .show(supportFragmentManager) { item, value ->
                        findViewById<TextView>(R.id.memberRangeTv).text = value
                        // item is the member count mapped by the sheet and value is the row's
                        // display label; the label is only shown, while item is what the view
                        // model stores.
                        viewModel.setMemberRange(item)
                    }
            }

        viewModel.orgLiveData.observe(this) {
            // Null values are skipped. A created organization is announced on RxBus before
            // navigating, and finish() ends this screen so back does not return to the form.
            if (it != null) {
                // 抛出创建了企业
                RxBus.post(CreateOrgFinishEvent(it))
                SelectProjectTemplateActivity.startWithOrganization(this, it)
                finish()
            }
        }

        // A null value is treated as disabled.
        viewModel.isBtnEnableLiveData.observe(this) { findViewById<Button>(R.id.createBtn).isEnabled = it ?: false }

        // Null means no check has answered yet and does nothing; true needs verification first,
        // false goes straight to creation.
        viewModel.needPhoneCheckLiveData().observe(this) {
            if (it == true) {
                PhoneCheckActivity.launch(this, REQUEST_PHONE_CHECK_CODE)
            } else if (it == false) {
                // 已经绑定了手机号就直接提交
                viewModel.createOrg()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the phone check launched above proceeds. If the account
        // extra is missing, no organization is created.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PHONE_CHECK_CODE) {
            val account = data?.getStringExtra("account")
            if (account != null) {
                viewModel.createOrg(account)
            }
        }
    }
}
