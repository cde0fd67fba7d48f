/*
 * Callbacks through which the presenter pushes work details, project or organization data,
 * followers, tags and operation outcomes to the screen, alongside the prompt methods it inherits
 * from PromptView.
 */
package app.activity.comment;

import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.lanvaza.common.PromptView;

import java.util.List;

import app.permission3.WorkPermissionChecker;

public interface WorkDetailView extends PromptView {

    /**
     * Called by fetchWork after the work is stored.
     */
    void showWorkDetail(Work work);

    /**
     * Called when a full refresh completes, right after refreshWorkView.
     */
    void showWork(Work work);

    void showWorkName(String workName);

    void showEmptyTitle();

    void showOrganization(Organization organization);

    void showProject(Project project);

    void showLikeState(LikeData likeData);

    /**
     * The list has the current user removed for project works that are not role-restricted;
     * canUpdate reflects the UPDATE_FOLLOWER permission.
     */
    void showFollowers(List<Member> members, boolean canUpdate);

    /**
     * Members arrive already filtered and flagged as in or out of the project.
     */
    void showMemberSelector(String visible, List<Member> members, boolean isCurrentFollower);

    void showWorkLoadError();

    void showFavoriteDone();

    void showFavoriteLoadError();

    void showUnfavoriteDone();

    void showUnfavoriteError();

    void showFileCount(int fileCount);

    void showArchiveDone();

    void showArchived();

    void showRestored();

    void showRestoreError();

    void showPermissionDialog(Work work, List<Member> followers, WorkPermissionChecker permissionChecker);

    void showMoveDialog();

    void showCopyDialog();

    void showMoveMenu(boolean canMove, boolean canCopy);

    void refreshWorkView();

    void showUploadedWork(Work entity);

    void showWorkUpdate(Work work);

    void showLoadWorkError();

    void showTags(List<Tag> tags);

    void showTagList(List<Tag> data);

    void setLoading(boolean loading);

    /**
     * Receives errors from loading the work during refreshes and after uploads.
     */
    void onWorkLoadFailed(Throwable e);
}
