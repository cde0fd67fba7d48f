/*
 * Collects each member's avatar URL, in list order, into a new list and passes it with the
 * animation flag to the followers view. A null view or a null list makes the call do nothing.
 */
package com.lanvaza.lanvaza.util;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.widget.FollowersView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

/**
 * Helper utils for FollowersView.
 */
@Metadata
public final class FollowersViewHelper {
    public static final void setFollowers(FollowersView followersView, List<? extends Member> followers, boolean showAnimator) {
        if (followersView != null && followers != null) {
            // Presizes the list to the followers' size. The default of 10 applies only to
            // iterables that are not collections.
            int size = CollectionsKt.collectionSizeOrDefault(followers, 10);
            ArrayList<String> followerIcons = new ArrayList<>(size);
            Iterator<? extends Member> iterator = followers.iterator();
            while (iterator.hasNext()) {
                Member member = iterator.next();
                // Null avatar URLs are added as they are.
                followerIcons.add(member.getAvatarUrl());
            }
            followersView.setFollowerIcons(followerIcons, showAnimator);
        }
    }
}
