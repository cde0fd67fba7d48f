/*
 * Serializable model of a tree node with workspace, ownership, deletion, archive and display
 * fields; the id, parent id and position fields carry tree annotations, and identity depends only
 * on the id.
 */
package com.lanvaza.thoughts.model;

import com.lanvaza.thoughts.model.other.TreeNodeId;
import com.lanvaza.thoughts.model.other.TreeNodePid;
import com.lanvaza.thoughts.model.other.TreeNodePosition;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Node implements Serializable {

    private static final long serialVersionUID = 1859292650070140008L;

    @TreeNodeId
    public String _id;
    @TreeNodePid
    public String _parentId;
    @TreeNodePosition
    public double pos;

    public String type;
    public String title;
    public String created;
    public String updated;
    public boolean isShared;
    public List<String> _ancestorIds;
    public Object deletedAt;
    public Object archivedAt;
    public String _workspaceId;
    public String _ownerId;
    public Object _deletedBy;
    public Object _archivedBy;
    public boolean isPrivate;
    public ExtraModel extra;
    public SummaryModel summary;
    public String downloadUrl;
    public boolean withChild;
    public boolean isFavorite;
    public String timeTagStr;
    public boolean isExtend;
    public boolean disableShare;

    @Deprecated
    public int subDocumentCount;
    public String contentText;

    public NodeInfo info;

    /**
     * Equality compares only _id, so two nodes with the same id are equal whatever their other
     * fields hold, and two nodes whose ids are both null are also equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Node)) {
            return false;
        }
        Node node = (Node) obj;
        return Objects.equals(node._id, _id);
    }

    @Override
    public int hashCode() {
        // Hashes only _id to agree with equals; a null id hashes to 0.
        return Objects.hashCode(_id);
    }

    /**
     * Returns summary.desc, or null when no summary is set.
     */
    public String getFolderSummary() {
        return summary != null ? summary.desc : null;
    }
}
