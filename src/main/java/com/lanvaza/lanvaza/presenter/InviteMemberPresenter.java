/*
 * Adds people or a team to a project, reports the result through InviteMemberView and shows a
 * progress bar while each request runs. Both member invitations send a request holding one email
 * and pass on only the first member the server returns; an empty answer shows the
 * invite_user_existed message instead. On failure the user sees the server's error message when a
 * RetrofitError carries one, and a fixed message otherwise. Results are observed on the main
 * thread.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.InviteMemberRequest;
import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.InviteMemberView;

import java.util.ArrayList;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class InviteMemberPresenter extends BasePresenter {

    private InviteMemberView callback;

    public InviteMemberPresenter(InviteMemberView callback) {
        super();
        this.callback = callback;
    }

    /**
     * Builds a request that holds only this email. When the response is non-empty, only the first
     * returned member goes to inviteMemberSuc.
     */
    public void inviteMember(String projectId, String email) {
        callback.showProgressBar();
        final InviteMemberRequest request = new InviteMemberRequest();
        request.addEmail(email);
        api.addMembersToProject(projectId, request).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<Member>>() {
            @Override
            public void call(ArrayList<Member> members) {
                callback.dismissProgressBar();
                // A null or empty list shows invite_user_existed and does not call the view.
                if(members != null && members.size() > 0) {
                    callback.inviteMemberSuc(members.get(0));
                } else {
                    MainApp.showToastMsg(R.string.invite_user_existed);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressBar();
                // Prefers the message from the server's ErrorData body. A non-Retrofit error, or
                // one whose body parses to null, falls back to invite_user_failed.
                if (throwable instanceof RetrofitError) {
                    ErrorData error = (ErrorData) ((RetrofitError) throwable).getBodyAs(ErrorData.class);
                    if (error != null) {
                        MainApp.showToastMsg(error.message);
                    } else {
                        MainApp.showToastMsg(R.string.invite_user_failed);
                    }
                } else {
                    MainApp.showToastMsg(R.string.invite_user_failed);
                }
            }
        });
    }

    /**
     * Follows the same flow as the email-only overload, but the phone number is not sent; it is
     * only handed back with the member to inviteMemberWithPhoneSuc.
     */
    public void inviteMember(String projectId, String email, final String phone) {
        callback.showProgressBar();
        final InviteMemberRequest request = new InviteMemberRequest();
        request.addEmail(email);
        api.addMembersToProject(projectId, request).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<Member>>() {
            @Override
            public void call(ArrayList<Member> members) {
                callback.dismissProgressBar();
                if(members != null && members.size() > 0) {
                    callback.inviteMemberWithPhoneSuc(members.get(0), phone);
                } else {
                    MainApp.showToastMsg(R.string.invite_user_existed);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressBar();
                if (throwable instanceof RetrofitError) {
                    ErrorData error = (ErrorData) ((RetrofitError) throwable).getBodyAs(ErrorData.class);
                    if (error != null) {
                        MainApp.showToastMsg(error.message);
                    } else {
                        MainApp.showToastMsg(R.string.invite_user_failed);
                    }
                } else {
                    MainApp.showToastMsg(R.string.invite_user_failed);
                }
            }
        });
    }

    /**
     * Binds the team to the project; bindTeamWithProject takes the team id first. The response is
     * ignored, and the requested teamId is returned to the view.
     */
    public void inviteTeam(String projectId, final String teamId) {
        callback.showProgressBar();
        api.bindTeamWithProject(teamId, projectId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                callback.dismissProgressBar();
                callback.inviteTeamSuc(teamId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressBar();
                // Handles errors the same way as the member invites, except that the fallback is a
                // fixed English string rather than a string resource.
                if (throwable instanceof RetrofitError) {
                    ErrorData error = (ErrorData) ((RetrofitError) throwable).getBodyAs(ErrorData.class);
                    if (error != null) {
                        MainApp.showToastMsg(error.message);
                    } else {
                        MainApp.showToastMsg("bind team to project failed");
                    }
                } else {
                    MainApp.showToastMsg("bind team to project failed");
                }
            }
        });
    }

}
