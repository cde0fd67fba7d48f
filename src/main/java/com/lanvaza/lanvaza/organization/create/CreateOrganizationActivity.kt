/*
 * Runs a multi-step flow for creating an organization. A navigation host swaps the name,
 * phone-input, verify and type fragments, while this activity owns the shared Next and Skip
 * buttons and the page-count indicator. On each navigation it relabels and rewires those controls.
 * A Next click goes to whichever fragment reference matches the current step; these references
 * start null, so a click does nothing until one is assigned. A view model fetched in onCreate
 * carries the phone and verification state, and a passed captcha asks it for a verification code.
 */
package com.lanvaza.lanvaza.organization.create

import androidx.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.lanvaza.account.util.AccountFormatters
import com.lanvaza.lanvaza.R
import app.rxbus.RxBus
import com.lanvaza.lanvaza.Constants
import com.lanvaza.lanvaza.common.BaseActivity
import app.common.Analytics

import io.reactivex.functions.Action

import kotlinx.android.synthetic.main.activity_create_organization.*

class CreateOrganizationActivity : BaseActivity(), CaptchaFragment.CaptchaSucListener {
    var navController: NavController? = null
    var fromPage: String? = null

    var nameFragment: CreateOrgNameFragment? = null
    // The phone, verify and type steps are reached only through this interface, so the activity
    // only needs to know that each step can handle Next.
    var phoneInputFragment: BtnNextClickedListener? = null
    var verifyFragment: BtnNextClickedListener? = null
    var typeFragment: BtnNextClickedListener? = null
    var needChooseVersion = Constants.needChooseVersion()
    // onCreate reads this before anything in this class assigns it, so the first step total there
    // comes from needChooseVersion alone.
    var hasPhone: Boolean = false

    fun initToolbar() {
        setToolbar(toolbar)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
        toolbar.title = resources.getString(R.string.remind)
    }

