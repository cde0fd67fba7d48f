/*
 * Wraps an account repository for organization work: sending and checking phone verification
 * codes, creating organizations and listing them. The static helpers decide from a Plan whether an
 * organization has expired or expires soon.
 */
package com.lanvaza.account.logic

import com.lanvaza.account.model.Organization
import com.lanvaza.account.model.Plan
import com.lanvaza.account.repo.AccountRepo
import com.lanvaza.account.repo.AccountRepoFactory
import com.lanvaza.account.repo.AccountRepoImpl
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.utils.DateUtils
import io.reactivex.Single
import io.reactivex.Completable
import java.util.Date

class OrgLogic {

    private var accountRepo: AccountRepo

    init {
        // Falls back to the default repository when the factory call throws or returns something
        // that is not an AccountRepo, since a failed cast is caught too.
        this.accountRepo = try {
            AccountRepoFactory.builder.call() as AccountRepo
        } catch (e: Exception) {
            AccountRepoImpl()
        }
    }

    fun getVerifyCode(phoneNum: String): Completable {
        // The two trailing arguments are always sent as empty strings.
        return accountRepo.sendVerificationCode(phoneNum, "", "")
    }

    fun verifyCode(phoneNum: String, vCode: String): Single<VerifyVCodeRes> {
        return accountRepo.checkVerificationCode(phoneNum, vCode, "")
    }

    fun newOrganization(name: String, logoKey: Int?): Single<Organization> {
        return accountRepo.newOrganization(name, logoKey)
    }

    fun getOrganizations(): Single<List<Organization>> {
        return accountRepo.organizations
    }

    companion object {
        private val TAG = OrgLogic::class.java.simpleName

        private val ORG_EXPIRE_WARNING_DAY = 5

        @JvmStatic
        fun isExpired(plan: Plan): Boolean {
            val planExpired = plan.expired
            // A plan with no expiry date never counts as expired, even when its isExpired flag is
            // set. With a date, either passing it or the flag is enough.
            return planExpired != null && (Date().compareTo(planExpired) > 0 || plan.isExpired)
        }

        @JvmStatic
        fun isWillExpired(plan: Plan): Boolean {
            // Without an expiry date there is never a warning.
            val planExpired = plan.expired ?: return false
            val days = DateUtils.daysBetween(Date(), planExpired)
            // With a limit of 5, a plan that is not expired and has 3 days left by
            // DateUtils.daysBetween warns. At 6 days it does not.
            return !isExpired(plan) && days <= ORG_EXPIRE_WARNING_DAY
        }
    }
}
