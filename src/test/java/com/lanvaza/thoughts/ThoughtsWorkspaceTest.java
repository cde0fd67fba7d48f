/*
 * Looks up the project's workspace through ThoughtsApi and checks its name and the caller's role
 * id. It then creates a folder at the top with a document inside it and lists both levels, to
 * confirm each node appears only under its own parent. titles flattens nodes to "type title"
 * strings, so a whole level compares as a single list string.
 */
package com.lanvaza.thoughts;

import static org.junit.Assert.assertEquals;

import app.core.ProjectJobsTest;

import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.CreateDocumentBody;
import com.lanvaza.thoughts.model.request.CreateFolderBody;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import thoughts.api.ThoughtsApi;

/**
 * The thoughts tab's job through ThoughtsApi as the workspace screens call it: the project's
 * workspace, a folder at the top and a document in it, each listed where it was put.
 */
public class ThoughtsWorkspaceTest extends ProjectJobsTest {

    private static List<String> titles(List<Node> nodes) {
        List<String> titles = new ArrayList<>();
        for (Node node : nodes) {
            titles.add(node.type + " " + node.title);
        }
        return titles;
    }

    @Test
    public void projectWorkspaceHoldsAFolderWithADocument() {
        ThoughtsApi api = ThoughtsApi.get();
        Workspace workspace = api.getWorkspaceByProject(project.get_id(), organization.get_id()).blockingGet();
        assertEquals("Apollo", workspace.name);
        // The role is compared by the _id the backend returns for it.
        assertEquals("000000000000000000010000", api.getMyRole(workspace.id).blockingGet()._id);

        Node folder = api.createFolder(workspace.id, new CreateFolderBody("Guides", "", null, true)).blockingFirst();
        CreateDocumentBody body = new CreateDocumentBody();
        body.title = "Onboarding";
        body._parentId = folder._id;
        api.createDocument(workspace.id, body).blockingFirst();

        // The top-level listing, with null as the parent, shows only the folder and not the
        // document nested inside it.
        assertEquals("[folder Guides]",
                titles(api.listNodes(workspace.id, false, false, 1000, null).blockingFirst().getResult()).toString());
        // Listing with the folder's id as the parent returns the document created there.
        assertEquals("[document Onboarding]",
                titles(api.listNodes(workspace.id, true, true, 1000, folder._id).blockingFirst().getResult()).toString());
    }
}
