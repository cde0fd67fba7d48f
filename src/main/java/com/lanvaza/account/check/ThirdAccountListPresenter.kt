/*
 * Builds the list of third-party sign-in providers for a ThirdAccountView. initData fetches the
 * list from AccountLogic when thirdPartyRegister is enabled, and otherwise starts from an empty
 * list. In both cases changeThirdAccountList adds the built-in DingTalk and SSO entries, and the
 * result is stored in list and handed to the view.
 */
package com.lanvaza.account.check

import android.annotation.SuppressLint
import android.content.Context
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.setting.DingAgent
import io.reactivex.android.schedulers.AndroidSchedulers

class ThirdAccountListPresenter(val context: Context, val view: ThirdAccountView) {
    private val accountLogic = AccountLogic()
    var list: List<ThirdAccount> = ArrayList()
        private set
    val registerByEmail = AccountFacade.getPreference().registerByEmail

    /**
     * The fetched list must really be mutable, or the cast fails. DingTalk is inserted at 0 first
     * and SSO at 0 after it, so with both enabled the order is saml, dingTalk, then the fetched
     * entries.
     */
    private fun changeThirdAccountList(list: List<ThirdAccount>): MutableList<ThirdAccount> {
        // The built-in entries are added to the given list itself
        val accounts = list as MutableList<ThirdAccount>
        if (DingAgent.showUI()) {
            accounts.add(0, ThirdAccount("dingTalk", "dingTalk", null, context.getString(R.string.dingding)))
        }
        if (AccountFacade.getPreference().loginBySso) {
            accounts.add(0, ThirdAccount("saml", "saml", null, context.getString(R.string.sso)))
        }
        return accounts
    }

    @SuppressLint("CheckResult")
    fun initData(isLogin: Boolean = false) {
        if (AccountFacade.getPreference().thirdPartyRegister) {
            // Only delivery is moved to the main thread, while map runs wherever the source emits.
            // On error, list keeps its previous value.
            accountLogic.getThirdAccountList()
                    .map { changeThirdAccountList(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        this.list = list
                        view.getThirdAccountListSuc(list, isLogin)
                    }) { view.getThirdAccountListError(it) }
        } else {
            this.list = changeThirdAccountList(ArrayList())
            view.getThirdAccountListSuc(this.list, isLogin)
        }
    }
}
