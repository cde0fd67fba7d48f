/*
 * Holds the sign-up form state and runs email or phone sign-up requests, reporting back through
 * LiveData. updateNameAndPw or updateNameWithoutPw store the trimmed inputs, and signUp or
 * signUpWithoutPw check them, writing invalidFormatMsg on failure, before calling AccountLogic.
 * Each request sets signUpOperationStatus to START on subscribe and to TERMINATE after it ends.
 * The result goes to accountAuthResponse, or an error text to throwMessage. Phone sign-up also
 * sends the chosen roles for the new user id before it completes, and bindThirdAccount reports
 * only true or false.
 */
package com.lanvaza.account.signup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.logic.OrgLogic
import com.lanvaza.account.logic.PreferencesLogic
import com.lanvaza.account.response.AccountAuthRes
import io.reactivex.Completable
import io.reactivex.Single
import schedulers.SchedulerProvider
import unnamed.SingleLiveEvent2
import unnamed.errorMessage

class SignUpViewModel(val mApplication: Application) : AndroidViewModel(mApplication) {

    companion object {
        /**
         * Applied to the trimmed name: "A" fails, "Al" passes.
         */
        const val NAME_MIN_LENGTH = 2
    }

    val accountAuthResponse = MutableLiveData<AccountAuthRes>()
    val bindThirdAccountResult = MutableLiveData<Boolean>()
    val invalidFormatMsg = MutableLiveData<String>()
    val canSignUp = MutableLiveData<Boolean>()
    val throwMessage = SingleLiveEvent2<String>()
    val signUpOperationStatus = SingleLiveEvent2<SignUpOperationStatus>()

    internal var accountLogic = AccountLogic()
    internal var preferencesLogic = PreferencesLogic()
    internal var orgLogic = OrgLogic()
    var name = ""
    var password = ""
    var verifyPassword = ""
    /**
     * Sent after phone sign-up unless updateUserRoles replaces it with an empty list, which skips
     * the call.
     */
    var roles: List<String> = mutableListOf("general")

    val isShowPrivacy: Boolean
        get() = AccountFacade.getPreference().showPrivacy

    fun bindThirdAccount(code: String) {
        // With no user id nothing is subscribed, so neither the progress status nor
        // bindThirdAccountResult changes.
        accountLogic.getUserId()?.also {
            accountLogic.bindThirdAccount(code, it)
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSubscribe {
                        signUpOperationStatus.value = SignUpOperationStatus.START
                    }
                    .doAfterTerminate {
                        // Runs after the success or error callback, so the result value is set
                        // before the dialog is dismissed.
                        signUpOperationStatus.value = SignUpOperationStatus.TERMINATE
                    }
                    .subscribe({
                        bindThirdAccountResult.value = true
                    }, {
                        // Every error maps to false, and no message text reaches throwMessage.
                        bindThirdAccountResult.value = false
                    })
        }
    }

    enum class SignUpOperationStatus {
        START, TERMINATE
    }

    fun signUpWithEmail(email: String, password: String, name: String) {
        accountLogic.signupWithEmail(email, password, name)
            .observeOn(SchedulerProvider.mainThread())
            .doOnSubscribe {
                signUpOperationStatus.value = SignUpOperationStatus.START
            }
            .doAfterTerminate {
                signUpOperationStatus.value = SignUpOperationStatus.TERMINATE
            }
            .subscribe({
                accountAuthResponse.value = it
            }, {
                // The throwable is turned into display text using the application context.
                throwMessage.value = it.errorMessage(mApplication)
            })
    }

