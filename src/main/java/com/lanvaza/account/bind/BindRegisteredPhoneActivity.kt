/*
 * Shows the account that already owns the phone and lets the user either bind anyway or go back
 * and enter another number. The phone, token and verify result arrive as intent extras from
 * BindPhoneActivity. The avatar, name and phone shown come from the verify result's account info.
 * Binding goes through BindRegisteredPhonePresenter, whose success callback opens the entry screen
 * for the signed-in account.
 */
package com.lanvaza.account.bind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.account.tools.AccountConstant
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.account.tools.ImageLoaderAgent
import com.lanvaza.utils.ToastUtils

class BindRegisteredPhoneActivity : AccountBaseActivity(), BindRegisteredPhoneView {

    private lateinit var presenter: BindRegisteredPhonePresenter

    companion object {
        const val DATA_PHONE = "phone"
        const val DATA_TOKEN = "token"
        const val DATA_VERIFY_CODE = "verifyCode"

        @JvmStatic
        fun gotoBindRegisteredPhoneActivity(context: Context, phone: String, token: String, verifyCode: VerifyVCodeRes) {
            val intent = Intent(context, BindRegisteredPhoneActivity::class.java)
            intent.putExtra(DATA_PHONE, phone)
            intent.putExtra(DATA_TOKEN, token)
            intent.putExtra(DATA_VERIFY_CODE, verifyCode)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_bind_registered_phone)
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.bind_registered_phone)
        setToolbar(findViewById<Toolbar>(R.id.toolbar))
        presenter = BindRegisteredPhonePresenter(this)
        val verifyCode = intent.getSerializableExtra(DATA_VERIFY_CODE) as? VerifyVCodeRes
        val phone = intent.getStringExtra(DATA_PHONE) ?: ""
        val token = intent.getStringExtra(DATA_TOKEN) ?: ""
        // If the verify result or its account info is missing, the profile views keep whatever the
        // layout shows.
        verifyCode?.let {
            it.accountInfo?.let {
                ImageLoaderAgent.getImageLoader().displayImage(it.avatarUrl, findViewById<ImageView>(R.id.avatar), ImageLoaderAgent.AVATAR_OPTIONS)
                findViewById<TextView>(R.id.userName).text = it.name
                findViewById<TextView>(R.id.userPhone).text = it.phone
            }
        }
        findViewById<Button>(R.id.loginAndBindBtn).setOnClickListener {
            // The button does nothing when the verify result or its verify string is missing.
            verifyCode?.let {
                it.verify?.let {
                    presenter.bindPhone(phone, it, token)
                }
            }
        }

        findViewById<Button>(R.id.changePhoneBtn).setOnClickListener {
            // Restarts phone entry with the same token and closes this screen, so the user returns
            // to entering a number.
            BindPhoneActivity.gotoBindPhone(this, token)
            finish()
        }
    }

    override fun bindSuc(accountAuthRes: AccountAuthRes) {
        AccountEntryUtil.launchEntryAndFinishAll(this, AccountConstant.TYPE_SIGN_IN_EMAIL, accountAuthRes)
    }

    override fun showErrorMsg(message: String) {
        ToastUtils.showToast(message)
    }

}
