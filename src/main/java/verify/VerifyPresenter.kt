package verify

import appcontext.AppContextHolder
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.exception.TBApiException
import schedulers.SchedulerProvider

/**
 * Asks the server to send a verification code to an account (phone number) for a screen that has
 * already passed its own checks. Success goes to [VerifyView.sendVerifySuc]; an API refusal goes to
 * [VerifyView.showErrorMsg]; other failures show nothing.
 */
class VerifyPresenter(private val view: VerifyView) {
    private val accountLogic: AccountLogic = AccountLogic()

    fun sendCode(account: String, type: AccountLogic.VerificationCodeType) {
        // No captcha id here: the repository takes "" as "not given".
        accountLogic.sendVerificationCode(account, "", type)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({
                    view.sendVerifySuc()
                }, {
                    if (it is TBApiException) {
                        view.showErrorMsg(it.getErrorMessage(AppContextHolder.getInstance().appContext))
                    }
                })
    }
}
