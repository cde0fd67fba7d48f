/*
 * Builds a three-level chain of documents in the project's workspace, each created through
 * ThoughtsApi with the previous one's id as its parent. It then asks DocumentDetailViewModel to
 * load the chain for the deepest document. The test checks that childNodes holds two entries and
 * ends with the direct parent.
 */
package com.lanvaza.thoughts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.ProjectJobsTest;

import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.CreateDocumentBody;

import document2.DocumentDetailViewModel;

import org.junit.Test;

import thoughts.api.ThoughtsApi;

/**
 * A child document's title row: DocumentDetailViewModel.loadChildren fills childNodes, whose last
 * entry DocumentDetailFragment shows as the parent ("Attached：..."), with the node's ancestors.
 */
public class ThoughtsParentTest extends ProjectJobsTest {

    private static Node document(Workspace workspace, String title, String parentId) {
        CreateDocumentBody body = new CreateDocumentBody();
        body.title = title;
        // The parent id is passed as given; the chain's first document uses null.
        body._parentId = parentId;
        return ThoughtsApi.get().createDocument(workspace.id, body).blockingFirst();
    }

    @Test
    public void childDocumentLoadsItsParentLast() throws Exception {
        Workspace workspace = ThoughtsApi.get().getWorkspaceByProject(project.get_id(), organization.get_id()).blockingGet();
        Node handbook = document(workspace, "Handbook", null);
        Node onboarding = document(workspace, "Onboarding", handbook._id);
        Node checklist = document(workspace, "Checklist", onboarding._id);

        DocumentDetailViewModel viewModel = new DocumentDetailViewModel();
        viewModel.loadChildren(workspace.id, checklist._id);
        // Loading finishes asynchronously, so the main looper is drained and the thread sleeps in
        // turns, for up to 1000 rounds of about 10 ms, until childrenLoaded turns true.
        for (int i = 0; i < 1000 && !viewModel.childrenLoaded.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Two entries match Checklist's two ancestors, Handbook and Onboarding; only the last
        // entry's title is checked, and it must be the nearest one.
        assertEquals(2, viewModel.childNodes.size());
        assertEquals("Onboarding", viewModel.childNodes.get(viewModel.childNodes.size() - 1).title);
    }
}
