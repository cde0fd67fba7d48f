/*
 * Uploads a small text file into the project's workspace with a raw HTTP POST made as the web
 * client. It then lists the workspace's nodes and copies the file's info into a DownloadTask.
 * DownloadService runs that task until its listener reports state 103, and the file at the task's
 * local path is compared with the uploaded text. A session inserted directly into the backend
 * store supplies the OAuth2 token, and its userId ties the upload to the signed-in account.
 */
package com.lanvaza.thoughts;

import static org.junit.Assert.assertEquals;

import app.core.ProjectJobsTest;

import com.google.gson.JsonObject;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.service.DownloadService;

import download.DownloadTask;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import thoughts.api.ThoughtsApi;

/**
 * The thoughts file job: a file that the web client uploads into the workspace is listed with its
 * info, which leads DownloadService (as FileActivity hands it the task) to the file's bytes.
 */
public class ThoughtsFileTest extends ProjectJobsTest {

    @Test
    public void fileUploadedOnTheWebIsDownloaded() throws Exception {
        Workspace workspace = ThoughtsApi.get().getWorkspaceByProject(project.get_id(), organization.get_id()).blockingGet();
        JsonObject session = new JsonObject();
        session.addProperty("userId", new AccountLogic().getUserId());
        session.addProperty("client", "web");
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "workspaces/" + workspace.id + "/nodes:createFile").openConnection();
        c.setRequestMethod("POST");
        // The token is the generated _id of the session just inserted.
        c.setRequestProperty("Authorization", "OAuth2 " + backend.store().insert("sessions", session).get("_id").getAsString());
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The content travels Base64-encoded; "Week one" is 8 UTF-8 bytes, which is the
            // fileSize asserted below.
            out.write(("{\"title\":\"notes.txt\",\"mimeType\":\"text/plain\",\"data\":\""
                    + Base64.getEncoder().encodeToString("Week one".getBytes(StandardCharsets.UTF_8)) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());

        // get(0) takes the first listed node as the upload, so the workspace is expected to list
        // only this file here.
        Node file = ThoughtsApi.get().listNodes(workspace.id, false, true, 1000, null).blockingFirst().getResult().get(0);
        assertEquals("file notes.txt 8", file.type + " " + file.info.fileName + " " + file.info.fileSize);
        DownloadTask task = new DownloadTask();
        task.fileName = file.info.fileName;
        task.fileKey = file.info.fileKey;
        task.fileType = file.info.fileType;
        task.downloadUrl = file.info.downloadUrl;
        List<Integer> states = new ArrayList<>();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // The listener records every state the service reports for the task.
        service.addListener((t, state) -> states.add(state.state));
        service.startDownload2(task);
        // Polls up to 500 times at 10 ms, about 5 s; if state 103 never arrives the loop ends
        // without failing, and the content check below decides the result.
        for (int i = 0; i < 500 && !states.contains(103); i++) {
            Thread.sleep(10);
        }
        assertEquals("Week one", new String(Files.readAllBytes(new File(task.localPath).toPath()), StandardCharsets.UTF_8));
    }
}
