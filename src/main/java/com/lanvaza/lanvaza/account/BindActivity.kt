/*
 * Shows which sign-in methods (email, mobile, WeChat, DingTalk, AliCloud) are linked to the
 * current user, starts the binding flow for each, and starts the account deletion flow. onCreate
 * looks up every view and creates a LoginOptionsPresenter with this activity as its
 * LoginOptionsView. onResume then asks the presenter to load the user and decide which options to
 * show. The LoginOptionsView callbacks fill the description labels, hide or show rows and attach
 * this activity as click listener, and onClick routes each row's id to its flow.
 */
package com.lanvaza.lanvaza.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.common.ActivityNavigator
import app.core.UserSession
import app.notification3.WeChatShare
import com.lanvaza.account.signin.WebAuthenticatorActivity
import com.lanvaza.model.User
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BannerSessionFragment
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.ddshare.DDShareActivity
import com.lanvaza.lanvaza.home.WorkspaceCache

class BindActivity : BaseActivity(), View.OnClickListener, LoginOptionsView {

    /**
     * All view fields below are lateinit and assigned in onCreate; reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolBar: Toolbar

    lateinit var emailLayout: View

    lateinit var mobileLayout: View

    lateinit var wechatLayout: View

    lateinit var dingTalkLayout: View

    lateinit var aliCloudLayout: View

    lateinit var emailDescriptionTv: TextView

    lateinit var mobileDescriptionTv: TextView

    lateinit var wechatDescriptionTv: TextView

    lateinit var dingTalkDescriptionTv: TextView

    lateinit var aliCloudDescriptionTv: TextView

    /**
     * Holds the btnDeleteAccount view; its click starts the account deletion branch in onClick.
     */
    lateinit var btnLogOut: View
    /**
     * Assigned in onCreate; nullable, so onResume skips the reload while it is unset.
     */
    private var presenter: LoginOptionsPresenter? = null

    /**
     * A bound method shows its address, number or alien showname and its row is disabled, while an
     * unbound one shows the bind_no text. Android does not deliver clicks to a disabled view, so a
     * bound row cannot start binding again.
     */
    override fun onUserLoaded(user: User) {
        if (user.email.isBlank()) {
            emailDescriptionTv.setText(R.string.bind_no)
        } else {
            emailDescriptionTv.text = user.email
        }
        if (!user.phoneForLogin.isBlank()) {
            mobileDescriptionTv.text = user.phoneForLogin
            mobileLayout.isEnabled = false
        } else {
            mobileDescriptionTv.setText(R.string.bind_no)
        }
        // The alien lookups run only when the list is non-empty; with size 0 all three rows are
        // reset to bind_no and enabled.
        if (user.aliens.size > 0) {
            // Each find result carries a matched flag, and alien is read only when matched is
            // true.
            val resultWx = UserSession.findWxAlien(user)
            if (resultWx.matched) {
                wechatDescriptionTv.text = resultWx.alien.showname
                wechatLayout.isEnabled = false
            } else {
                wechatDescriptionTv.setText(R.string.bind_no)
                wechatLayout.isEnabled = true
            }
            val resultDD = UserSession.findDingTalkAlien(user)
            if (resultDD.matched) {
                dingTalkDescriptionTv.text = resultDD.alien.showname
                dingTalkLayout.isEnabled = false
            } else {
                dingTalkDescriptionTv.setText(R.string.bind_no)
                dingTalkLayout.isEnabled = true
            }

            val result = UserSession.findAliyunAlien(user)
            if (result.matched) {
                aliCloudDescriptionTv.text = result.alien.showname
                aliCloudLayout.isEnabled = false
            } else {
                aliCloudDescriptionTv.setText(R.string.bind_no)
                aliCloudLayout.isEnabled = true
            }
        } else {
            wechatLayout.isEnabled = true
            dingTalkLayout.isEnabled = true
            aliCloudLayout.isEnabled = true
            wechatDescriptionTv.setText(R.string.bind_no)
            dingTalkDescriptionTv.setText(R.string.bind_no)
            aliCloudDescriptionTv.setText(R.string.bind_no)
        }
    }

    /**
     * The show callbacks make a row visible and register this activity as its click listener. The
     * mobile, WeChat, DingTalk and AliCloud rows get a listener only through these callbacks.
     */
    override fun showEmailLogin() {
        mobileLayout.visibility = View.GONE
    }

    override fun showPhoneLogin() {
        mobileLayout.visibility = View.VISIBLE
        mobileLayout.setOnClickListener(this)
    }

