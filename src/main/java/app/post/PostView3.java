/*
 * View contract for PostPresenter3, receiving a post title, a tag list and tag ids.
 */
package app.post;

import com.lanvaza.model.Tag;

import java.util.List;

import com.lanvaza.lanvaza.view.BaseView;

public interface PostView3 extends BaseView {
    void showTitle(String Title);

    void showTags(List<Tag> list);

    void showTagIds(String[] tagIds);
}
