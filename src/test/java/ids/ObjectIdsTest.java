package ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvaza.thoughts.model.NodeMember;

import org.junit.Test;

/**
 * The role order that the collaborator and folder screens read: compare(base, mine) is 1 only when
 * mine grants more than base (the add-collaborator button needs full access).
 */
public class ObjectIdsTest {

    @Test
    public void compareIsOneOnlyWhenTheSecondRoleGrantsMore() {
        assertEquals(1, ObjectIds.compare(NodeMember.EDITABLE, NodeMember.FULL_ACCESS));
        assertEquals(0, ObjectIds.compare(NodeMember.EDITABLE, NodeMember.EDITABLE));
        assertEquals(-1, ObjectIds.compare(NodeMember.EDITABLE, NodeMember.READ_ONLY));
    }

    @Test
    public void missingRoleCountsAsNoAccess() {
        assertEquals(-1, ObjectIds.compare(NodeMember.READ_ONLY, null));
        assertTrue(ObjectIds.isNoAccess(NodeMember.NO_ACCESS));
        assertFalse(ObjectIds.isFullAccess(null));
    }
}
