/*
 * Builds the phone check entry screen: a guide pager in its container, an account login button
 * and, when WxAgent allows it, a WeChat login button. onViewCreated first installs
 * PreCheckGuideFragment into the container, reusing an instance found by tag. It then wires the
 * buttons, and each click records analytics events before acting. The phone button opens
 * PhoneCheckActivity only when the host-set listener reports the protocol as checked. The WeChat
 * button forwards a ThirdAccount to that same listener.
 */
package com.lanvaza.account.check

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.setting.WxAgent
import app.common.Analytics

class PreCheckPhoneFragment : Fragment() {

    companion object {
        const val TAG = "preCheckPhoneFragment"

        @JvmStatic
        fun newInstance(): PreCheckPhoneFragment = PreCheckPhoneFragment()
    }

    private lateinit var accountLoginView: RelativeLayout
    private lateinit var weChatLoginView: RelativeLayout
    private lateinit var container: FrameLayout
    /**
     * Set in onAttach by casting the context, so attaching to a host that is not an
     * AppCompatActivity throws ClassCastException.
     */
    private var mActivity: AppCompatActivity? = null
    /**
     * Assigned by the host; while it is null, both login buttons only record analytics.
     */
    var onClickThirdAccountListener: OnClickThirdAccountListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.account_fragment_precheck_phone, container, false)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountLoginView = view.findViewById(R.id.accountLoginView)
        weChatLoginView = view.findViewById(R.id.weChatLoginView)
        container = view.findViewById(R.id.container)
        // findFragmentByTag returns an instance the manager already holds, for example after
        // recreation, so replace reinstalls that one instead of a fresh fragment. When
        // fragmentManager is null, no guide is placed.
        fragmentManager?.let {
            val fragment: Fragment = it.findFragmentByTag(PreCheckGuideFragment.TAG)
                    ?: PreCheckGuideFragment.newInstance()
            it.beginTransaction()
                .replace(R.id.container, fragment, PreCheckGuideFragment.TAG)
                .commit()
        }
        accountLoginView.setOnClickListener {
            Analytics.newEvent().track(R.string.a_action_enforce_phone_number)
            Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
                .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
                .putResource(R.string.a_eprop_category, R.string.a_category_login_phone_email)
                .track(R.string.a_action_choose_mobile_email)
            // Comparing with true treats a null listener the same as an unchecked protocol, so
            // neither leads to navigation.
            if (onClickThirdAccountListener?.isCheckedProtocol() == true) {
                context?.let {
                    PhoneCheckActivity.launch(it)
                }
            }
        }

        // Decided on each view creation; when the entry is hidden, no click listener is set on it.
        if (WxAgent.showUI()) {
            weChatLoginView.visibility = View.VISIBLE
            weChatLoginView.setOnClickListener {
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_login)
                    .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
                    .track(R.string.a_action_begin_login)
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
                    .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
                    .put(R.string.a_eprop_category, "wechat")
                    .track(R.string.a_action_choose_third_party)
                // getString needs the fragment attached, which holds while its own view is
                // receiving clicks.
                thirdAccountClick(
                    ThirdAccount(
                        "wechat",
                        "wechat",
                        null,
                        getString(R.string.wechat)
                    )
                )
            }
        } else {
            weChatLoginView.visibility = View.GONE
        }
        // Tracked on every onViewCreated, so a view recreated from the back stack records another
        // begin-login event.
        Analytics.newEvent()
            .putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
            .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
            .track(R.string.a_action_begin_login)
    }

    /**
     * Does nothing when no listener is set.
     */
    private fun thirdAccountClick(thirdAccount: ThirdAccount) {
        onClickThirdAccountListener?.clickThirdAccount(thirdAccount)
    }
}
