/*
 * Creates a project and can then invite members by email and bind teams to it, reporting to an
 * AddProjectView only after every follow-up request has settled. The two follow-ups run in
 * parallel and coordinate through the isEmailNeedInvite and isTeamNeedInvite flags. Each follow-up
 * sets its flag before starting and clears it when it ends, and whichever ends last calls
 * onAddProjectFinish. All of these callbacks are observed on the main thread, so they run one at a
 * time. The class also loads organizations and resolves a list of emails into Member objects.
 */
package com.lanvaza.lanvaza.presenter;

import android.util.Log;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.UnauthorizedException;
import com.lanvaza.lanvaza.client.data.ProjectData;
import com.lanvaza.lanvaza.client.request.InviteMemberRequest;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.realm.manager.ProjectDataManager;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.AddProjectView;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddProjectPresenter extends BasePresenter {


    /**
     * Holds one entry per email passed to getMembersWithEmails, each starting as a placeholder
     * Member that carries only the email. The list is written from the io thread inside flatMap
     * and from the main thread in memberObserver, which is why those accesses are synchronized.
     */
    private ArrayList<Member> memberList = new ArrayList<>();

    private AddProjectView callback;

    public AddProjectPresenter(AddProjectView callback) {
        this.callback = callback;
    }

    public void addProject(String name, boolean isPublic, String orgId, String category, ArrayList<String> emails, ArrayList<Team> teams) {

        callback.showProgressDialog(R.string.wait);
        ProjectData projectData = new ProjectData();
        projectData.setName(name);
        projectData.setCategory(category);
        projectData.set_organizationId(orgId);
        projectData.setIsPublic(isPublic);
        api.addProject(projectData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Project>() {
                    @Override
                    public void call(Project project) {
                        callback.dismissProgressDialog();
                        if (project != null) {

                            // Both follow-ups are started synchronously within this main-thread
                            // callback. Their completion callbacks are also delivered on the main
                            // thread, so both flags are already set before either one can run, and
                            // neither follow-up can report the project finished while the other is
                            // still pending.
                            if(emails != null && emails.size() > 0) {
                                batchAddMembers(project, emails.toArray(new String[emails.size()]));
                            }
                            if(teams != null && teams.size() > 0) {
                                bindTeamsWithProject(project, teams);
                            }

                            // With no emails and no teams there is nothing to wait for, so this
                            // branch finishes at once. It is the only path here that writes the
                            // project to the local store, using insertIfNotExist.
                            if((emails == null || emails.size() == 0) && (teams == null || teams.size() == 0)) {
                                ProjectDataManager projectDataManager = new ProjectDataManager();
                                projectDataManager.insertIfNotExist(project);
                                callback.dismissProgressDialog();
                                callback.onAddProjectFinish(project);
                            }
                        } else {
                            callback.dismissProgressDialog();
                            MainApp.showToastMsg("sorry, create project failed");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        // UnauthorizedException gets a dedicated organization message; every other
                        // failure gets the generic one.
                        if(throwable instanceof UnauthorizedException) {
                            MainApp.showToastMsg(R.string.msg_organization_expired);
                        }else {
                            MainApp.showToastMsg("sorry, create project failed");
                        }
                    }
                });
    }

    /**
     * Sends all the emails in a single request. Success and failure are handled the same way: the
     * flag is cleared and, if no team binding is still pending, the project is reported as
     * finished. This means a failed invite does not block project creation.
     */
    protected void batchAddMembers(final Project project, String[] emails) {
        isEmailNeedInvite = true;
        InviteMemberRequest request = new InviteMemberRequest();
        request.setEmails(Arrays.asList(emails));
        api.addMembersToProject(project.get_id(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<Member>>() {
                    @Override
                    public void call(ArrayList<Member> member) {
                        isEmailNeedInvite = false;
                        if(!isTeamNeedInvite) {
                            callback.dismissProgressDialog();
                            callback.onAddProjectFinish(project);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isEmailNeedInvite = false;
                        if(!isTeamNeedInvite) {
                            callback.dismissProgressDialog();
                            callback.onAddProjectFinish(project);
                        }
                    }
                });
    }

    /**
     * Issues one bind request per team in parallel through flatMap. TeamObserver reaches
     * onCompleted only after every bind has finished, or reaches onError on the first failure,
     * which ends the whole stream.
     */
    protected void bindTeamsWithProject(final Project project, ArrayList<Team> teams) {
        isTeamNeedInvite = true;
        Observable.from(teams)
                .flatMap(new Func1<Team, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Team team) {
                        return api.bindTeamWithProject(team.get_id(), project.get_id());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamObserver(project));
    }

    /**
     * Passes the organizations to the view on success. On failure it only shows a toast and does
     * not call onLoadOrganizationFinish.
     */
    public void loadOrganizations() {
        api.getOrganizations()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<Organization>>() {
                    @Override
                    public void call(ArrayList<Organization> organizations) {
                        callback.onLoadOrganizationFinish(organizations);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        MainApp.showToastMsg("");
                    }
                });
    }

    /**
     * The list is cleared first so that entries from an earlier call do not carry over. For
     * example, if the emails are [a, b], the lookup for a returns [A] and the lookup for b returns
     * an empty list, memberList ends up as [A, placeholder b].
     */
    public void getMembersWithEmails(ArrayList<String> emails) {
        memberList.clear();
        callback.showProgressDialog(R.string.wait);
        Observable.from(emails)
                .flatMap(new Func1<String, Observable<ArrayList<Member>>>() {
                    @Override
                    public Observable<ArrayList<Member>> call(String s) {
                        Member  member = new Member();
                        member.setEmail(s);
                        synchronized (memberList) {
                            memberList.add(member);
                        }
                        return api.getMemberByEmail(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(memberObserver);

    }

    /**
     * Shared observer for getMembersWithEmails. Both onCompleted and onError give the view the
     * whole memberList, so an error still delivers the placeholders and resolved members that
     * exist at that point.
     */
    private Observer<ArrayList<Member>> memberObserver = new Observer<ArrayList<Member>>() {
        @Override
        public void onCompleted() {
            callback.dismissProgressDialog();
            callback.onLoadMembersFinish(memberList);
        }

        @Override
        public void onError(Throwable e) {
            callback.dismissProgressDialog();
            synchronized (memberList) {
                callback.onLoadMembersFinish(memberList);
            }
        }

        @Override
        public void onNext(ArrayList<Member> member) {
            // A null or empty result leaves the matching placeholder unchanged.
            if(member == null || member.size() <= 0) {
                return;
            }
            // replace the placeholder member that has the same email
            synchronized (memberList) {
                // Only the first member of the result is used. It replaces the first placeholder
                // whose email equals its own, and the result is dropped if no email matches.
                int len = memberList.size();
                for(int i=0; i<len; i++) {
                    Member tempMember = memberList.get(i);
                    if(tempMember.getEmail().equals(member.get(0).getEmail())) {
                        memberList.set(i, member.get(0));
                        return;
                    }
                }
            }

        }
    };


    /**
     * Pending flags for the two follow-ups after project creation. Each flag is cleared whether
     * its request succeeds or fails.
     */
    private boolean isEmailNeedInvite, isTeamNeedInvite;

    /**
     * Receives the merged bind results for a single project. Individual emissions are only logged,
     * while completion and failure both lead to the same finish check against isEmailNeedInvite.
     */
    private class TeamObserver implements Observer<Object> {

        private Project project;

        public TeamObserver(Project project) {
            this.project = project;
        }

        @Override
        public void onCompleted() {
            isTeamNeedInvite = false;
            if(!isEmailNeedInvite) {
                callback.dismissProgressDialog();
                callback.onAddProjectFinish(project);
            }
        }

        @Override
        public void onError(Throwable e) {
            // After the toast, this delegates to onCompleted, so a failed binding still clears
            // isTeamNeedInvite and can let the project finish.
            e.printStackTrace();
            MainApp.showToastMsg("bind team to project failed");
            onCompleted();
        }

        @Override
        public void onNext(Object team) {
            Log.d("Add Member", "");
        }
    }


}
