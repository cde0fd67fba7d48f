/*
 * Runs email-management actions for EmailView. Add, retry-add, delete, send-verification and
 * set-primary each call AccountLogic, switch to the main thread, show a wait dialog on subscribe
 * and dismiss it on termination before calling back the view. loadEmails refreshes the current
 * user from the session and passes it to the view without opening a dialog itself.
 */
package com.lanvaza.lanvaza.account;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;

import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

public class EmailPresenter extends BasePresenter {

    private EmailView view;
    /**
     * Created in the constructor and used by every action except sendVerifyEmail, which uses the
     * inherited accountLogic.
     */
    private AccountLogic accountLogic2;

    public EmailPresenter(EmailView view) {
        this.view = view;
        this.accountLogic2 = new AccountLogic();
    }

    /**
     * The show helpers ignore their Disposable and are otherwise identical; only the chain that
     * subscribes them differs.
     */
    private void showAddingEmail(Disposable __) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    private void showRetryingEmail(Disposable __) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    private void showDeletingEmail(Disposable __) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    private void showSendingVerify(Disposable __) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    private void hideLoading() throws Exception {
        view.dismissProgressDialog();
    }

    private void showSettingPrimary(Disposable __) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    public void addEmail(String email) {
        accountLogic2.addEmail(email)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showAddingEmail)
                .doOnTerminate(view::dismissProgressDialog)
                .subscribe(view::onEmailAddError);
    }

    public void addEmailRetry(String email) {
        // Sends the same request as addEmail; only the subscribe hook differs.
        accountLogic2.addEmail(email)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showRetryingEmail)
                .doOnTerminate(view::dismissProgressDialog)
                .subscribe(view::onEmailAddError);
    }

    public void deleteEmail(String email) {
        // Deletion follows the same dialog pattern as adding, with onEmailDeleted as the
        // subscriber.
        accountLogic2.deleteEmail(email)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showDeletingEmail)
                .doOnTerminate(view::dismissProgressDialog)
                .subscribe(view::onEmailDeleted);
    }

    public void loadEmails() {
        // session is inherited; no dialog is opened here, but doOnTerminate still dismisses one if
        // the view has shown it.
        session.refreshUser()
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(view::dismissProgressDialog)
                .subscribe(view::onEmailUserLoaded);
    }

    public void sendVerifyEmail(final String email) {
        // hideLoading does the same thing as view::dismissProgressDialog in the other chains.
        accountLogic.sendVerificationEmail(email)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showSendingVerify)
                .doOnTerminate(this::hideLoading)
                .subscribe(view::onEmailVerifyError);
    }

    public void setPrimaryEmail(final String email) {
        // Same pattern as the other actions, with onPrimaryEmailError as the subscriber.
        accountLogic2.setAsPrimaryEmail(email)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showSettingPrimary)
                .doOnTerminate(view::dismissProgressDialog)
                .subscribe(view::onPrimaryEmailError);
    }
}
