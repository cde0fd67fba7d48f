/*
 * Display callbacks for progress dialogs, progress bars and errors, which the account view
 * interfaces extend.
 */
package com.lanvaza.account.base;

public interface AccountBaseView {

    void showProgressDialog(int stringId);

    void dismissProgressDialog();

    void showErrorMessage(Throwable throwable);

    void showNetWorkErrorMessage();

    void showProgressBar();

    void dismissProgressBar();
}
