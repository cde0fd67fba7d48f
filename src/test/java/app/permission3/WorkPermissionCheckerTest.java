package app.permission3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.permission.work.WorkAction;

import org.junit.Test;

/**
 * The checker that the file screens build: its creator, project and organization links decide
 * which of a file's actions the preview and the file menus offer.
 */
public class WorkPermissionCheckerTest {

    private static WorkPermissionChecker checker(String userId, String projectJson) {
        WorkPermissionChecker checker = new WorkPermissionChecker(userId);
        checker.setProject(new Gson().fromJson(projectJson, Project.class));
        checker.setWork(new Gson().fromJson("{\"_creatorId\":\"ann\"}", Work.class));
        return checker;
    }

    @Test
    public void creatorMaySaveButNotOpenOrMoveTheFile() {
        WorkPermissionChecker owner = checker("ann", "{}");
        // DOWNLOAD (the image's "Save to album") passes for the creator; PREVIEW (canExport) and
        // FORK (the more menu's move) pass in no link of the chain.
        assertTrue(owner.canPerform(WorkAction.DOWNLOAD));
        assertFalse(owner.canPerform(WorkAction.PREVIEW));
        assertFalse(owner.canPerform(WorkAction.FORK));
    }

    @Test
    public void otherMemberNeedsTheProjectsDownloadPermission() {
        assertFalse(checker("bo", "{\"permissionBinding\":{\"permissions\":[\"work.put\"]}}")
                .canPerform(WorkAction.DOWNLOAD));
        assertTrue(checker("bo", "{\"permissionBinding\":{\"permissions\":[\"work.get.download\"]}}")
                .canPerform(WorkAction.DOWNLOAD));
    }
}
