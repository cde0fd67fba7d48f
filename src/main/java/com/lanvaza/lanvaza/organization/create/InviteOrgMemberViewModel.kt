/*
 * Runs the member-invite request and reports its progress through two LiveData flags.
 * inviteOrgMembers subscribes to OrganizationLogic.inviteMembers with results observed on the main
 * thread. It sets isInviting to true on subscribe and back to false on either outcome. Success
 * also sets isInviteuc, and failure toasts the error message if there is one.
 */
package com.lanvaza.lanvaza.organization.create

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 *@description org invite logic
 */
class InviteOrgMemberViewModel(mApplication: Application) : AndroidViewModel(mApplication) {
    var mOrganizationLogic = OrganizationLogic()
    val isInviteuc = MutableLiveData<Boolean>()
    val isInviting = MutableLiveData<Boolean>()
    /**
     * Used as the target organization when inviteOrgMembers is called without an orgID argument.
     */
    var orgID = ""
    private val mDisposables = CompositeDisposable()

    fun inviteOrgMembers(emails: List<String>, orgID : String = this.orgID) {
        mDisposables.add(mOrganizationLogic.inviteMembers(emails, orgID)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    isInviting.value = true
                }
                .subscribe({
                    isInviteuc.value = true
                    isInviting.value = false
                }, { e ->
                    isInviting.value = false
                    e?.message?.let { it1 -> ToastUtils.show(it1) }
                }))
    }

    override fun onCleared() {
        // Disposes pending requests so their callbacks stop updating the LiveData after the view
        // model is gone.
        mDisposables.clear()
        super.onCleared()
    }

}
