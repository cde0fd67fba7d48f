package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.annotation.SuppressLint;

import app.config2.ConfigBuilder;
import app.core.AppInstallationService;
import app.core.ProjectGroup;
import backend.Backend;
import backend.Store;

import api2.ServiceLocator;

import com.google.gson.JsonObject;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.OrgMemberCountResponse;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.utils.SharedPrefProvider;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reports computed from the tasks of the projects joined. */
public class OrganizationReportsTest extends OrganizationJobsTest {

    @Test
    public void reportsCountTheTasksOfTheProjectsJoined() {
        String userId = new AccountLogic().getUserId();
        JsonObject project = new JsonObject();
        project.addProperty("name", "Harbor site");
        project.addProperty("_organizationId", organization.get_id());
        String projectId = backend.store().insert("projects", project).get("_id").getAsString();
        JsonObject member = new JsonObject();
        member.addProperty("_userId", userId);
        member.addProperty("_boundToObjectId", projectId);
        member.addProperty("boundToObjectType", "project");
        backend.store().insert("members", member);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -2);
        task(projectId, false, null, userId);
        task(projectId, false, Store.isoDate(past.getTime()), userId);
        task(projectId, true, null, null);

        ReportResponse report = ServiceLocator.getTaskService().getReport(organization.get_id()).blockingFirst();
        assertEquals("Harbor site", report.getBody().getProjects().get(0).getName());
        ReportSummary summary = new ProjectGroup().getProjectReport(projectId).blockingFirst();
        assertEquals(3, summary.getTotalTasksCount());
        assertEquals(1, summary.getInprogressOntimeTasksCount());
        assertEquals(1, summary.getInprogressDelayTasksCount());
        assertEquals(1, summary.getAccomplishedOntimeTasksCount());
        assertEquals(0, summary.getUnassignedTasksCount());
        assertFalse(report.getBody().getProjects().isEmpty());
    }
}
