package member;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.NodeMember;

import ids.ObjectIds;
import ih.StringResUtils;

/**
 * What a node member is bound to (a user, a team or the whole workspace) and which role it holds.
 */
public final class BoundTypes {

    private BoundTypes() {
    }

    public static boolean isWorkspace(String boundType) {
        return NodeMember.WORKSPACE.equals(boundType);
    }

    public static boolean isUser(String boundType) {
        return NodeMember.USER.equals(boundType);
    }

    public static boolean isTeam(String boundType) {
        return NodeMember.TEAM.equals(boundType);
    }

    public static boolean isFullAccessRole(String roleId) {
        return NodeMember.FULL_ACCESS.equals(roleId);
    }

    /** Deleting a node takes full access on it. */
    public static boolean canDelete(String roleId) {
        return ObjectIds.isFullAccess(roleId);
    }

    /** Creating a child node takes edit rights on it or more. */
    public static boolean canCreate(String roleId) {
        return ObjectIds.compare(NodeMember.EDITABLE, roleId) >= 0;
    }

    /** The role that the member holds on this node: the one set here, else the one it has. */
    public static String getRoleId(NodeMember member) {
        return member._setRoleId != null ? member._setRoleId : member._roleId;
    }

    /** The role that the member has from the node it inherits from. */
    public static String getInheritedRoleId(NodeMember member) {
        return member._roleId;
    }

    /** The role that a member row shows and is checked by: the one it holds on this node. */
    public static String getType(NodeMember member) {
        return getRoleId(member);
    }

    /** The label of a role id: full access, editable or read only; any other id is no access. */
    public static String getTypeName(String roleId) {
        if (ObjectIds.isFullAccess(roleId)) {
            return StringResUtils.getString2(R.string.setting_full_access);
        } else if (ObjectIds.isEditable(roleId)) {
            return StringResUtils.getString2(R.string.setting_editable);
        } else if (ObjectIds.isReadOnly(roleId)) {
            return StringResUtils.getString2(R.string.setting_read_only);
        }
        return StringResUtils.getString2(R.string.setting_no_access);
    }
}