    /**
     * The password callbacks drive the WeChat row, and the social callbacks drive the DingTalk
     * row.
     */
    override fun showPasswordLogin() {
        wechatLayout.visibility = View.VISIBLE
        wechatLayout.setOnClickListener(this)
    }

    override fun hidePasswordLogin() {
        wechatLayout.visibility = View.GONE
    }

    override fun showSocialLogin() {
        dingTalkLayout.visibility = View.VISIBLE
        dingTalkLayout.setOnClickListener(this)
    }

    override fun hideSocialLogin() {
        dingTalkLayout.visibility = View.GONE
    }

    /**
     * True shows the AliCloud row and hooks up its clicks; false only hides it.
     */
    override fun setAlicloudEnabled(enabled: Boolean) {
        if (enabled) {
            aliCloudLayout.visibility = View.VISIBLE
            aliCloudLayout.setOnClickListener(this)
        } else {
            aliCloudLayout.visibility = View.GONE
        }
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.emaillayout -> {
                val bundle = Bundle()
                // Infers whether an email is bound from the label, which onUserLoaded sets to
                // bind_no exactly when the email is blank. BindEmailActivity receives the answer
                // as hasPrimaryEmail.
                if (emailDescriptionTv.text == getString(R.string.bind_no)) {
                    bundle.putBoolean("hasPrimaryEmail", false)
                    ActivityNavigator.startActivityWithExtras(this, BindEmailActivity::class.java, bundle)
                } else {
                    bundle.putBoolean("hasPrimaryEmail", true)
                    ActivityNavigator.startActivityWithExtras(this, BindEmailActivity::class.java, bundle)
                }
            }
            R.id.mobilelayout -> ActivityNavigator.startActivity(this, BindMobileActivity::class.java)
            R.id.wechatlayout -> WeChatShare.getInstance().sendAuthRequest(false)
            R.id.ding_talk_layout -> DDShareActivity.startAuthorization(this)
            // With no cached organizations the user goes straight to the typed confirmation;
            // otherwise DeleteAccountFragment lists them first and then opens that same
            // confirmation.
            R.id.btnDeleteAccount -> {
                val organizations = WorkspaceCache.getOrganizations()
                if (organizations.isEmpty()) {
                    ConfirmDeleteDialogFragment.newInstance().show(supportFragmentManager, ConfirmDeleteDialogFragment::class.java.simpleName)
                } else {
                    DeleteAccountFragment.newInstance().show(supportFragmentManager, DeleteAccountFragment::class.java.simpleName)
                }
            }
            R.id.layoutAliCloud -> {
                WebAuthenticatorActivity.startAliCloudBind(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_bind)
        this.toolBar = findViewById(R.id.toolbar)
        this.emailLayout = findViewById(R.id.emaillayout)
        this.mobileLayout = findViewById(R.id.mobilelayout)
        this.wechatLayout = findViewById(R.id.wechatlayout)
        this.dingTalkLayout = findViewById(R.id.ding_talk_layout)
        this.aliCloudLayout = findViewById(R.id.layoutAliCloud)
        this.emailDescriptionTv = findViewById(R.id.email_descripition)
        this.mobileDescriptionTv = findViewById(R.id.mobile_descripition)
        this.wechatDescriptionTv = findViewById(R.id.wechat_descripition)
        this.dingTalkDescriptionTv = findViewById(R.id.ding_talk_description)
        this.aliCloudDescriptionTv = findViewById(R.id.tvAliCloudDesc)
        this.btnLogOut = findViewById(R.id.btnDeleteAccount)

        // Created after every view is found, so callbacks from it write to assigned fields.
        this.presenter = LoginOptionsPresenter(this)
        setToolbar(this.toolBar)
        toolBar.setTitle(R.string.bind_title)


        // The email and delete rows get their listener unconditionally; the other rows wait for
        // the presenter's show callbacks.
        emailLayout.setOnClickListener(this)

        btnLogOut.setOnClickListener(this)

        // Shows a one-banner queue with the unbind hint inside the R.id.content container.
        BannerSessionFragment.newInstance(R.id.content, BannerSessionFragment.newQueue {
            banner {
                text = getString(R.string.unbind_hint)
            }
        }).show(this)
    }

    /**
     * Reloads on every resume, not only at creation, so returning from a bind screen refreshes the
     * labels and enabled states.
     */
    override fun onResume() {
        super.onResume()
        presenter?.let {
            it.loadCurrentUser()
            it.showLoginOptions()
        }
    }


}
