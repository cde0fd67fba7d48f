/*
 * Model of a document member holding the bound party's id and type, role ids, and the team, user,
 * workspace or inherited node it refers to; the factories build workspace-bound members, and
 * equality depends only on the id.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 文档成员
 */
public class NodeMember {
    public String _id;
    public String _boundId;
    public String _workspaceId; //相同并且都是workspace，表示成员来自工作空间
    public String _documentId;
    public String boundType;
    public String _roleId;
    public String _inheritNodeId;
    public String _setRoleId;
    public Team team;
    public User user;
    public Workspace workspace;
    public InheritNode inheritNode;
    public String created;
    public String updated;
    /**
     * Role-id strings stored in _roleId; createNodeMember starts every new member at NO_ACCESS.
     */
    public static final String EDITABLE = "000000000000000000001000"; // 可编辑
    public static final String READ_ONLY = "000000000000000000000100"; // 仅能阅读
    public static final String NO_ACCESS = "000000000000000000000000"; // 无权访问
    public static final String FULL_ACCESS = "000000000000000000010000"; // 所有者

    /**
     * Values for boundType; the factory methods here only ever set WORKSPACE.
     */
    public static final String TEAM = "team";
    public static final String USER = "user";
    public static final String WORKSPACE = "workspace";

    /**
     * 创建Node Member
     *
     * @param workspaceId 工作空间ID
     * @param documentId  文档ID
     * @return 文档成员
     */
    public static NodeMember createNodeMember(String workspaceId, String documentId) {
        NodeMember nodeMember = new NodeMember();
        nodeMember._workspaceId = workspaceId;
        nodeMember._documentId = documentId;
        nodeMember._boundId = workspaceId;
        nodeMember.boundType = WORKSPACE;
        nodeMember._roleId = NO_ACCESS;
        return nodeMember;
    }

    /**
     * Builds the member through createNodeMember, then also attaches the given workspace object.
     */
    public static NodeMember createWorkspaceNodeMember(String workspaceId, String documentId, Workspace workspace) {
        NodeMember nodeMember = createNodeMember(workspaceId, documentId);
        nodeMember.workspace = workspace;
        return nodeMember;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NodeMember)) {
            return false;
        }
        NodeMember compare = (NodeMember) o;
        return Objects.equals(compare._id, _id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(_id);
    }


    public static class InheritNode {
        @SerializedName("_id")
        public String id;
        public String title;
    }
}
