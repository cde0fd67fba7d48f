/*
 * Builds a TaskPermissionExpert for a user and a task with a given creator and done state, then
 * asks it about task actions. The creator may urge an open task but not a done one; for any other
 * user, the answer comes from the organization permissions set on the expert.
 */
package com.lanvaza.permission.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvaza.model.Task;

import java.util.Arrays;

import org.junit.Test;

public class TaskPermissionExpertTest {

    /**
     * The expert is built for the asking user, and the task must be set before hasPermission is
     * called.
     */
    private static TaskPermissionExpert expertFor(String userId, String creatorId, boolean done) {
        Task task = new Task();
        task.set_creatorId(creatorId);
        task.setDone(done);
        TaskPermissionExpert expert = new TaskPermissionExpert(userId);
        expert.setTask(task);
        return expert;
    }

    @Test
    public void creatorMayUrgeAnOpenTaskButNotADoneOne() {
        assertTrue(expertFor("u1", "u1", false).hasPermission(TaskAction.URGE));
        assertFalse(expertFor("u1", "u1", true).hasPermission(TaskAction.URGE));
    }

    @Test
    public void anotherUserFallsThroughToTheOrganizationRole() {
        TaskPermissionExpert expert = expertFor("u2", "u1", false);
        assertFalse(expert.hasPermission(TaskAction.UPDATE));
        // Granting the organization permission task.put allows UPDATE for a non-creator, but not
        // DELETE.
        expert.setOrganizationPermissions(Arrays.asList("task.put"));
        assertTrue(expert.hasPermission(TaskAction.UPDATE));
        assertFalse(expert.hasPermission(TaskAction.DELETE));
    }
}
