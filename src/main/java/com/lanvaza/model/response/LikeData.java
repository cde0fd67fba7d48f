/*
 * Like state for an item: a liked flag, a like count and an array of users.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.SimpleUser;

import java.io.Serializable;

public class LikeData implements Serializable {
    /**
     * Shared instance holding false, 0 and a null array; its setters still work, so changing it
     * affects every holder of EMPTY.
     */
    public static final LikeData EMPTY = new LikeData();
    private boolean isLike;
    private int likesCount;
    /**
     * May be null, and its length need not equal likesCount, since nothing ties the two together.
     */
    private SimpleUser[] likesGroup;

    public int getLikesCount() {
        return this.likesCount;
    }

    public SimpleUser[] getLikesGroup() {
        return this.likesGroup;
    }

    public boolean isLike() {
        return this.isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setLikesGroup(SimpleUser[] likesGroup) {
        this.likesGroup = likesGroup;
    }
}
