/*
 * Answers per-post rights and implements IObjectPermission. Update, archive, delete, and involver
 * or visibility changes pass with the matching project grant or when the user created the post.
 * Posting, pinning and liking depend on the project list alone.
 */
package com.lanvaza.lanvaza.lanvaza.common.permission;

import com.lanvaza.model.Post;

public class PostPermission  implements IObjectPermission {
    private ProjectPermission projectPermission;
    private Post post;
    private String userId;

    public PostPermission(ProjectPermission projectPermission, Post post, String userId) {
        this.projectPermission = projectPermission;
        this.post = post;
        this.userId = userId;
    }

    public boolean canPostPost() {
        return projectPermission.canPostPost();
    }

    /**
     * For example, a user lacking post.put whose id equals the post's creator id gets true, while
     * a different id gets false. A non-null userId and post are needed whenever the grant is
     * absent.
     */
    public boolean canPostPut() {
        return projectPermission.canPostPut() || userId.equals(post.get_creatorId());
    }

    public boolean canPostPutPin() {
        return projectPermission.canPostPutPin();
    }

    public boolean canPostPutArchive() {
        return projectPermission.canPostPutArchive() || userId.equals(post.get_creatorId());
    }

    public boolean canPostDel() {
        return projectPermission.canPostDel() || userId.equals(post.get_creatorId());
    }

    @Override
    public boolean canPutInvolvers() {
        return projectPermission.canPutInvolvers() || userId.equals(post.get_creatorId());
    }

    @Override
    public boolean canDelInvolvers() {
        return projectPermission.canDelInvolvers() || userId.equals(post.get_creatorId());
    }

    @Override
    public boolean canPutVisible() {
        return projectPermission.canPutVisible() || userId.equals(post.get_creatorId());
    }

    @Override
    public boolean canPutLike() {
        return projectPermission.canPutLike();
    }
}
