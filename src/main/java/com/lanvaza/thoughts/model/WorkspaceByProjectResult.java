/*
 * Pairs a workspace with a node in a single result object.
 */
package com.lanvaza.thoughts.model;

/**
 * 通过Projcet获取工作空间
 */
public class WorkspaceByProjectResult {
    public Workspace workspace;
    public Node node;
}
