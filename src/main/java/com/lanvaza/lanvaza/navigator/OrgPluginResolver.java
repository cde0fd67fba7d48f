/*
 * Turns lanvaza organization URIs into screens. A project-templates URI loads the organization
 * first; on the main thread it then opens the template chooser when the organization is the last
 * used workspace, or otherwise opens Home carrying that organization. Other organization URIs open
 * their screen directly inside a Completable, and anything unrecognised fails with
 * CannotResolveNavigationUriException. Every result is subscribed on the main thread.
 */
package com.lanvaza.lanvaza.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.logic.ProjectTemplateLogic;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.member.NewMemberActivity;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;
import com.lanvaza.lanvaza.organization.report.ReportListActivity;
import com.lanvaza.lanvaza.organization.statistic.OrgStatisticsDetailActivity;
import com.lanvaza.lanvaza.project.promanager.ProjectManagerActivity;
import com.lanvaza.lanvaza.project.template.ChooseProjectTemplateActivity;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrgPluginResolver {
    public Completable resolveOrgPlugin(Context context,Uri uri) {
        String url = uri.toString();
        Completable completable;
        if (ProjectLogic.isProjectTemplatesUrl(url)) {
            String regex = "lanvaza://organization/(\\w+)/projecttemplates/(\\w+)";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find() && context instanceof Activity) {
                final String orgId = matcher.group(1);
                String type = matcher.group(2);
                // The current workspace id is read when the Completable is built, not when the
                // organization arrives.
                String currentOrgId = OrganizationLogic.getLastWorkspaceId();
                OrganizationLogic organizationLogic = new OrganizationLogic();
                ProjectTemplateLogic projectTemplateLogic = new ProjectTemplateLogic();
                completable = organizationLogic.getOrganization(orgId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(organization -> {
                            if (orgId.equals(currentOrgId)) {
                                ChooseProjectTemplateActivity.launch(context, organization, null);
                            } else {
                                // For another organization, Home is brought forward with its id
                                // and the loaded object as extras, and CLEAR_TOP with SINGLE_TOP
                                // reuses an existing Home.
                                Intent intent = new Intent(context, HomeActivity.class);
                                intent.putExtra("orgID", orgId);
                                intent.putExtra("extra_organization", organization);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                context.startActivity(intent);
                            }
                        })
                        .ignoreElements();
            } else {
                completable = Completable.error(new Throwable("ProjectLogic.PROJECT_TEMPLATES_URL error matcher"));
            }
        } else {
            // The dashboard, analytics and members branches cast context to Activity. With any
            // other context those casts throw inside the create block.
            completable = Completable.create(emitter -> {
                if (ProjectLogic.isOrganizationDashboardUrl(url)) {//组织仪表盘
                    OrgStatisticsDetailActivity.startFromUri((Activity) context, uri);
                } else if (ProjectLogic.isOrganizationAnalyticsUrl(url)) {//报表
                    ReportListActivity.startFromUri((Activity) context, uri);
                } else if (ProjectLogic.isOrganizationMembersUrl(url)) {//组织成员
                    NewMemberActivity.startFromUri(((Activity) context), uri);
                } else if (ProjectLogic.isOrganizationProfileUrl(url)) {//组织成员主页profile
                    String regex = "lanvaza://organization/(\\w+)/profile/(\\w+)";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(url);
                    // A profile URI that does not match the two-id form still completes without
                    // opening anything.
                    if (matcher.find()) {
                        final String orgId = matcher.group(1);
                        final String memberId = matcher.group(2);
                        OrgMemberProfileHomeActivity.start(context, orgId, memberId);
                    }
                } else if (ProjectLogic.isOrganizationProjectBoardUrl(url)) {//项目看板
                    ProjectManagerActivity.startFromUri(context, uri);
                } else {
                    emitter.onError(new CannotResolveNavigationUriException());
                    return;
                }
                emitter.onComplete();
            });
        }
        // subscribeOn the main thread makes the create block, and the subscription to
        // getOrganization, start on the main thread.
        return completable.subscribeOn(AndroidSchedulers.mainThread());
    }
}
