/*
 * Receives the result of a finished sign-in, sign-up or WeChat bind and runs the screens that
 * follow it. onCreate first subscribes to bus events, then passes the launching intent to
 * AccountFacade.handleIntent, which calls back one of the IAccountHandler methods. The sign-in and
 * sign-up callbacks each build a Completable that enters the workspace or sets up an organization,
 * then concatenate a set-password prompt for mobile logins. The hasEnterApp flag, set by
 * LoginEvent, stops a later organization-creation event from entering the workspace a second time.
 */
package com.lanvaza.account;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.common.Analytics;
import app.image.AppConfig;
import app.guide.GuideStateStore;
import app.notification3.DefaultAppSettingProvider;
import app.rxbus.RxBus;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.account.resetpassword.SetPasswordActivity;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.account.tools.AccountConstant;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.domain.grayscale.GrayscaleService;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.organization.create.CreateOrgActivity;
import com.lanvaza.lanvaza.organization.create.CreateOrgFinishEvent;
import com.lanvaza.lanvaza.project.template.SelectProjectTemplateActivity;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import schedulers.SchedulerProvider;

import login.LoginEvent;

import com.lanvaza.lanvaza.project.template.SelectProjectTemplateCancelEvent;

import rxutil.EmptyConsumers;

public class AccountEntryActivity extends AppCompatActivity implements IAccountHandler {

  private final OrganizationLogic organizationLogic = new OrganizationLogic();
  private final AccountLogic accountLogic = new AccountLogic();
  /**
   * Fallback api type that AccountFacade.handleIntent uses when the intent has no account_api_type
   * extra.
   */
  public static final int DEFAULT_API_TYPE = 0;
  private static final String TAG = "AccountEntryActivity";
  private final CompositeDisposable mCompositeSubscription = new CompositeDisposable();
  /**
   * Boxed but initialised to false, so it is never null; it becomes true once a LoginEvent arrives
   * and then stays true.
   */
  private Boolean hasEnterApp = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The bus subscriptions are registered before handleIntent runs, so they are already in place
    // for any events raised by the flows it starts.
    mCompositeSubscription.add(
      RxBus.observeEvents(CreateOrgFinishEvent.class).subscribe(event -> {
        // A finish event without an organization falls back to the workspace, but only if no
        // LoginEvent has been seen yet.
        if (event.getOrg() == null && !hasEnterApp) {
          MainApp.subscribeWorkspace(this);
        }
      }));
    mCompositeSubscription.add(RxBus.observeEvents(SelectProjectTemplateCancelEvent.class)
      .subscribe(__ -> MainApp.subscribeWorkspace(this)));
    mCompositeSubscription.add(RxBus.observeEvents(LoginEvent.class)
      .subscribe(__ -> {
        hasEnterApp = true;
      }));
    AccountFacade.handleIntent(getIntent(), this);
  }

  @Override
  protected void onDestroy() {
    // Disposes only the bus subscriptions; the flows started in the callbacks are not held in this
    // container.
    mCompositeSubscription.dispose();
    super.onDestroy();
  }

  @Override
  public void onSignInSuccess(int apiType, AccountAuthRes res) {
    // The res argument is not used here; concatArray subscribes to the password prompt only after
    // the workspace flow completes, so an error in that flow skips the prompt.
    Completable workspaceFlow =
      MainApp.buildWorkspaceFlow(this);
    Completable setPasswordPrompt =
      promptSetPasswordPageIfNecessary(apiType);
    Completable.concatArray(workspaceFlow, setPasswordPrompt).subscribe(EmptyConsumers.empty());
  }

  @Override
  public void onSignUpSuccess(int apiType, AccountAuthRes res) {
    // Sign-up tracks an analytics event and saves the guide state before the organization or
    // workspace flow starts.
    Analytics.newEvent().track(R.string.text_account_entry_activity_3b1);
    GuideStateStore.saveUpdatedVersionWithMode(this, true);
    Completable signUpFlow =
      doOnSignUpSuccess(res);
    Completable setPasswordPrompt =
      promptSetPasswordPageIfNecessary(apiType);
    Completable.concatArray(signUpFlow, setPasswordPrompt).subscribe(EmptyConsumers.empty());
  }

  /**
   * Chooses one of three paths: mainline builds refresh grayscale flags first, others with signup
   * templates on and the personal workspace off open the template picker, and all remaining cases
   * enter the workspace.
   */
  private Completable doOnSignUpSuccess(AccountAuthRes res) {
    if (AppConfig.isMainline()) {
      return GrayscaleService.INSTANCE.refreshGrayscale(true)
        .subscribeOn(Schedulers.io())
        .observeOn(SchedulerProvider.mainThread())
        .andThen(Completable.defer(() -> {
      if (GrayscaleFeatures.INSTANCE.isPersonalWorkspaceEnabled()) {
        return MainApp.buildWorkspaceFlow(this);
      }

      // A null res, a null account info or a null name all become "", so the default organization
      // name is formatted with an empty name.
      AccountInfo accountInfo = res != null ? res.getAccountInfo() : null;
      String name = (accountInfo != null) ? accountInfo.getName() : "";
      if (name == null) {
        name = "";
      }
      String orgName = String.format(getString(com.lanvaza.todo.R.string.account_default_organization_name), name);
      return organizationLogic.updateOrganization(orgName, null, null, null, null, null)
        .observeOn(SchedulerProvider.mainThread())
        .doOnError(throwable -> CreateOrgActivity.gotoCreateOrgActivity(this))
        .doOnSuccess(org -> {
          if (org.get_id() == null) {
            CreateOrgActivity.gotoCreateOrgActivity(this);
          } else {
            SelectProjectTemplateActivity.startWithOrganization(this, org);
          }
        }).ignoreElement();
        }));
    } else if (DefaultAppSettingProvider
          .getInstance().getSetting().signupTemplateProjects && !GrayscaleFeatures.INSTANCE.isPersonalWorkspaceEnabled() ) {
      return Completable.fromAction(() -> {
        SelectProjectTemplateActivity.launch(this);
      }).subscribeOn(SchedulerProvider.mainThread());
    } else {
      return MainApp.buildWorkspaceFlow(this);
    }
  }

  /**
   * Fetches account info and observes it on the main thread; a forced set-password screen opens
   * only for mobile sign-in or sign-up when hasPassword is null or false, e.g. TYPE_SIGN_IN_MOBILE
   * with hasPassword null prompts.
   */
  private Completable promptSetPasswordPageIfNecessary(int apiType) {
    return accountLogic.getAccountInfo().observeOn(SchedulerProvider.mainThread())
      .doOnSuccess(accountInfo -> {
        if (isAccessingWithMobile(apiType) && (accountInfo.getHasPassword() == null ||
          !accountInfo.getHasPassword())) {
          SetPasswordActivity.startForceSet(this, accountInfo.getName(), null,
            getString(R.string.account_set_password_tip));
        }
      }).ignoreElement();
  }

  private boolean isAccessingWithMobile(int apiType) {
    return apiType == AccountConstant.TYPE_SIGN_IN_MOBILE || apiType == AccountConstant.TYPE_SIGN_UP_MOBILE;
  }

  @Override
  public void bindWeChatSuccess() {
    // A successful bind enters the workspace; a failed bind does nothing.
    MainApp.subscribeWorkspace(this);
  }

  @Override
  public void bindWeChatFail() {

  }
}
