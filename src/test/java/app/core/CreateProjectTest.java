package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.permission.ProjectPermission;
import java.util.List;

import org.junit.Test;

/** A new project opens for its owner, who may add members. */
public class CreateProjectTest extends ProjectJobsTest {

    @Test
    public void createdProjectOpensForItsOwner() {
        Project shown = new ProjectGroup().getProjectById(project.get_id()).blockingFirst();
        assertEquals("Apollo", shown.getName());
        assertTrue(new ProjectPermission(shown).canProjectPostMember());
        List<Member> members = new ProjectGroup().getProjectMembers(project.get_id()).blockingFirst();
        assertEquals(1, members.size());
        assertEquals("0", members.get(0).getRoleLevel());
    }
}
