/*
 * Forwards user role labels to an account repository. The repository comes from the factory, or
 * the default implementation when that call fails or gives another type.
 */
package com.lanvaza.account.logic

import com.lanvaza.account.repo.AccountRepo
import com.lanvaza.account.repo.AccountRepoFactory
import com.lanvaza.account.repo.AccountRepoImpl
import io.reactivex.Completable

class PreferencesLogic {

    private var accountRepo: AccountRepo

    init {
        this.accountRepo = try {
            AccountRepoFactory.builder.call() as AccountRepo
        } catch (e: Exception) {
            AccountRepoImpl()
        }
    }

    fun sendUserRoleLabels(userId: String, roleLabels: List<String>): Completable {
        return accountRepo.sendUserRoleLabels(userId, roleLabels)
    }
}
