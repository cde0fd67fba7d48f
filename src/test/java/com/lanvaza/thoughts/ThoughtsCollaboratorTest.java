package com.lanvaza.thoughts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppManager;
import app.core.ProjectJobsTest;

import com.google.gson.JsonObject;
import com.lanvaza.thoughts.collaborator.CollaboratorActivity;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.CreateDocumentBody;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import thoughts.api.ThoughtsApi;

/**
 * The collaborators job as a document's More > Open reaches it: the add page searches the
 * organization as the text is typed (a query without a match lists nothing), and a found team
 * added from its row becomes a collaborator of the document.
 */
public class ThoughtsCollaboratorTest extends ProjectJobsTest {

    /** Runs the main looper (its frames lay the lists out) until done or about rounds * 10 ms. */
    private static void waitFor(int rounds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
    }

    @Test
    public void teamFoundOnTheAddPageBecomesACollaborator() throws InterruptedException {
        JsonObject team = new JsonObject();
        team.addProperty("name", "Design team");
        team.addProperty("_organizationId", organization.get_id());
        String teamId = backend.store().insert("teams", team).get("_id").getAsString();
        // As home does when it shows the organization: the add page searches the current one.
        AppManager.getInstance().setCurrentOrganization(organization);
        ThoughtsApi api = ThoughtsApi.get();
        Workspace workspace = api.getWorkspaceByProject(project.get_id(), organization.get_id()).blockingGet();
        CreateDocumentBody body = new CreateDocumentBody();
        body.title = "Handbook";
        Node document = api.createDocument(workspace.id, body).blockingFirst();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollaboratorActivity.class)
                .putExtra("organizationId", organization.get_id())
                .putExtra("workspaceId", workspace.id)
                .putExtra("nodeId", document._id);
        CollaboratorActivity activity = Robolectric.buildActivity(CollaboratorActivity.class, intent).setup().get();
        activity.onCancel();
        shadowOf(Looper.getMainLooper()).idle();
        EditText search = activity.findViewById(R.id.search_et);
        RecyclerView results = activity.findViewById(R.id.list_view);
        search.setText("zzz");
        waitFor(80, () -> false);
        assertEquals(0, results.getAdapter().getItemCount());

        search.setText("Design");
        waitFor(500, () -> results.getAdapter().getItemCount() == 2 && results.getChildCount() == 2);
        View row = results.getChildAt(1);
        assertEquals("Design team", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        row.findViewById(R.id.add_tv).performClick();
        waitFor(500, () -> !backend.store().list("thoughtnodemembers", "_boundId", teamId).isEmpty());

        JsonObject member = backend.store().list("thoughtnodemembers", "_boundId", teamId).get(0);
        assertEquals(document._id, member.get("_documentId").getAsString());
        assertEquals("team", member.get("boundType").getAsString());
    }
}
