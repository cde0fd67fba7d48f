/*
 * Holds lists of teams and users, each entry flagged with whether it is already in the workspace.
 */
package com.lanvaza.thoughts.model;

import java.util.List;

/**
 * 推荐添加到工作空间的成员
 */
public class RecommendedWorkspaceMember {
    public List<RecommendedTeam> team;
    public List<RecommendedMember> user;

    /**
     * clone is a shallow Object.clone copy, so a copy shares teamInfo with the original; the same
     * holds for userInfo in RecommendedMember.
     */
    public static class RecommendedTeam implements Cloneable{
        public boolean isInWorkspace;
        public Team teamInfo;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public static class RecommendedMember implements Cloneable {
        public boolean isInWorkspace;
        public User userInfo;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
