/*
 * Display contract for a post detail screen. It covers loading, empty and error states, messages,
 * and the post with its likes, members, tags, project and favorite flag. It also covers updates
 * after an edit, a like or a deletion.
 */
package app.post;

import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.lanvaza.common.PromptView;

import java.util.List;

public interface PostView extends PromptView {
    void setLoading(boolean loading);

    void showLoading();

    void showMessage(String message);

    void showToast(String message);

    void showError(Throwable error);

    void showEmpty();

    void showPost(Post post);

    void showLikes(LikeData data);

    void showMembers(String message, List<Member> members, boolean some);

    void showTags(List<Tag> tags);

    void showCount(int count);

    void showProject(Project project);

    void showFavorite(boolean favorited);

    void showPostUpdated(Post post);

    void showLikeResult(LikeData data);

    void hideProgress3();

    void showPostDetail(Post post);

    void showDeletedIds(String[] strings);

    /**
     * Redeclares PromptView's onPrompt for this view with the parameter named type, adding no new
     * behavior.
     */
    @Override
    void onPrompt(int type);
}
