/*
 * Builds its data along two paths. The workspace and the document come from ThoughtsApi against
 * the test backend, while the team and its document membership are inserted straight into the
 * store. CollaboratorActivity is then opened for that document and the main looper is pumped until
 * the member card appears. The card is clicked, and the dialog is fetched by tag from
 * CollaboratorFragment's child fragment manager so its read-only checkbox can be read.
 */
package app.thoughts.member;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import app.core.ProjectJobsTest;

import com.google.gson.JsonObject;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.collaborator.CollaboratorActivity;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.CreateDocumentBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import thoughts.api.ThoughtsApi;

/**
 * A collaborator whose role comes from a parent folder, tapped in a document's collaborators: the
 * sheet marks the role that the member holds on the document itself.
 */
public class InheritedRoleDialogTest extends ProjectJobsTest {

    @Test
    public void ownReadOnlyRoleShowsChecked() throws InterruptedException {
        JsonObject team = new JsonObject();
        team.addProperty("name", "Design team");
        team.addProperty("_organizationId", organization.get_id());
        // The team's generated id is what the membership record binds to below.
        String teamId = backend.store().insert("teams", team).get("_id").getAsString();
        ThoughtsApi api = ThoughtsApi.get();
        // blockingGet waits for the test project's workspace, whose id both the document and the
        // membership need.
        Workspace workspace = api.getWorkspaceByProject(project.get_id(), organization.get_id()).blockingGet();
        CreateDocumentBody body = new CreateDocumentBody();
        body.title = "Handbook";
        Node document = api.createDocument(workspace.id, body).blockingFirst();
        // The team edits through the parent folder and only reads this document.
        JsonObject member = new JsonObject();
        member.addProperty("_workspaceId", workspace.id);
        member.addProperty("_documentId", document._id);
        member.addProperty("_boundId", teamId);
        member.addProperty("boundType", "team");
        member.addProperty("_roleId", NodeMember.EDITABLE);
        // The checkbox the test reads must match _setRoleId, not _roleId.
        member.addProperty("_setRoleId", NodeMember.READ_ONLY);
        member.addProperty("_inheritNodeId", "folder");
        backend.store().insert("thoughtnodemembers", member);

        // The extras name the organization, workspace and node whose members the activity shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollaboratorActivity.class)
                .putExtra("organizationId", organization.get_id())
                .putExtra("workspaceId", workspace.id)
                .putExtra("nodeId", document._id);
        CollaboratorActivity activity = Robolectric.buildActivity(CollaboratorActivity.class, intent).setup().get();
        // Waits up to 500 rounds of 10 ms, idling the main looper, for the member card to be laid
        // out. On timeout card_root stays null and the click below throws.
        for (int i = 0; i < 500 && activity.findViewById(R.id.card_root) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        activity.findViewById(R.id.card_root).performClick();
        // One idle lets the work posted by the click run, so the dialog is added before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog sits in the child fragment manager of the fragment tagged
        // CollaboratorFragment, not in the activity's own manager.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CollaboratorFragment")
                .getChildFragmentManager().findFragmentByTag("InheritedRoleDialog");
        assertTrue("the read-only row is not checked",
                ((CheckBox) dialog.requireView().findViewById(R.id.role_read_only_checkbox)).isChecked());
    }
}
