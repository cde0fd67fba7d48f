/*
 * Stores and reads project posts as RealmPost records and pages through them for a project's feed.
 * Pinned posts are read whole. Unpinned posts are read twenty at a time, newest first by updated
 * time, with the last post shown acting as the cursor for the next page; deletePosts removes the
 * local range that a fresh page replaces. Attachments and user references are stored only as id
 * strings. Writing a post first stores its Work attachments through a WorkDataManager, and reading
 * rebuilds works and users by id through that manager and a MemberUserDataManager.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Post;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmPost;
import com.lanvaza.lanvaza.realm.object.RealmString;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostDataManager extends DataManager<Post> {

    /**
     * Saves a post's attachments before the post itself and turns attachment ids back into Work
     * objects when a post is read.
     */
    private WorkDataManager workDataManager = new WorkDataManager();
    /**
     * Turns the creator id and each like-group id into a SimpleUser when a post is read.
     */
    private MemberUserDataManager userDataManager = new MemberUserDataManager();

    public void insertOrUpdatePost(Post post) {
        // Attachments are written before the post so that the ids the post records can later be
        // looked up through getWorkById.
        if (post.getAttachments() != null && post.getAttachments().length > 0) {
            for (Work work : post.getAttachments()) {
                workDataManager.insertOrUpdate(work);
            }
        }
        insertOrUpdate(post);
    }

    public Post getPostById(String _id) {
        Realm realm = RealmProvider.getRealm();
        Post post = querySingle(realm.where(RealmPost.class).equalTo("_id", _id));
        realm.close();
        return post;
    }

    /**
     * A Post carrying just the _id is passed to the inherited deleteSingle, so callers need no
     * full post to delete one.
     */
    public void deleteById(String _id) {
        Post post = new Post();
        post.set_id(_id);
        deleteSingle(post);
    }

    public void deleteAll() {
        Realm realm = RealmProvider.getRealm();
        deleteAll(realm, realm.where(RealmPost.class));
    }

    /**
     * 根据projectId取得所有置顶的动态；置顶不足20条时再取不置顶的前20条（根据updated排序）
     */
    public ArrayList<Post> getPostByProjectId(String projectId) {
        Realm realm = RealmProvider.getRealm();
        // Every pinned post of the project is read, newest updated first, with no cap.
        ArrayList<Post> pinnedResults = querySorted(realm.where(RealmPost.class)
                .equalTo("_projectId", projectId)
                .equalTo("pin", true), "updated", Sort.DESCENDING);
        realm.close();
        ArrayList<Post> results = new ArrayList<>();
        results.addAll(pinnedResults);
        // Unpinned posts are added only while fewer than 20 pinned posts exist. For example, 5
        // pinned posts give those 5 followed by up to 20 unpinned ones, while 20 or more pinned
        // posts give only the pinned ones.
        if (pinnedResults.size() < 20) {
            ArrayList<Post> unpinnedResults = getTwentyPosts(projectId, null);
            results.addAll(unpinnedResults);
        }
        return results;
    }

    /**
     * 取得较旧的20条动态
     *
     * @param lastPost  最后一条
     */
    public ArrayList<Post> getTwentyPosts(String projectId, Post lastPost) {
        Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmPost> conditions = realm.where(RealmPost.class)
                .equalTo("_projectId", projectId)
                .equalTo("pin", false);
        // With no lastPost, the newest unpinned posts are returned. Otherwise only posts updated
        // strictly before lastPost are returned, and a lastPost without an updated date uses 0 as
        // the bound.
        if (lastPost != null) {
            conditions.lessThan("updated", lastPost.getUpdated() != null ? lastPost.getUpdated().getTime() : 0);
        }
        ArrayList<Post> results = new ArrayList<>();
        RealmResults<RealmPost> realmResults = conditions.findAllSorted("updated", Sort.DESCENDING);
        // The sorted results are cut to at most 20, e.g. 35 matches give the 20 newest and 7
        // matches give all 7. Conversion happens before close because managed RealmPost objects
        // cannot be read once their Realm is closed.
        List<RealmPost> subRealmResults = realmResults.subList(0, realmResults.size() > 20 ? 20 : realmResults.size());
        for (RealmPost realmPost : subRealmResults) {
            results.add(createObjectFromRealm(realmPost));
        }
        realm.close();
        return results;
    }

    /**
     * 根据首尾两条动态删除本地多余的动态
     *
     * @param firstPost 新取得动态头一条
     * @param lastPost  新取得动态尾一条
     */
    public void deletePosts(Post firstPost, Post lastPost) {
        Realm realm = RealmProvider.getRealm();
        // The deletes run inside a write transaction, which Realm requires for clearing results.
        // Both posts must be non-null, since their pin flags are read directly.
        realm.beginTransaction();
        // When the whole new page is pinned, pinned posts updated before firstPost and at or after
        // lastPost are removed. The strict bound keeps firstPost's own timestamp out of the range.
        if (firstPost.isPin() && lastPost.isPin()) {
            realm.where(RealmPost.class)
                    .equalTo("_projectId", firstPost.get_projectId())
                    .lessThan("updated", firstPost.getUpdated() != null ? firstPost.getUpdated().getTime() : 0)
                    .greaterThanOrEqualTo("updated", lastPost.getUpdated() != null ? lastPost.getUpdated().getTime() : 0)
                    .equalTo("pin", true)
                    .findAll()
                    .clear();
        } else if (firstPost.isPin() && !lastPost.isPin()) {
            // For a page that runs from pinned into unpinned posts, this removes pinned posts at
            // or older than firstPost together with unpinned posts at or newer than lastPost.
            realm.where(RealmPost.class)
                    .equalTo("_projectId", firstPost.get_projectId())
                    .beginGroup()
                    .beginGroup()
                    .lessThanOrEqualTo("updated", firstPost.getUpdated() != null ? firstPost.getUpdated().getTime() : 0)
                    .equalTo("pin", true)
                    .endGroup()
                    .or()
                    .beginGroup()
                    .greaterThanOrEqualTo("updated", lastPost.getUpdated() != null ? lastPost.getUpdated().getTime() : 0)
                    .equalTo("pin", false)
                    .endGroup()
                    .endGroup()
                    .findAll()
                    .clear();

        } else {
            // Any other case, including an unpinned firstPost, removes unpinned posts whose
            // updated time lies between lastPost and firstPost, both ends included.
            realm.where(RealmPost.class)
                    .equalTo("_projectId", firstPost.get_projectId())
                    .lessThanOrEqualTo("updated", firstPost.getUpdated() != null ? firstPost.getUpdated().getTime() : 0)
                    .greaterThanOrEqualTo("updated", lastPost.getUpdated() != null ? lastPost.getUpdated().getTime() : 0)
                    .equalTo("pin", false)
                    .findAll()
                    .clear();
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    protected RealmObject createRealmObject(Post object) {
        RealmPost realmPost = new RealmPost();
        realmPost.set_id(object.get_id());
        realmPost.set_creatorId(object.get_creatorId());
        realmPost.set_projectId(object.get_projectId());
        realmPost.setPin(object.isPin());
        realmPost.setPostMode(object.getPostMode());
        realmPost.setVisiable(object.getVisiable());
        realmPost.setIsArchived(object.isArchived());
        realmPost.setType(object.getType());
        if (object.getUpdated() != null) {
            realmPost.setUpdated(object.getUpdated().getTime());
        }
        if (object.getCreated() != null) {
            realmPost.setCreated(object.getCreated().getTime());
        }
        realmPost.setContent(object.getContent());
        realmPost.setTitle(object.getTitle());
        realmPost.setHtml(object.getHtml());
        if (object.getInvolveMembers() != null) {
            RealmList<RealmString> involveMembers = new RealmList<>();
            for (String memberId : object.getInvolveMembers()) {
                involveMembers.add(new RealmString(memberId));
            }
            realmPost.setInvolveMembers(involveMembers);
        }
        if (object.getTagIds() != null) {
            RealmList<RealmString> tagIds = new RealmList<>();
            for (String tagId : object.getTagIds()) {
                tagIds.add(new RealmString(tagId));
            }
            realmPost.setTagIds(tagIds);
        }
        // Only each attachment's id is kept here; the Work itself is saved separately by
        // insertOrUpdatePost.
        if (object.getAttachments() != null) {
            RealmList<RealmString> attachments = new RealmList<>();
            for (Work work : object.getAttachments()) {
                attachments.add(new RealmString(work.get_id()));
            }
            realmPost.setAttachments(attachments);
        }
        realmPost.setIsLike(object.isLike());
        realmPost.setLikesCount(object.getLikesCount());
        // Like-group users are reduced to their ids and rebuilt on read through userDataManager,
        // so names and avatars come from the member store at read time.
        if (object.getLikesGroup() != null) {
            RealmList<RealmString> likeGroups = new RealmList<>();
            for (SimpleUser user : object.getLikesGroup()) {
                likeGroups.add(new RealmString(user.get_id()));
            }
            realmPost.setLikesGroup(likeGroups);
        }
        realmPost.setIsFavorite(object.isFavorite());
        return realmPost;
    }

    @Override
    protected Post createObjectFromRealm(RealmObject obj) {
        Post post = null;
        if (obj instanceof RealmPost) {
            RealmPost realmPost = (RealmPost) obj;
            post = new Post();
            post.set_id(realmPost.get_id());
            post.set_creatorId(realmPost.get_creatorId());
            // The creator is looked up by id each time a post is read; a creator missing from the
            // member store becomes an empty SimpleUser.
            post.setCreator(userDataManager.getSimpleUserById(realmPost.get_creatorId()));
            post.set_projectId(realmPost.get_projectId());
            post.setPin(realmPost.isPin());
            post.setPostMode(realmPost.getPostMode());
            post.setVisiable(realmPost.getVisiable());
            post.setArchived(realmPost.isArchived());
            post.setType(realmPost.getType());
            // A stored 0 for updated or created comes back as a null Date.
            post.setUpdated(realmPost.getUpdated() != 0 ? new Date(realmPost.getUpdated()) : null);
            post.setCreated(realmPost.getCreated() != 0 ? new Date(realmPost.getCreated()) : null);
            post.setContent(realmPost.getContent());
            post.setTitle(realmPost.getTitle());
            post.setHtml(realmPost.getHtml());
            // Each id list is copied into an array of the same size and order.
            String[] involveMembers = new String[realmPost.getInvolveMembers().size()];
            for (int i = 0; i < realmPost.getInvolveMembers().size(); i++) {
                involveMembers[i] = realmPost.getInvolveMembers().get(i).getValue();
            }
            post.setInvolveMembers(involveMembers);
            String[] tagIds = new String[realmPost.getTagIds().size()];
            for (int i = 0; i < realmPost.getTagIds().size(); i++) {
                tagIds[i] = realmPost.getTagIds().get(i).getValue();
            }
            post.setTagIds(tagIds);
            Work[] works = new Work[realmPost.getAttachments().size()];
            for (int i = 0; i < realmPost.getAttachments().size(); i++) {
                // Each attachment id is turned back into a Work through workDataManager, keeping
                // the stored order.
                works[i] = workDataManager.getWorkById(realmPost.getAttachments().get(i).getValue());
            }
            post.setAttachments(works);
            post.setIsLike(realmPost.isLike());
            post.setLikesCount(realmPost.getLikesCount());
            SimpleUser[] likeGroups = new SimpleUser[realmPost.getLikesGroup().size()];
            for (int i = 0; i < realmPost.getLikesGroup().size(); i++) {
                // Each like-group id costs one member lookup, which opens and closes its own
                // Realm; ids with no stored member become empty SimpleUser entries.
                likeGroups[i] = userDataManager.getSimpleUserById(realmPost.getLikesGroup().get(i).getValue());
            }
            post.setLikesGroup(likeGroups);
            post.setIsFavorite(realmPost.isFavorite());
        }
        return post;
    }
}
