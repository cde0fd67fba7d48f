/*
 * Collects each member's avatar url in list order and passes the list, together with the layout
 * flag, to the FollowersView. A null view or a null list does nothing.
 */
package app.common;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.widget.FollowersView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FollowerIconsHelper {

  public static final FollowerIconsHelper INSTANCE = new FollowerIconsHelper();

  private FollowerIconsHelper(){}

  public static void updateFollowers(FollowersView followersView, List<? extends Member> members, boolean isVerticalLayout){
    if(followersView!=null && members!=null){
      // Uses the members list's size as the initial capacity; 10 would apply only to an iterable
      // that is not a Collection.
      ArrayList<String> iconList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(members, 10));
      for (Member item : members){
        iconList.add(item.getAvatarUrl());
      }
      followersView.setFollowerIcons(iconList, isVerticalLayout);
    }
  }
}