    lateinit var viewModel: CreateOrganizationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_organization)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        fromPage = intent.getStringExtra("fromPage")
        // Total number of steps shown in the page indicator
        var i = 2
        // Because of the else, a known phone drops the total to 1 without adding the version step;
        // with no phone and needChooseVersion true the total is 3, otherwise 2.
        if (hasPhone) {
            i -= 1
        } else if (needChooseVersion) {
            i += 1
        }
        val firstNum = 1


        pageCountView.setPageInfo(firstNum, i)
        viewModel = obtainCreateOrgViewModel()
        // Only the completion callback is handled here; the analytics type depends on
        // skipVerifyPhone as it stands at that moment.
        viewModel.phoneInfo.subscribe(Action {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_create_org).putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_name_step)
                    .put(R.string.a_eprop_control, fromPage)
                    .prop(R.string.a_eprop_organizationId, viewModel.orgIDs)
                    .putResource(R.string.a_eprop_type, if (viewModel.skipVerifyPhone.value == true)
                        R.string.a_type_create_org_info_type
                    else
                        R.string.a_type_create_org_info_type_phone)
                    .track(R.string.a_event_add_organization_name_step)
        })

        // Recomputes the total from 2: minus 1 when phone verification is skipped, plus 1 for the
        // version step. With skip true and no version step the total is 1, which equals firstNum,
        // so the indicator hides rather than show a one-page count. With skip false and a version
        // step it shows 1 of 3.
        viewModel.skipVerifyPhone.observe(this, Observer<Boolean> {
            var i = 2
            if (it == true) {
                i -= 1
            }
            if (needChooseVersion) {
                i += 1
            }

            if (i == firstNum) {
                pageCountView.visibility = View.INVISIBLE
            } else {
                pageCountView.visibility = View.VISIBLE
                pageCountView.setPageInfo(firstNum, i)
            }
        })
        initToolbar()
        navController = Navigation.findNavController(this, R.id.fragment)
        // Wired once here for the start page, before any navigation callback; the navigation
        // listener rebinds the button per destination.
        btn_next.setOnClickListener { nameFragment?.onBtnNextClicked() }
        if (fromPage == getString(R.string.a_control_create_org_from_account))
            // Skip gets a handler only when the flow was opened from the account page; other entry
            // points leave it unbound.
            btn_skip.setOnClickListener { nameFragment?.onSkipButtonClicked() }
        // Each destination change resets the button text, the click target and the indicator
        // position, then takes the toolbar title from the destination label.
        navController?.addOnNavigatedListener { _, destination ->
            run {
                when (destination.id) {
                    R.id.createOrgNameFragment -> {
                        pageCountView.setPageInfo(1)
                        btn_next.text = getText(R.string.begin_create)
                        btn_next.setOnClickListener {
                            nameFragment?.onBtnNextClicked()
                        }
                        if (fromPage == getString(R.string.a_control_create_org_from_account))
                            btn_skip.visibility = View.VISIBLE
                    }
                    R.id.createOrgPhoneInputFragment -> {
                        // The phone steps come after the name and type steps: index 3 with a
                        // version step and 2 without. The verify branch repeats the same rule.
                        var curIndex = 3
                        if (!needChooseVersion) {
                            curIndex -= 1
                        }
                        pageCountView.setPageInfo(curIndex)
                        btn_next.text = getText(R.string.send_vcode)
                        btn_next.setOnClickListener {
                            phoneInputFragment?.onBtnNextClicked()
                        }
                        btn_skip.visibility = View.GONE
                    }
                    R.id.createOrgVerifyFragment -> {
                        var curIndex = 3
                        if (!needChooseVersion) {
                            curIndex -= 1
                        }
                        pageCountView.setPageInfo(curIndex)
                        btn_next.text = getText(R.string.bind_next)
                        btn_next.setOnClickListener {
                            verifyFragment?.onBtnNextClicked()
                        }
                        btn_skip.visibility = View.GONE
                    }
                    R.id.createOrgTypeFragment -> {
                        pageCountView.setPageInfo(2)
                        btn_next.text = getText(R.string.bind_next)
                        // Only the type step forces Next enabled; the other branches leave the
                        // button's enabled state as it already is.
                        btn_next.isEnabled = true
                        btn_next.setOnClickListener {
                            typeFragment?.onBtnNextClicked()
                        }
                        btn_skip.visibility = View.GONE
                    }
                    else -> {
                    }
                }

                toolbar.title = destination.label
            }
        }
    }

    interface BtnNextClickedListener {
        fun onBtnNextClicked()
    }

    // Runs after the captcha passes. A null district code formats as 0, and when the formatter
    // returns null no code is requested and no event is tracked.
    override fun onVerifySuc() {
        AccountFormatters.contactPhoneFormatter.format(viewModel.organizationInfo.contactPhone
                ?: "", viewModel.organizationInfo.districtCode?.toInt() ?: 0)?.let { phone ->
            viewModel.getOrgVerifyCode(phone)
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                    .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_name_step)
                    .put(R.string.a_eprop_control, fromPage)
                    .track(R.string.a_event_create_organization_picture_verification_suc)
        }
    }

    fun obtainCreateOrgViewModel(): CreateOrganizationViewModel {
        return ViewModelHelper.get(this, CreateOrganizationViewModel::class.java)
    }

    override fun onBackPressed() {
        // On the first step, opening from the account page turns Back into Skip and keeps the
        // activity open. Any other entry posts CreateOrgFinishEvent on RxBus before closing.
        if (navController?.currentDestination?.id == R.id.createOrgNameFragment) {
            if (fromPage == getString(R.string.a_control_create_org_from_account)) {
                nameFragment?.onSkipButtonClicked()
                return
            }
            RxBus.post(CreateOrgFinishEvent())
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, fromPage: String) {
            val intent = Intent(context, CreateOrganizationActivity::class.java)
            intent.putExtra("fromPage", fromPage)
            context.startActivity(intent)
        }
    }
}
