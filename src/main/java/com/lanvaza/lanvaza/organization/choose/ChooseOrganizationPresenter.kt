/*
 * Loads the organizations and decides whether a picked one can be entered, reporting back through
 * ChooseOrganizationView. Failures from either call go to handleError.
 */
package com.lanvaza.lanvaza.organization.choose

import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Organization
import com.lanvaza.lanvaza.common.BasePresenter
import app.core.AppInstallationService
import io.reactivex.android.schedulers.AndroidSchedulers

class ChooseOrganizationPresenter(private  val view : ChooseOrganizationView):BasePresenter() {
    private val organizationLogic = OrganizationLogic()
    private val organizationRepository = AppInstallationService()
    fun loadOrganizations(){
        // Results are moved onto the AndroidSchedulers.mainThread() scheduler before the view is touched.
        organizationLogic.getOrganizations().observeOn(AndroidSchedulers.mainThread()).subscribe({
            view.showOrganizations(it.result)
        },{
            handleError(it)
        })
    }
    fun setCurrentOrgId(orgId:String){
        organizationLogic.saveLastWorkspaceId(orgId)
    }
    fun selectOrganization(org:Organization){
        // A personal organization counts as installed without any check. For any other,
        // checkAppInstallation is called with the organization id, and its boolean result is
        // passed to the view on the main thread.
        if (OrganizationLogic.isPersonalOrganization(org)){
            view.onOrganizationSelected(true,org)
        }else {
            organizationRepository.checkAppInstallation(org._id, null).observeOn(AndroidSchedulers.mainThread()).subscribe({
                view.onOrganizationSelected(it,org)
            }, { handleError(it) })
        }
    }
}
