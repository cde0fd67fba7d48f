/*
 * Builds the grouped project list shown by a ProjectChooseView. getProjects fetches organizations
 * and, only after that succeeds, projects, so the progress bar stays up across both requests and
 * either failure ends it with a toast. makeProjectListShowInfoList sorts the projects by pinyin
 * and flattens them into one ordered list of project and group pairs: starred projects under a
 * synthetic star group, then personal projects, then projects of known organizations, then
 * projects whose organization was not returned. The group labels come from string resources read
 * through the stored Context.
 */
package com.lanvaza.lanvaza.presenter;

import android.content.Context;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.ProjectListShowInfo;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.ProjectChooseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProjectChoosePresenter extends BasePresenter {

    private ProjectChooseView callback;
    /**
     * Used only to read the labels of the synthetic groups.
     */
    private Context context;

    public ProjectChoosePresenter(ProjectChooseView callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    public void getProjects() {
        callback.showProgressBar();
        api.getOrganizations().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Organization>>() {
                    @Override
                    public void call(final ArrayList<Organization> organizations) {
                        // Nested inside the organizations callback, so the organization list is
                        // already at hand when the projects arrive.
                        api.getProjects().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<ArrayList<Project>>() {
                                    @Override
                                    public void call(ArrayList<Project> projects) {
                                        callback.dismissProgressBar();
                                        // A null project list is handled like a failure; an empty
                                        // one still yields an empty list.
                                        if (null != projects) {
                                            List<ProjectListShowInfo> showInfo = makeProjectListShowInfoList(projects, organizations);
                                            callback.onLoadProjectsFinish(showInfo);
                                        } else {
                                            MainApp.showToastMsg("get Projects Failed");
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        callback.dismissProgressBar();
                                        MainApp.showToastMsg("get Projects Failed");
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        MainApp.showToastMsg("get Organizations Failed");
                    }
                });
    }

    /**
     * Sorts projects in place, so the order of the caller's list changes too.
     */
    private List<ProjectListShowInfo> makeProjectListShowInfoList(List<Project> projects, List<Organization> organizations) {
        List<ProjectListShowInfo> result = new ArrayList<>();
        // Index of organizations by id; when two share an id, the later one wins.
        Map<String, Organization> orgMap = new HashMap<>();
        for (Organization org : organizations) {
            orgMap.put(org.get_id(), org);
        }
        // Synthetic groups with fixed ids, not backed by any fetched organization.
        Organization starOrg = new Organization();
        starOrg.set_id("STAR_PROJECT_GROUP_ID");
        starOrg.setName(context.getString(R.string.starred_projects_upcase));

        Organization myOrg = new Organization();
        myOrg.set_id("MY_PROJECT_GROUP_ID");
        myOrg.setName(context.getString(R.string.my_projects_upcase));

        Organization otherOrg = new Organization();
        otherOrg.set_id("PROJECT_GROUP_OTHER_ID");
        otherOrg.setName(context.getString(R.string.other_projects_upcase));


        List<ProjectListShowInfo> myPros = new ArrayList<>();
        List<ProjectListShowInfo> orgPros = new ArrayList<>();
        Map<String, List<ProjectListShowInfo>> orgGroups = new LinkedHashMap<>();
        List<ProjectListShowInfo> otherPros = new ArrayList<>();

        Collections.sort(projects, new Comparator<Project>() {
            @Override
            public int compare(Project lhs, Project rhs) {
                String aName = lhs.getName();
                String bName = rhs.getName();
                // Pinyin ascending when both names are non-blank; if either name is blank, the
                // pair compares as equal.
                return (StringUtils.isNotBlank(aName) && StringUtils.isNotBlank(bName)) ? lhs.getPinyin().compareTo(rhs.getPinyin()) : 0;
            }
        });

        for (Project project : projects) {
            // A starred project whose hasRight is not -1 gets an extra entry at the top under the
            // star group and still appears again in its own group. For example, a starred project
            // P in known organization o1 yields star:P first and o1:P later.
            if (project.isStar() && -1 != project.getHasRight()) {
                ProjectListShowInfo info1 = new ProjectListShowInfo();
                info1.setProject(project);
                info1.setOrganization(starOrg);
                result.add(info1);
            }

            ProjectListShowInfo info = new ProjectListShowInfo();
            info.setProject(project);

            // A blank organization id marks a personal project, which is dropped when hasRight is
            // -1; projects in the organization and other groups are kept whatever their hasRight.
            if (StringUtils.isBlank(project.get_organizationId())) {
                info.setOrganization(myOrg);
                if (-1 != project.getHasRight()) myPros.add(info);
            } else if (!orgMap.containsKey(project.get_organizationId())) {
                info.setOrganization(otherOrg);
                otherPros.add(info);
            } else {
                info.setOrganization(orgMap.get(project.get_organizationId()));
                // Each organization's group keeps the pinyin order; groups follow the order in
                // which their organizations first appear.
                if (!orgGroups.containsKey(project.get_organizationId())) {
                    orgGroups.put(project.get_organizationId(), new ArrayList<ProjectListShowInfo>());
                }
                orgGroups.get(project.get_organizationId()).add(info);
            }
        }
        for (List<ProjectListShowInfo> group : orgGroups.values()) {
            orgPros.addAll(group);
        }
        // Final order: starred entries, personal projects, organization groups, then other
        // projects; each section keeps the pinyin order from the sort.
        result.addAll(myPros);
        for (ProjectListShowInfo p : orgPros) {
            result.add(p);
        }
        for (ProjectListShowInfo p : otherPros) {
            result.add(p);
        }
        return result;
    }

    /**
     * Applies the same pinyin sort in place; a null list gives null.
     */
    private List<Project> sortProjects(List<Project> projects) {
        if (projects == null) {
            return null;
        } else {
            Collections.sort(projects, new Comparator<Project>() {
                @Override
                public int compare(Project lhs, Project rhs) {
                    String aName = lhs.getName();
                    String bName = rhs.getName();
                    return (StringUtils.isNotBlank(aName) && StringUtils.isNotBlank(bName)) ? lhs.getPinyin().compareTo(rhs.getPinyin()) : 0;
                }
            });
            return projects;
        }
    }
}
