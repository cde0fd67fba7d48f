/*
 * Reduces two app-shell repository calls to plain Booleans by mapping each response's result: the
 * isInstalled flag for an organization's app, and the skipVerifyCode flag of the phone check.
 */
package com.lanvaza.logic

import com.lanvaza.repo.AppShellRepo
import com.lanvaza.repoimpl.AppShellRepoImpl
import io.reactivex.Single

class AppShellLogic {
    private val appShellRepo: AppShellRepo = AppShellRepoImpl()

    fun checkAppInstalled(organizationId: String, appId: String?): Single<Boolean> {
        return appShellRepo.checkAppInstallationOfOrganization(organizationId, appId)
                .map { response -> response.result.isInstalled }
    }

    fun checkPhoneVerified(): Single<Boolean> {
        return appShellRepo.checkPhoneVerified().map { response -> response.result.skipVerifyCode }
    }
}
