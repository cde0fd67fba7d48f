/*
 * Holds the state of the create-organization flow, runs its network calls and publishes results to
 * the UI through MutableLiveData. getPhoneInfo loads the current user and then the user's
 * organizations. From them it decides whether the phone step can be skipped, records phone and
 * email status, prefills the contact fields of organizationInfo and collects existing organization
 * ids into orgIDs. getOrgVerifyCode and verifyOrgVCode send and check a phone code of the
 * ORGANIZATION type and flag success in LiveData. createOrg submits organizationInfo, so its
 * fields must be filled first; on success it posts a CreateOrgFinishEvent, publishes the new
 * organization and records an analytics event.
 */
package com.lanvaza.lanvaza.organization.create;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;

import com.lanvaza.account.logic.AccountFormatters;
import com.lanvaza.account.model.VerifyCodeResult;
import com.lanvaza.logic.TokenStore;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.AlternativeEmail;
import com.lanvaza.model.Organization;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.Constants;
import app.common.Analytics;
import app.common.Analytics;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * 创建组织页面用于取数据和写数据的ViewModel
 */
public final class CreateOrganizationViewModel extends AndroidViewModel {

    public CreateOrganizationViewModel(Application mApplication) {
        super(mApplication);
    }

    /**
     * 组织接口类
     */
    private OrganizationLogic organizationLogic = new OrganizationLogic();

    public final OrganizationLogic getOrganizationLogic() {
        return organizationLogic;
    }

    public final void setOrganizationLogic(OrganizationLogic organizationLogic) {
        this.organizationLogic = organizationLogic;
    }

    /**
     * 账户接口类
     */
    private AccountFormatters accountLogic = new AccountFormatters();

    public final AccountFormatters getAccountLogic() {
        return accountLogic;
    }

    public final void setAccountLogic(AccountFormatters accountLogic) {
        this.accountLogic = accountLogic;
    }

    /**
     * 用户接口类
     */
    private TokenStore userLogic = new TokenStore();

    public final TokenStore getUserLogic() {
        return userLogic;
    }

    public final void setUserLogic(TokenStore userLogic) {
        this.userLogic = userLogic;
    }

    /**
     * 是否获取验证码成功
     */
    private final MutableLiveData<Boolean> isGetCodeSuc = new MutableLiveData();

    public final MutableLiveData<Boolean> isGetCodeSuc() {
        return isGetCodeSuc;
    }

    /**
     * 是否校验验证码成功
     */
    private final MutableLiveData<Boolean> isVerifyCodeSuc = new MutableLiveData();

    public final MutableLiveData<Boolean> isVerifyCodeSuc() {
        return isVerifyCodeSuc;
    }

    /**
     * 组织信息
     */
    private final MutableLiveData<Organization> organization = new MutableLiveData();

    public final MutableLiveData<Organization> getOrganization() {
        return organization;
    }

    /**
     * 可获取到，则不需要验证手机
     */
    private final MutableLiveData<Boolean> skipVerifyPhone = new MutableLiveData();

    /**
     * Set only in getPhoneInfo, and null until that user request emits.
     */
    public final MutableLiveData<Boolean> getSkipVerifyPhone() {
        return skipVerifyPhone;
    }

    /**
     * Inputs for createOrg, which reads name, desired member count, trial type, contact name,
     * contact phone and district code from it. getPhoneInfo overwrites contact phone, email and
     * contact name with the current user's values.
     */
    private OrganizationInfo organizationInfo = new OrganizationInfo(null, null, null, null, null, null, null, 127, null);

    public final OrganizationInfo getOrganizationInfo() {
        return this.organizationInfo;
    }

    public final void setOrganizationInfo(OrganizationInfo organizationInfo) {
        this.organizationInfo = organizationInfo;
    }

    /**
     * Read only by createOrg, where true selects the name-step analytics segment ahead of the
     * phone check.
     */
    private boolean skipFromBeginning;

    public final boolean getSkipFromBeginning() {
        return this.skipFromBeginning;
    }

    public final void setSkipFromBeginning(boolean skipFromBeginning) {
        this.skipFromBeginning = skipFromBeginning;
    }

    /**
     * 是否填写了手机
     */
    private boolean isPhoneVerified;

    /**
     * Set by getPhoneInfo to true when the user's login phone is non-blank.
     */
    public final boolean isPhoneVerified() {
        return this.isPhoneVerified;
    }

    public final void setPhoneVerified(boolean isPhoneVerified) {
        this.isPhoneVerified = isPhoneVerified;
    }

    /**
     * 是否验证了邮箱
     */
    private boolean isEmailVerified;

    /**
     * Set by getPhoneInfo, and false when the user has no email in state 1.
     */
    public final boolean isEmailVerified() {
        return this.isEmailVerified;
    }

