/*
 * Holds the create-organization form state and performs the creation calls. The name and member
 * range live in LiveData fields set by the activity and are read when creating. Each read of
 * isBtnEnableLiveData builds a new mediator over them, which yields true only when both are
 * non-blank; for example, name "A" with no range gives false. checkPhoneVerified publishes whether
 * a phone check is needed, the caller then picks one of the two createOrg overloads, and either
 * one puts its result into organizationLiveData.
 */
package com.lanvaza.lanvaza.organization.create

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AppInstallationService
import app.core.UserSession
import app.image.AppConfig
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Organization
import schedulers.SchedulerProvider
import lanvaza.error.ErrorConsumer

class CreateOrgViewModel : ViewModel() {

    private val userLogic = UserSession()

    /* 企业成员意向人数 */
    private val memberRangeLiveData = MutableLiveData<String>()

    /* 企业名称 */
    private  val orgNameLiveData = MutableLiveData<String>()

    /* 企业数据实体 */
    private val organizationLiveData = MutableLiveData<Organization>()

    /* 需要手机验证 */
    private val needPhoneCheck = MutableLiveData<Boolean>()

    private val orgLogic = OrganizationLogic()

    /**
     * currentUser is read once, when the view model is constructed; createOrg(account) uses that
     * captured user rather than a refreshed one.
     */
    private val appShellLogic = AppInstallationService()

    /* 当前用户 */
    val user = userLogic.currentUser

    /* 按钮是否是可以点击的 */
    val isBtnEnableLiveData: LiveData<Boolean>
    get() = CombineLatestMediatorLiveData(orgNameLiveData, memberRangeLiveData)
    { name, range -> !name.isNullOrBlank() && !range.isNullOrBlank() }



    /* 创建企业的实体，当创建企业被调用后发出消息 */
    val orgLiveData: LiveData<Organization>
    get() = organizationLiveData

    /**
     * Exposes needPhoneCheck read-only: true asks for phone verification, false means creation can
     * proceed.
     */
    fun needPhoneCheckLiveData(): LiveData<Boolean> = needPhoneCheck

    // 创建组织之前先判断是否已经绑定了手机号
    @SuppressLint("CheckResult")
    fun checkPhoneVerified() {
        // When AppConfig.isMainline() is false, the server check is skipped and false is published
        // at once, so the observer creates the organization immediately.
        if (!AppConfig.isMainline()) {
            needPhoneCheck.value = false
        } else {
            // The server answer is negated before publishing; an answer of true is stored as
            // false, so the activity does not open PhoneCheckActivity.
            appShellLogic.checkPhoneVerified()
                .observeOn(SchedulerProvider.mainThread())
                .doOnError {
                    // Errors are reported here. The empty error callback in subscribe keeps them
                    // from reaching RxJava's global error handler, and needPhoneCheck keeps its
                    // previous value.
                    ErrorConsumer().accept(it)
                }
                .doOnSuccess {
                    // 如果手机号已绑定则不需要绑定手机号
                    needPhoneCheck.value = !it
                }
                .subscribe({ }, { })
        }
    }


    // 先获取用户信息，再用其姓名和手机号创建企业
    fun createOrg() {
        // Both createOrg overloads pass this same constant as the third argument.
        val n = "org:2"
        // The user is refreshed first, so the latest name and login phone are sent along with the
        // form values. Either form value may still be null if it was never set.
        userLogic.refreshUser().flatMap {
            orgLogic.updateOrganization(
                orgNameLiveData.value,
                memberRangeLiveData.value,
                n,
                it.name,
                it.phoneForLogin,
                null
            ).toObservable()
        }
            .observeOn(
                SchedulerProvider.mainThread()
            )
            .doOnError {
                ErrorConsumer().accept(it)
            }
            .subscribe({
                // Posting on the main thread here triggers the activity's event and navigation.
                organizationLiveData.value = it
            }, { })
    }

    fun setMemberRange(memberRange: String) {
        // LiveData.setValue must be called on the main thread; each change re-evaluates any active
        // button-state mediator.
        this.memberRangeLiveData.value = memberRange
    }

    fun setOrgName(name: String) {
        this.orgNameLiveData.value = name
    }
    // 使用手机验证返回的账号创建企业
    fun createOrg(account: String) {
        // Used after PhoneCheckActivity returns an account, which takes the place of the refreshed
        // login phone used by createOrg().
        orgLogic.updateOrganization(
            orgNameLiveData.value,
            memberRangeLiveData.value,
            "org:2",
            user.name,
            account,
            null
        )
            .observeOn(SchedulerProvider.mainThread())
            .doOnError {
                ErrorConsumer().accept(it)
            }
            .doOnSuccess {
                organizationLiveData.value = it
            }
            .subscribe({ }, { })
    }
}
