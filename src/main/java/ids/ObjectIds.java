package ids;

import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.WorkspaceMember;

/**
 * The thoughts role ids (24-digit ids, NodeMember.FULL_ACCESS / EDITABLE / READ_ONLY / NO_ACCESS)
 * and their order: a higher id grants more.
 */
public final class ObjectIds {

    private ObjectIds() {
    }

    /**
     * 1 when {@code other} grants more than {@code base}, -1 when less, 0 when the same; a null id
     * counts as no access. Ids of one length compare as their digits do.
     */
    public static int compare(String base, String other) {
        int result = orNone(other).compareTo(orNone(base));
        return Integer.signum(result);
    }

    public static boolean isFullAccess(String roleId) {
        return NodeMember.FULL_ACCESS.equals(roleId);
    }

    public static boolean isEditable(String roleId) {
        return NodeMember.EDITABLE.equals(roleId);
    }

    public static boolean isReadOnly(String roleId) {
        return NodeMember.READ_ONLY.equals(roleId);
    }

    public static boolean isNoAccess(String roleId) {
        return NodeMember.NO_ACCESS.equals(roleId);
    }

    /** The workspace row's role when the whole workspace may manage the node. */
    public static boolean isPublicManageRole(String roleId) {
        return isFullAccess(roleId);
    }

    /** The workspace row's role when the whole workspace may edit the node. */
    public static boolean isPublicEditRole(String roleId) {
        return isEditable(roleId);
    }

    /** The workspace row's role when the whole workspace may read the node. */
    public static boolean isPublicReadRole(String roleId) {
        return isReadOnly(roleId);
    }

    /** True for a role id that grants some access. */
    public static boolean isValid(String roleId) {
        return roleId != null && !isNoAccess(roleId);
    }

    /** Orders workspace members as compare orders their role ids: the one granting more first. */
    public static int compareMembers(WorkspaceMember lhs, WorkspaceMember rhs) {
        return compare(lhs.roleId, rhs.roleId);
    }

    private static String orNone(String roleId) {
        return roleId == null ? NodeMember.NO_ACCESS : roleId;
    }
}