    public final void setEmailVerified(boolean isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    /**
     * Comma-joined ids of the user's existing organizations, e.g. ids a and b give "a,b". It stays
     * empty until the organization request in getPhoneInfo emits.
     */
    private String orgIDs = "";

    public final String getOrgIDs() {
        return this.orgIDs;
    }

    public final void setOrgIDs(String orgIDs) {
        this.orgIDs = orgIDs;
    }

    /**
     * 获取默认组织名称
     */
    public final String getDefaultOrganizationName(Context context) {
        // The user's name is the only argument for the format template, so the template's first
        // placeholder receives it.
        String str = context.getString(R.string.default_organization_name);
        Object[] objArray = new Object[1];
        SimpleUser user = this.userLogic.getUser();
        objArray[0] = user.getName();
        return String.format(str, Arrays.copyOf(objArray, objArray.length));
    }

    /**
     * 获取组织手机验证码
     *
     * @param phone 手机
     */
    public final void getOrgVerifyCode(String phone) {
        // Success only sets isGetCodeSuc to true, on the main thread as LiveData setValue
        // requires. Failure shows a fixed toast and leaves the value unchanged.
        accountLogic.sendVerifyCode(phone, AccountFormatters.VerificationType.ORGANIZATION)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public final void run() {
                        isGetCodeSuc().setValue(true);
                    }
                }, (Consumer) VerifyCodeErrorHandler.INSTANCE);
    }

    /**
     * 校验组织手机验证码
     *
     * @param phoneNum 手机
     * @param vCode  验证码
     */
    public final void verifyOrgVCode(String phoneNum, String vCode) {
        // Same pattern as getOrgVerifyCode: any result sets isVerifyCodeSuc to true, and a failure
        // toasts the error message instead.
        accountLogic.verifyCode(phoneNum, vCode, AccountFormatters.VerificationType.ORGANIZATION)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer) new Consumer<VerifyCodeResult>() {
                    @Override
                    public final void accept(VerifyCodeResult it) {
                        isVerifyCodeSuc().setValue(true);
                    }
                }, (Consumer) VerifyOrgCodeErrorHandler.INSTANCE);
    }

    /**
     * 创建组织
     */
    public final void createOrg() {
        organizationLogic.createOrganization(organizationInfo.getName(), organizationInfo.getDesiredMemberCount(),
                organizationInfo.getTrialType(), organizationInfo.getContactName(), organizationInfo.getContactPhone(),
                organizationInfo.getDistrictCode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer) new Consumer<Organization>() {
                    @Override
                    public final void accept(Organization result) {
                        Organization org = result;
                        EventBus.post(new CreateOrgFinishEvent(org));
                        getOrganization().setValue(org);
                        Analytics.EventBuilder event = Analytics.newEvent();
                        // Analytics segment priority: skipFromBeginning gives the name step;
                        // otherwise a true skipVerifyPhone gives the type step; otherwise the
                        // phone step. Boolean.TRUE.equals treats a skipVerifyPhone that
                        // getPhoneInfo never set (null) as false, so that case falls to the phone
                        // step.
                        if (getSkipFromBeginning()) {
                            event.putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_name_step);
                        } else {
                            if (Boolean.TRUE.equals(getSkipVerifyPhone().getValue())) {
                                event.putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_type_step);
                            } else {
                                event.putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_phone_step);
                            }
                        }
                        // The trial type from organizationInfo is sent as the category property.
                        event.putResource(R.string.a_eprop_page, R.string.a_page_create_org).put(R.string.a_eprop_type, "organization").putPropertyValue(R.string.a_eprop_category, getOrganizationInfo().getTrialType()).track(R.string.a_event_added_content);
                    }
                }, (Consumer) CreateOrgErrorHandler.INSTANCE);
    }

    /**
     * 获取用户手机号,将用户信息改造成一个Completable，依次执行多个上游
     */
    public final Completable getPhoneInfo() {
        // concatArray subscribes to the user source first and to the organizations source only
        // after it completes, so an error in the user fetch ends the Completable without loading
        // organizations. ignoreElements drops the emitted values; the work happens in the doOnNext
        // callbacks, which run only once the caller subscribes.
        Completable phoneInfo = Completable.concatArray(userLogic.fetchUser()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer) new Consumer<User>() {
                    @Override
                    public final void accept(User user) {
                        User currentUser = user;
                        String phoneForLogin = currentUser.getPhoneForLogin();
                        // True when the login phone is non-blank, or when
                        // Constants.shouldVerifyPhone() is false. For example, a null phone with
                        // shouldVerifyPhone() true gives false.
                        skipVerifyPhone.setValue(!(phoneForLogin == null || StringsKt.isBlank(phoneForLogin)) || !Constants.shouldVerifyPhone());
                        CharSequence phone = currentUser.getPhoneForLogin();
                        setPhoneVerified(!(phone == null || StringsKt.isBlank(phone)));
                        // 有任一已验证的邮箱即视为邮箱已验证
                        boolean emailVerified = false;
                        // The loop stops at the first email with state 1.
                        for (Object item : currentUser.getEmails()) {
                            AlternativeEmail email = (AlternativeEmail) item;
                            if (email.getState() == 1) {
                                emailVerified = true;
                                break;
                            }
                        }
                        setEmailVerified(emailVerified);
                        // These overwrite whatever contact values organizationInfo held before,
                        // each time getPhoneInfo's user source emits.
                        organizationInfo.setContactPhone(currentUser.getPhoneForLogin());
                        organizationInfo.setEmail(currentUser.getEmail());
                        organizationInfo.setContactName(currentUser.getName());
                    }
                })
                .ignoreElements(),
                organizationLogic.getOrganizations().map((Function) OrganizationListMapper.INSTANCE)
                        .doOnNext((Consumer) new Consumer<List<Organization>>() {
                            // There is no observeOn here, so this callback runs on the thread the
                            // organizations request emits on; it only writes the plain orgIDs
                            // field.
                            @Override
                            public final void accept(List<Organization> organizations) throws IOException {
                                List<Organization> organizationsList = organizations;
                                CreateOrganizationViewModel model = CreateOrganizationViewModel.this;
                                // A limit of -1 disables truncation, so every id is joined and the
                                // "..." marker never appears.
                                model.setOrgIDs(CollectionsKt.joinToString(organizationsList, ",", "", "", -1, "...", OrgIdSelector.INSTANCE));
                            }
                        }).ignoreElements());
        return phoneInfo;
    }
}
