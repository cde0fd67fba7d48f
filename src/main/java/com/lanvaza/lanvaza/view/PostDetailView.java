/*
 * Callbacks for a post detail screen, extending DetailBaseView rather than BaseView: the loaded
 * post, like data, pin, involve, archive, title and tag changes, favorite changes, and prompts
 * identified by an int.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.model.Post;

public interface PostDetailView extends DetailBaseView {
    void getPostSuc(Post post);

    void getPostLikeData(LikeData likeData);

    void setPostLikeSuc(LikeData likeData);

    void setPostUnLikeSuc(LikeData likeData);

    void changePinSuc(boolean isPin);

    void setInvolveSuc(Post post);

    void changeEventFavorite();

    void setTitleSuc(String postTitle);

    void archiveSuc(boolean isArchive);

    void updateTagsSuc(String[] tags);

    void onPrompt(int resId);
}