    fun signUpWithPhone(phone: String, name: String, password: String?, verifyCode: String) {
        // The role call blocks inside flatMap on the sign-up stream's thread, and then the
        // original response goes on. sendUserRole swallows its errors, so a role failure never
        // fails the sign-up. A response without an account id passes straight through.
        accountLogic.signupWithPhone(phone, name, password, verifyCode)
            .flatMap { authRes ->
                authRes.accountInfo?.id?.let { uid ->
                    sendUserRole(uid)
                        .toSingle { Single.just(authRes) }
                        .blockingGet()
                } ?: Single.just(authRes)
            }
            .observeOn(SchedulerProvider.mainThread())
            .doOnSubscribe {
                signUpOperationStatus.value = SignUpOperationStatus.START
            }
            .doAfterTerminate {
                signUpOperationStatus.value = SignUpOperationStatus.TERMINATE
            }
            .subscribe({
                accountAuthResponse.value = it
            }, {
                throwMessage.value = it.errorMessage(mApplication)
            })
    }

    private fun newOrganization(id: String): Completable {
        val defaultName = mApplication.resources.getString(R.string.account_default_organization_name)
        // The account id is formatted into the resource template to make the organization name.
        val orgName = String.format(defaultName, id)
        // Failures complete quietly, so creating the organization never fails a caller's chain.
        return orgLogic.newOrganization(orgName, null).toCompletable().onErrorComplete()
    }

    private fun sendUserRole(uid: String): Completable {
        // An empty role list completes at once without a network call.
        return if (roles.isNotEmpty()) {
            preferencesLogic.sendUserRoleLabels(uid, roles)
                .onErrorComplete()
        } else Completable.complete()
    }

    /**
     * update userRoles
     */
    fun updateUserRoles(roles: List<String>) {
        this.roles = roles
    }


    fun signUp(email: String?, hasEmailRegex: Boolean) {
        // Validation runs first, so a format message can be posted even when email is null, and a
        // null email stops silently.
        if (verifyNameAndPwdFormat(hasEmailRegex) && email != null) {
            signUpWithEmail(email, name, password)
        }
    }

    fun signUp(phone: String?, verifyCode: String, hasEmailRegex: Boolean) {
        if (verifyNameAndPwdFormat(hasEmailRegex) && phone != null) {
            signUpWithPhone(phone, name, password, verifyCode)
        }
    }

    /**
     * update data, update [canSignUp]
     *
     * @param name
     * @param password
     * @param verifyPassword
     */
    fun updateNameAndPw(name: String, password: String, verifyPassword: String) {
        // Trimming before storing means "  ab " counts as two characters for the name check.
        this.name = name.trim()
        this.password = password.trim()
        this.verifyPassword = verifyPassword.trim()
        // True only if all three trimmed values are non-empty; for example, a password of "   "
        // trims to "" and gives false.
        canSignUp.value = this.name.isNotEmpty() && this.password.isNotEmpty() && this.verifyPassword.isNotEmpty()
    }

    /**
     * @param phone
     * @param verifyCode
     * @return true if input is valid
     */
    fun signUpWithoutPw(phone: String, verifyCode: String): Boolean {
        // The password-less phone path checks only the name length; there is no password or
        // confirmation check.
        if (name.length < NAME_MIN_LENGTH) {
            invalidFormatMsg.value = mApplication.getString(R.string.account_sign_up_error_name_length)
            return false
        }
        // A null password asks AccountLogic for a password-less phone sign-up.
        signUpWithPhone(phone, name, null, verifyCode)
        return true
    }

    fun updateNameWithoutPw(name: String) {
        this.name = name.trim()
        canSignUp.value = name.isNotEmpty()
    }

    /**
     * The checks run in order and only the first failure posts a message. For example, name "A"
     * with mismatched passwords reports only the name-length error.
     */
    private fun verifyNameAndPwdFormat(hasEmailRegex: Boolean): Boolean {
        if (!hasEmailRegex) {
            invalidFormatMsg.value = mApplication.getString(R.string.account_sign_up_error_pwd_format_error)
            return false
        }
        if (name.length < NAME_MIN_LENGTH) {
            invalidFormatMsg.value = mApplication.getString(R.string.account_sign_up_error_name_length)
            return false
        }

        // Compares the trimmed values, so two empty passwords pass this check.
        if (password != verifyPassword) {
            invalidFormatMsg.value = mApplication.getString(R.string.account_sign_up_error_verify_pwd)
            return false
        }
        return true
    }
}
