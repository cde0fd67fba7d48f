package com.lanvaza.lanvaza.organization.create

import android.app.Activity
import androidx.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.navigation.Navigation

import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.ResourceIds
import com.lanvaza.lanvaza.project.template.SelectProjectTemplateActivity
import app.common.Analytics
import com.lanvaza.lanvaza.util.DrawableUtils
import com.lanvaza.utils.KeyboardUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * The phone-code step of organization creation. The host activity owns the Next button and
 * forwards its clicks to onBtnNextClicked. Verification and creation results come back through
 * LiveData from the shared view model.
 */
class CreateOrgVerifyFragment : Fragment(), TextWatcher, View.OnClickListener,
        CreateOrganizationActivity.BtnNextClickedListener {

    private var codeInput: EditText? = null

    private lateinit var sendAgainTv: TextView

    /**
     * Holds the resend-countdown subscription so that onDetach can dispose it.
     */
    private var disposable: Disposable? = null

    private var sureBtn: Button? = null

    private var phoneNum: String = ""
    /**
     * Filled in onAttach from the host activity and sent as the control property of every
     * analytics event here.
     */
    private var fromPage: String = "" // 来自哪个页面


    private lateinit var viewModel: CreateOrganizationViewModel

    /**
     * Makes sure the countdown starts automatically only on the first creation of the view. It is
     * saved in onSaveInstanceState, so a recreated fragment does not restart the timer.
     */
    private var hasSendAgainInit = false

    companion object {
        /**
         * Request code for the captcha screen; onActivityResult only acts on results carrying this
         * code.
         */
        private var BIND_VERIFY_CODE_REQUEST_CODE = 8001
        private var WAITING_TIME = 60

        @JvmStatic
        fun newInstance(param1: String, param2: String): CreateOrgVerifyFragment {
            return CreateOrgVerifyFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, getString returns null and Kotlin's toString on null gives
        // the text "null".
        arguments?.let { phoneNum = it.getString("PhoneNumber").toString() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_create_org_verify, container, false)

        val tvCodeHasSent: TextView = view.findViewById(R.id.tv_vcode_sent)
        // Shows the sent-code message followed by "+" and the number, e.g. "...+8613800000000".
        tvCodeHasSent.text = resources.getString(R.string.vcode_send_already) + "+" + phoneNum

        codeInput = view.findViewById(R.id.code_input)

        sendAgainTv = view.findViewById(R.id.send_again_tv)

        codeInput?.addTextChangedListener(this)

        sendAgainTv.setOnClickListener(this)

        // The restored flag must be read before the check below, otherwise a rotation would start
        // a second countdown.
        if (savedInstanceState != null) {
            hasSendAgainInit = savedInstanceState.getBoolean("hasSendAgainInit")
        }

        if (!hasSendAgainInit) {
            holdSendAgain()
            hasSendAgainInit = true
        }

        // On first creation sureBtn is still null here because it is looked up in
        // onActivityCreated. The real initial state is set there.
        sureBtn?.isEnabled = false

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The Next button lives in the activity layout, so this fragment only toggles its enabled
        // state.
        sureBtn = (activity as CreateOrganizationActivity).findViewById(ResourceIds.IdRes.btn_next)
        sureBtn?.isEnabled = codeInput?.text.toString().trim().isNotBlank()

        viewModel = (activity as CreateOrganizationActivity).obtainCreateOrgViewModel()
        // A true result moves on to creating the organization. The analytics event fires on every
        // emission, including failures.
        viewModel.isVerifyCodeSuc().observe(this, Observer { nextStep ->
            if (nextStep == true) {
                viewModel.createOrg()
            }

            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                    .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_phone_step)
                    .put(R.string.a_eprop_control, fromPage)
                    .track(R.string.a_event_create_organization_finish_phone_step)

        })
        // Verified phone or email leads to the invite screen, otherwise to template selection;
        // either way the host activity is finished.
        viewModel.getOrganization().observe(this, Observer { org ->
            if (viewModel.isPhoneVerified() || viewModel.isEmailVerified()) {
                val nextBundle = Bundle()
                nextBundle.putSerializable("org", org as Serializable?)
                val controller = Navigation.findNavController(activity as CreateOrganizationActivity, R.id.fragment)
                // Navigating only from this destination keeps a repeated emission from triggering
                // a second navigate, which would fail once the destination has changed.
                if (controller.currentDestination?.id == R.id.createOrgVerifyFragment) {
                    Navigation.findNavController(activity as CreateOrganizationActivity, R.id.fragment)
                            .navigate(R.id.action_createOrgVerifyFragment_to_createOrgInviteActivity, nextBundle)
                    (activity as CreateOrganizationActivity).finish()
                }
            } else {
                SelectProjectTemplateActivity.launch(context, org)
                (activity as CreateOrganizationActivity).finish()
            }
        })
        super.onActivityCreated(savedInstanceState)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.send_again_tv -> {
                // 发送验证码到验证手机
                AccountCaptchaActivity.launch(this, BIND_VERIFY_CODE_REQUEST_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3000 is the result this screen treats as a passed captcha. Only then is the countdown
        // restarted and a new SMS code requested for phoneNum.
        if (requestCode == BIND_VERIFY_CODE_REQUEST_CODE && resultCode == 3000) {
            holdSendAgain()
            viewModel.getOrgVerifyCode(phoneNum)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Next is enabled only when the code, with whitespace trimmed, is not blank; "   " keeps it
     * disabled.
     */
    override fun afterTextChanged(s: Editable) {
        sureBtn?.isEnabled = s.toString().trim().isNotBlank()
    }

    private fun holdSendAgain() {

        // zip pairs a tick each second (the first after one second) with the range
        // 1..WAITING_TIME, so the stream completes after WAITING_TIME ticks. Each tick maps to 60
        // minus its index: with 60 ticks the values run 59, 58 … 0, and the final 0 unlocks the
        // resend label.
        disposable = Observable
                .zip(Observable.interval(1, 1, TimeUnit.SECONDS),
                        Observable.range(1, WAITING_TIME),
                        BiFunction<Long, Int, Int> { aLong, integer -> 60 - integer })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { t ->
                            when(t == 0) {
                                // Last tick: clicks are re-enabled and the plain theme-coloured
                                // label returns.
                                true -> {
                                    sendAgainTv.setOnClickListener(this)
                                    sendAgainTv.setTextColor(DrawableUtils.getThemeColor(activity))
                                    sendAgainTv.setText(R.string.vcode_send_again)
                                }
                                false -> {
                                    // While counting, taps are ignored. The label reads the resend
                                    // text plus the seconds left, e.g. "(42)" after 18 ticks.
                                    sendAgainTv.setOnClickListener(null)
                                    // Ticks can arrive after the fragment leaves its activity.
                                    // getString and the context would then fail, so the update is
                                    // skipped.
                                    if (isAdded && activity != null) {
                                        context?.resources?.getColor(R.color.tb_color_grey_80)?.apply {
                                            sendAgainTv.setTextColor(this)
                                        }
                                        sendAgainTv.text = "${getString(R.string.vcode_send_again)}($t)"
                                    }
                                }
                            }
                        },
                        { t -> t.printStackTrace() }
                )

        // Logged on every countdown start, including the automatic one when the view is first
        // created.
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_phone_step)
                .put(R.string.a_eprop_control, fromPage)
                .putResource(R.string.a_eprop_control, R.string.a_control_send_again)
                .track(R.string.a_event_create_organization_enter_sms_code)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("hasSendAgainInit", hasSendAgainInit)
    }

    override fun onDetach() {
        // Stops pending ticks so they no longer touch views after detach.
        if (disposable != null && disposable?.isDisposed != true) {
            disposable?.dispose()
        }
        super.onDetach()
    }

    /**
     * Registering with the host is what routes Next-button clicks to onBtnNextClicked. Hosts of
     * another type never forward clicks and leave fromPage empty.
     */
    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        if (activity is CreateOrganizationActivity) {
            activity.setVerifyFragment(this)
            fromPage = activity.getFromPage().toString()
        }
    }

    override fun onBtnNextClicked() {
        // 隐藏键盘
        KeyboardUtils.hideKeyboard(codeInput)

        val verifyCode = codeInput?.text.toString().trim()

        // The outcome is not returned here; it arrives through the isVerifyCodeSuc observer set up
        // in onActivityCreated.
        viewModel.verifyOrgVCode(phoneNum, verifyCode)

        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_phone_step)
                .put(R.string.a_eprop_control, fromPage)
                .track(R.string.a_event_create_organization_enter_sms_code)
    }

}
