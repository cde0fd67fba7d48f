/*
 * Login entry screen. It picks an email or a phone entry child fragment, shows inline third-party
 * icons, and requires a protocol checkbox before any third-party login. onViewCreated binds the
 * views and creates the presenter, which loads the third-party list and reports back through
 * getThirdAccountListSuc or getThirdAccountListError. Clicks from inline icons, from the bottom
 * dialog and from child fragments all pass through thirdAccountClick, which first checks the
 * protocol box. The checkbox state is mirrored through an activity-scoped
 * ProtocolCheckedViewModel, so other fragments of the same activity share it.
 */
package com.lanvaza.account.check

import app.common.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.tools.ThirdAccountViewHelper
import com.lanvaza.account.widget.PolicySpanUtil
import com.lanvaza.utils.isNetworkAvailable
import com.lanvaza.utils.ToastUtils

class PreCheckFragment : Fragment(), ThirdAccountView,
    OnClickThirdAccountListener {

    companion object {
        @JvmStatic
        fun newInstance(): PreCheckFragment {
            return PreCheckFragment()
        }
    }

    private var mActivity: AppCompatActivity? = null
    private lateinit var presenter: ThirdAccountListPresenter
    /**
     * Pairs an inline icon view with the iconName it stands for. Accounts matching these names are
     * kept out of the bottom dialog.
     */
    private var showThirdIcons: List<Pair<View, String>> = listOf()

    private var protocolPopup: ProtocolPopupWindow? = null

    private lateinit var accountLayout: FrameLayout
    private lateinit var dingTalkAccountLogin: ImageView
    private lateinit var appleAccountLogin: ImageView
    private lateinit var moreAccountLogin: ImageView
    private lateinit var cbProtocol: CheckBox
    private lateinit var tvLocalPhoneProtocolDesc: TextView

    // 用于保存协议勾选状态
    private var protocolCheckedViewModel: ProtocolCheckedViewModel? = null

    /**
     * Creates the popup lazily. It returns null while the fragment has no activity, so
     * isCheckedProtocol then shows no hint but still refuses.
     */
    private fun getProtocolPopup(): ProtocolPopupWindow? {
        if (protocolPopup == null) {
            val act = activity ?: return null
            protocolPopup = ProtocolPopupWindow(act, true, getString(R.string.account_protocol_no_login))
        }
        return protocolPopup
    }

    private fun showAccountCheckFragment() {
        val childFragmentManager = childFragmentManager

        // Reads the lateinit presenter, so this method must only run after onViewCreated has
        // created it.
        if (presenter.registerByEmail) {
            // This tag equals PreCheckAccountFragment.TAG.
            var checkFragment = childFragmentManager.findFragmentByTag("preCheckAccountFragment")
            if (checkFragment == null) {
                checkFragment = PreCheckAccountFragment.newInstance()
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.account_layout, checkFragment, "preCheckAccountFragment")
                    .commit()
            } else {
                childFragmentManager
                    .beginTransaction()
                    .show(checkFragment)
                    .commit()
            }
        } else {
            var checkFragment = childFragmentManager.findFragmentByTag("preCheckPhoneFragment")
            if (checkFragment == null) {
                checkFragment = PreCheckPhoneFragment.newInstance()
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.account_layout, checkFragment, "preCheckPhoneFragment")
                    .commit()
            } else {
                childFragmentManager
                    .beginTransaction()
                    .show(checkFragment)
                    .commit()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    /**
     * Runs for each child as it attaches, including children the fragment manager restores, so
     * restored entry fragments also get this fragment as their click listener.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        when (childFragment) {
            is PreCheckAccountFragment -> childFragment.onClickThirdAccountListener = this
            is PreCheckPhoneFragment -> childFragment.onClickThirdAccountListener = this
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.account_frag_precheck, container, false)
    }

    override fun onDestroyView() {
        // Dismissing here keeps a showing popup from outliving the view it is anchored to.
        protocolPopup?.dismiss()
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountLayout = view.findViewById(R.id.account_layout)
        dingTalkAccountLogin = view.findViewById(R.id.dingTalkAccountLogin)
        appleAccountLogin = view.findViewById(R.id.appleAccountLogin)
        moreAccountLogin = view.findViewById(R.id.moreAccountLogin)
        cbProtocol = view.findViewById(R.id.cbProtocol)
        tvLocalPhoneProtocolDesc = view.findViewById(R.id.tvLocalPhoneProtocolDesc)

        // Without a context the rest of the setup is skipped, including presenter creation.
        val ctx = context ?: return
        if (!isNetworkAvailable(ctx)) {
            ToastUtils.showToastRes(R.string.account_msg_network_error)
        }

        showThirdIcons = listOf(
            dingTalkAccountLogin to "dingTalk",
            appleAccountLogin to "apple"
        )

        presenter = ThirdAccountListPresenter(ctx, this)
        presenter.initData()

        // When the list is still empty, for example after a failed first load, the presenter is
        // asked to load again instead of opening an empty dialog.
        moreAccountLogin.setOnClickListener {
            // 用户有其他登录方式入口并点击后触发
            if (presenter.registerByEmail.not()) {
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
                    .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
                    .track(R.string.a_action_more_method_to_login)
            }
            if (presenter.list.isEmpty()) {
                presenter.initData(true)
            } else {
                showThirdAccountDialog(presenter.list)
            }
        }

        // 用户协议
        this.protocolCheckedViewModel = ViewModelProviders.of(requireActivity())
            .get(ProtocolCheckedViewModel::class.java)

        // 用户勾选协议
        cbProtocol.setOnCheckedChangeListener { _, isChecked ->
            // 勾选
            if (isChecked) {
                // Checking the box hides the reminder popup opened by isCheckedProtocol.
                protocolPopup?.dismiss()
            }

            this.protocolCheckedViewModel?.apply {
                this.checkedViewModel?.postValue(isChecked)
            }
        }

        // 初始进来为 not check
        this.cbProtocol.isChecked = false
        // 用户保存协议勾选状态
        this.protocolCheckedViewModel?.apply {
            this.checkedViewModel?.observe(
                this@PreCheckFragment,
                Observer { isChecked ->
                    if (this@PreCheckFragment.cbProtocol.isChecked != isChecked) {
                        this@PreCheckFragment.cbProtocol.isChecked = isChecked
                    }
                })
        }

        // 用户登录框
        showAccountCheckFragment()

        // setup protocol desc & link
        PolicySpanUtil.setPolicySpanText2(this.tvLocalPhoneProtocolDesc)
    }

    private fun showThirdAccountDialog(list: List<ThirdAccount>) {
        // Keeps only the accounts without an inline icon. For example, a list of dingTalk, apple
        // and one other account shows just the other one.
        val showInDialog = list.filter { acc ->
            showThirdIcons.find { acc.iconName == it.second } == null
        }
        BottomThirdAccountListFragment.newInstance(ArrayList(showInDialog))
            .show(
                parentFragmentManager,
                object : BottomThirdAccountListFragment.ItemClickListener {
                    override fun onItemClick(item: ThirdAccount) {
                        thirdAccountClick(item)
                    }
                })
    }

    override fun getThirdAccountListError(throwable: Throwable) {
        ToastUtils.showToastRes(R.string.third_account_fail)
    }

    override fun getThirdAccountListSuc(
        list: List<ThirdAccount>, isAllThirdAccountClick: Boolean
    ) {
        // An empty list on a "more" request falls into the else branch, which hides both inline
        // icons.
        if (isAllThirdAccountClick && list.isNotEmpty()) {
            showThirdAccountDialog(list)
        } else {
            // Each inline icon is shown only if the list holds an account with its iconName, and
            // clicking it uses that account.
            showThirdIcons.forEach { (item, type) ->
                val account = list.find(fun(it: ThirdAccount): Boolean {
                    return it.iconName == type
                })
                showThirdAccountIcon(item, account)
            }
        }
        // all is true for an empty list, so "more" is also hidden when nothing loaded. Nothing
        // here makes it visible again.
        if (list.all { acc -> showThirdIcons.any { acc.iconName == it.second } }) {
            moreAccountLogin.visibility = View.GONE
        }
    }

    private fun showThirdAccountIcon(view: View, account: ThirdAccount?) {
        view.visibility = if (account != null) View.VISIBLE else View.GONE
        // The listener is set even when account is null, and a click then does nothing.
        view.setOnClickListener { account?.let { it1 -> thirdAccountClick(it1) } }
    }

    private fun thirdAccountClick(account: ThirdAccount) {
        // 先判断用户有没有勾选用户协议
        if (!isCheckedProtocol()) {
            return
        }
        // 点击各第三方登录入口后触发
        if (presenter.registerByEmail.not()) {
            Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
                .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
                .put(R.string.a_eprop_category, account.iconName)
                .track(R.string.a_action_choose_third_party)
        }
        // 第三方登录
        val ctx = activity ?: return
        ThirdAccountViewHelper.resolveThirdAccount(account, ctx)
    }

    /**
     * Clicks forwarded by child fragments pass the same protocol check.
     */
    override fun clickThirdAccount(item: ThirdAccount) {
        thirdAccountClick(item)
    }

    override fun isCheckedProtocol(): Boolean {
        if (!cbProtocol.isChecked) {
            // The popup anchors to the checkbox at fixed offsets. It may already be showing from
            // an earlier refused click.
            getProtocolPopup()?.show(cbProtocol, -12f, -4f)
            return false
        }
        return true
    }
}
