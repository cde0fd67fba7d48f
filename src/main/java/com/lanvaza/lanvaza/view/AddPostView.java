/*
 * Callbacks reporting a newly added Post or a successful post update.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Post;

public interface AddPostView extends BaseView {
    void onAddPostFinish(Post post);

    void onUpdatePostSuc();

}
