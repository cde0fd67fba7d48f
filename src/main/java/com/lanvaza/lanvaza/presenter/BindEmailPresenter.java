/*
 * Drives the email-binding screen: each public method starts one call on the inherited api client,
 * runs it on an RxJava IO thread and delivers the outcome to the BindEmailView on the Android main
 * thread. Every method except getPersonInfo first shows a wait dialog. Every success and failure
 * handler dismisses the dialog before doing anything else, so it closes whatever the result.
 * Failures reach the user only as a toast, and only when the throwable is a RetrofitError whose
 * body getBodyAs turns into a non-null ErrorData. No error callback reaches the view, and the
 * methods share nothing but the callback.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.response.BindEmailResponse;
import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.model.AlternativeEmail;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.BindEmailView;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BindEmailPresenter extends BasePresenter {

    /**
     * View that receives every result; it is assigned only in the constructor and read from the
     * main-thread handlers.
     */
    private BindEmailView callback;

    public BindEmailPresenter(BindEmailView callback) {
        this.callback = callback;
    }

    /**
     * Loads the user and passes it to getUserInfoSuc. Unlike the other methods it does not show
     * the wait dialog, yet both of its handlers still dismiss it.
     */
    public void getPersonInfo() {
        // subscribeOn moves the network request onto the IO scheduler, and observeOn moves both
        // handlers below onto the main thread, where the view may touch its widgets.
        api.loadUser().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        callback.dismissProgressDialog();
                        callback.getUserInfoSuc(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        // Only a RetrofitError carries a response body to read. Any other
                        // throwable, or a null result from getBodyAs, ends with just the dialog
                        // dismissed and nothing shown.
                        if (throwable instanceof RetrofitError) {
                            ErrorData errorData = (ErrorData) ((RetrofitError)
                                    throwable).getBodyAs(ErrorData.class);
                            if (errorData != null) MainApp.showToastMsg(errorData.toString());
                        }
                    }
                });
    }


    /**
     * Adds an email address for the user and hands the server's BindEmailResponse to
     * addAlternativeEmailSuc.
     */
    public void addAlternativeEmail(final String _emailId) {
        callback.showProgressDialog(R.string.wait);
        api.addEmail(_emailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BindEmailResponse>() {
                    @Override
                    public void call(BindEmailResponse bindEmailResponse) {
                        callback.dismissProgressDialog();
                        callback.addAlternativeEmailSuc(bindEmailResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        if (throwable instanceof RetrofitError) {
                            ErrorData errorData = (ErrorData) ((RetrofitError)
                                    throwable).getBodyAs(ErrorData.class);
                            // This handler toasts the message field of ErrorData, while the other
                            // handlers in this class toast the whole object's toString().
                            if (errorData != null) MainApp.showToastMsg(errorData.message);
                        }
                    }
                });
    }

    /**
     * Sends the same addEmail request as addAlternativeEmail and reports success through the same
     * addAlternativeEmailSuc callback. The error toast here uses toString() instead of the message
     * field.
     */
    public void addPrimaryEmail(final String _emailId) {
        callback.showProgressDialog(R.string.wait);
        api.addEmail(_emailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BindEmailResponse>() {
                    @Override
                    public void call(BindEmailResponse bindEmailResponse) {
                        callback.dismissProgressDialog();
                        callback.addAlternativeEmailSuc(bindEmailResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        if (throwable instanceof RetrofitError) {
                            ErrorData errorData = (ErrorData) ((RetrofitError)
                                    throwable).getBodyAs(ErrorData.class);
                            if (errorData != null) MainApp.showToastMsg(errorData.toString());
                        }
                    }
                });
    }

    /**
     * Asks the server to send a verification email to the given address. The response body is
     * ignored, and its arrival alone triggers sendVerificationEmailSuc.
     */
    public void sendVerificationEmail(final String _emailId) {
        callback.showProgressDialog(R.string.wait);
        api.sendVerificationEmail(_emailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callback.dismissProgressDialog();
                        callback.sendVerificationEmailSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        if (throwable instanceof RetrofitError) {
                            ErrorData errorData = (ErrorData) ((RetrofitError)
                                    throwable).getBodyAs(ErrorData.class);
                            if (errorData != null) MainApp.showToastMsg(errorData.toString());
                        }
                    }
                });
    }

    /**
     * Deletes the given address and passes the returned BindEmailResponse to deleteEmailSuc.
     */
    public void deleteAlternativeEmail(String _emailId) {
        callback.showProgressDialog(R.string.wait);
        api.deleteEmail(_emailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BindEmailResponse>() {
                    @Override
                    public void call(BindEmailResponse bindEmailResponse) {
                        callback.dismissProgressDialog();
                        callback.deleteEmailSuc(bindEmailResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        if (throwable instanceof RetrofitError) {
                            ErrorData errorData = (ErrorData) ((RetrofitError)
                                    throwable).getBodyAs(ErrorData.class);
                            if (errorData != null) MainApp.showToastMsg(errorData.toString());
                        }
                    }
                });
    }

    /**
     * Marks emailId as the primary address. The server returns the resulting AlternativeEmail,
     * which goes to setAsPrimaryEmailSuc.
     */
    public void setAsPrimaryEmail(String emailId) {
        callback.showProgressDialog(R.string.wait);
        api.setAsPrimaryEmail(emailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlternativeEmail>() {
                    @Override
                    public void call(AlternativeEmail email) {
                        callback.dismissProgressDialog();
                        callback.setAsPrimaryEmailSuc(email);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        if (throwable instanceof RetrofitError) {
                            ErrorData errorData = (ErrorData) ((RetrofitError)
                                    throwable).getBodyAs(ErrorData.class);
                            if (errorData != null) MainApp.showToastMsg(errorData.toString());
                        }
                    }
                });

    }
}
