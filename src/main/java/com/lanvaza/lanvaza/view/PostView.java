/*
 * Callbacks, added to BaseView, for a post list: pages of posts, change notices, archive, delete
 * and favorite results, error text and int prompts.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Post;

import java.util.ArrayList;

public interface PostView extends BaseView {
    /**
     * Interface fields are implicitly public static final, so POST_UPDATE (2) and POST_ADD (1) are
     * constants shared by every implementation.
     */
    int POST_UPDATE = 2;
    int POST_ADD = 1;
    void getPostsSuc(int pagination, ArrayList<Post> postArrayList, int type);
    void onError(String s);
    void postsSetChanged(ArrayList<Post> list);
    void archivePostSuc();
    void deletePostSuc();
    void onPrompt(int res);
    void changeFavoriteSuc(boolean isFavorite);
}
