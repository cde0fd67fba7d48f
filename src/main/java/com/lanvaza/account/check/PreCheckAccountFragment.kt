/*
 * Hosts the account-entry child fragment and, when DingAgent allows it, a DingTalk login text. A
 * DingTalk click builds a ThirdAccount and hands it to onClickThirdAccountListener, which the
 * parent fragment assigns when this fragment attaches. The fragment does no third-party login
 * itself. When no listener is set, the click does nothing.
 */
package com.lanvaza.account.check

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanvaza.account.R
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.setting.DingAgent

class PreCheckAccountFragment : Fragment() {

    companion object {
        const val TAG = "preCheckAccountFragment"

        @JvmStatic
        fun newInstance(): PreCheckAccountFragment {
            return PreCheckAccountFragment()
        }
    }

    /**
     * Set in onAttach but never read in this class.
     */
    private var mActivity: AppCompatActivity? = null
    /**
     * Assigned by the parent in its onAttachFragment. This fragment only forwards clicks through
     * it.
     */
    var onClickThirdAccountListener: OnClickThirdAccountListener? = null

    private fun dingLoginAccountClick(account: ThirdAccount) {
        onClickThirdAccountListener?.clickThirdAccount(account)
    }

    private fun showAccountCheckFragment() {
        val childFragmentManager = childFragmentManager
        val checkAccountFragment: Fragment?
        checkAccountFragment = childFragmentManager.findFragmentByTag(AccountCheckFragment.TAG)
        if (checkAccountFragment == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.account_layout, AccountCheckFragment.newInstance(), AccountCheckFragment.TAG)
                .commit()
        } else {
            childFragmentManager.beginTransaction().show(checkAccountFragment).commit()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.lanvaza.account.R.layout.account_fragment_precheck_account, container, false)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 钉钉登录按钮展示
        if (DingAgent.showUI()) {
            requireView().findViewById<TextView>(R.id.dingLoginTxt).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.dingLoginTxt).setOnClickListener {
                // A new ThirdAccount is built on each click. The safe call in
                // dingLoginAccountClick drops the click while no listener is attached.
                dingLoginAccountClick(
                    ThirdAccount(
                        "dingTalk", "dingTalk",
                        null, getString(R.string.dingding)
                    )
                )
            }
        } else {
            requireView().findViewById<TextView>(R.id.dingLoginTxt).visibility = View.GONE
        }
        // Runs in both branches, so the account entry is shown whether or not DingTalk is offered.
        showAccountCheckFragment()
    }

}
