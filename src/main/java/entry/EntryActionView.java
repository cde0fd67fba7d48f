/*
 * Callbacks a screen implements to show one entry with its tags, category, project, members, likes
 * and favorites. It also learns through them how like, favorite, archive, delete, restore, date
 * and tag changes ended. Actions report completion and failure through separate methods, and
 * loading display is switched by a show and hide pair.
 */
package entry;

import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.lanvaza.common.PromptView;

import java.util.List;

public interface EntryActionView extends PromptView {

    void showTags(List<Tag> tags);

    void hideLoading();

    void showLoading();

    void showCategory(EntryCategory category);

    void showProject(Project project);

    /**
     * Unlike showMemberList, this carries the id of the entry the members belong to, plus a flag.
     */
    void showMembers(String entryId, List<Member> memberList, boolean isBoundBySameId);

    void showMemberList(List<Member> memberList);

    void showEntryDetail(Entry entry);

    void showEntryLike(Entry entry);

    void showEntryArchive(Entry entry);

    void showEntryFavorite(Entry entry);

    void showEntryDeleted(Entry entry);

    void showLikeData(LikeData likeData);

    void showFavoriteData(FavoriteData favoriteData);

    void showLikeAdded(LikeData likeData);

    void showLikeResult(LikeData likeData);

    void showFavoriteResult(FavoriteData favoriteData);

    void hideFavoriteProgress();

    void onLikeDone();

    void onFavoriteDone();

    void onArchiveDone();

    void onDeleteDone();

    void onLoadDone();

    void onUpdateDateSuccess(Entry entry);

    void onUpdateDateError();

    void onEntryUpdated(Entry entry);

    void onCategoriesError();

    void onLikeError();

    void onFavoriteError();

    void onArchiveError();

    void onDeleteError();

    void onUpdateError();

    void onUpdateTagsError();

    void onTagsUpdated(UpdateTagResponse updateTagResponse);

    /** The entry's tags could not be loaded. */
    void onTagsLoadError();

    /** The entry's like data could not be loaded. */
    void onEntryDetailError();

    /** The project's member list could not be loaded. */
    void showMembersError();

    /** Taking the entry out of the archive failed. */
    void onRestoreError();

    void onCancelFavoriteError();

    void onCancelLikeError();

    /**
     * Takes the failure itself, unlike the specific error callbacks, which carry no argument.
     */
    void showError(Throwable throwable);
}
