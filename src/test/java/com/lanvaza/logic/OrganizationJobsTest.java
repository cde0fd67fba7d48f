package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AppInstallationService;
import app.core.ProjectGroup;
import backend.Backend;
import backend.SignedUp;
import backend.Store;

import api2.ServiceLocator;

import com.google.gson.JsonObject;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.OrgMemberCountResponse;
import com.lanvaza.model.response.ReportResponse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The organization jobs through the app's own logic classes, as MainApp sets them up, against the
 * backend replacement started in-process: two accounts, and the second one's new organization.
 * Each job's test is its own class, so that each runs in a new JVM as the app in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OrganizationJobsTest {
    protected Backend backend;
    protected Organization organization;

    @Before
    public void setUp() {
        backend = SignedUp.start("Bo Chen", "Ann Lee");
        organization = new OrganizationLogic()
                .updateOrganization("Blue Harbor Studio", "50", "org:2", "Ann Lee", "+86-13800138000", null)
                .blockingGet();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    protected void task(String projectId, boolean done, String dueDate, String executorId) {
        JsonObject task = new JsonObject();
        task.addProperty("_projectId", projectId);
        task.addProperty("content", "task");
        task.addProperty("isDone", done);
        if (dueDate != null) {
            task.addProperty("dueDate", dueDate);
        }
        if (executorId != null) {
            task.addProperty("_executorId", executorId);
        }
        backend.store().insert("tasks", task);
    }
}
