/*
 * Stores a project's posts in the local post table and rebuilds them. A post's attached works,
 * creator and liking users live in their own tables and are linked from the post row only by id.
 * Every write first saves the attachments and creator through the two companion helpers, then
 * flattens the post into column values, storing id arrays as JSON. Reads reverse this in
 * fromCursor, looking each id back up. Paged reads list pinned posts before unpinned ones, each
 * newest-updated first, and the two-post query and delete methods act on the time window a page
 * spanned between its first and last post.
 */
package com.lanvaza.lanvaza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.lanvaza.lanvaza.database.util.Column;
import com.lanvaza.lanvaza.database.util.DatabaseUtils;
import com.lanvaza.lanvaza.database.util.SQLiteTable;
import com.lanvaza.model.Post;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;

import java.util.ArrayList;
import java.util.Date;

public class PostDataHelper extends BaseDataHelper {
    /**
     * Used by writes, which save each attachment here before the post row refers to it by id. Also
     * used by fromCursor, which looks those ids back up as Work objects.
     */
    private WorkDataHelper workDataHelper;
    /**
     * Holds creators and liking users; fromCursor resolves the stored creator id and like ids
     * through it into SimpleUser objects.
     */
    private MemberUserDataHelper userDataHelper;

    /**
     * Both companion helpers are built from the same context, so the helper is ready for reads and
     * writes as soon as it is constructed.
     */
    public PostDataHelper(Context context) {
        super(context);
        workDataHelper = new WorkDataHelper(context);
        userDataHelper = new MemberUserDataHelper(context);
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.POST_CONTENT_URI;
    }

    /**
     * Attachments and creator are written before the post row so that the stored attachment ids
     * and creator id can be resolved when the post is read back. An existing work row is
     * overwritten with the new copy, while an existing creator row is left as it is.
     */
    public Uri insert(Post post) {
        // insert workAttach
        if (post.getAttachments() != null && post.getAttachments().length > 0) {
            for (Work work : post.getAttachments()) {
                workDataHelper.insertOrUpdateIfExist(work);
            }
        }
        if (post.getCreator() != null) {
            userDataHelper.insertIfNotExist(post.getCreator());
        }

        // insert post
        ContentValues values = getContentValues(post);
        return insert(values);
    }

    /**
     * Does the same per-post work as insert, but collects every post's column values and hands
     * them to the base helper in a single bulkInsert call. A null or empty list writes nothing.
     * Attachments and creators are still saved one post at a time inside the loop.
     */
    public void bulkInsert(ArrayList<Post> posts) {
        if (posts == null || posts.size() == 0) {
            return;
        }

        // The array is sized to the list and filled by index, so slot i always holds the values of
        // posts.get(i).
        ContentValues[] valuesArray = new ContentValues[posts.size()];
        int len = posts.size();

        for (int i = 0; i < len; i++) {
            Post post = posts.get(i);
            if (post.getAttachments() != null && post.getAttachments().length > 0) {
                for (Work work : post.getAttachments()) {
                    workDataHelper.insertOrUpdateIfExist(work);
                }
            }
            if (post.getCreator() != null) {
                userDataHelper.insertIfNotExist(post.getCreator());
            }
            valuesArray[i] = getContentValues(post);
        }
        bulkInsert(valuesArray);
    }

    /**
     * Matches the id column against postId passed as a bound argument, and returns the count from
     * the base delete. Only the post row is removed; its works and users stay in their own tables.
     */
    public int delete(String postId) {
        String selection = PostDBInfo.ID + "= ?";
        String[] selectionArgs = new String[]{
                postId
        };

        return delete(null, selection, selectionArgs);
    }

    /**
     * Refreshes nested works and creator the same way insert does, then overwrites the columns of
     * the row whose id equals post.get_id(). When no row has that id the selection matches
     * nothing, which is why insertOrUpdateIfExist checks existence before choosing this path.
     */
    public void update(Post post) {
        // update workAttach
        if (post.getAttachments() != null && post.getAttachments().length > 0) {
            for (Work work : post.getAttachments()) {
                workDataHelper.insertOrUpdateIfExist(work);
            }
        }
        if (post.getCreator() != null) {
            userDataHelper.insertIfNotExist(post.getCreator());
        }

        // update post
        ContentValues values = getContentValues(post);
        String selection = PostDBInfo.ID + "= ?";
        String[] selectionArgs = new String[]{
                post.get_id()
        };
        update(values, selection, selectionArgs);
    }

    /**
     * Returns the post with that id rebuilt through fromCursor, or null when no row matches. Only
     * the first matching row is read, and the cursor is closed in both cases.
     */
    public Post query(String postId) {
        String[] projection = null;
        String selection = PostDBInfo.ID + "= ?";
        String[] selectionArgs = new String[]{
                postId
        };
        String sortOrder = null;

        Cursor cursor = query(projection, selection, selectionArgs, sortOrder);
        Post post = null;
        if (cursor.moveToFirst()) {
            post = fromCursor(cursor, workDataHelper, userDataHelper);
        }
        cursor.close();
        return post;
    }

    /**
     * Chooses update or insert by a separate existence query on the post id, so a stored post
     * keeps one row instead of meeting a second insert against the unique id column.
     */
    public void insertOrUpdateIfExist(Post post) {
        boolean isExist = isExist(post.get_id());
        if (isExist) {
            update(post);
        } else {
            insert(post);
        }
    }

    /**
     * Runs the same id lookup as query(String) but only checks whether the cursor has a first row,
     * without building a Post.
     */
    public boolean isExist(String postId) {
        String[] projection = null;
        String selection = PostDBInfo.ID + "= ?";
        String[] selectionArgs = new String[]{
                postId
        };
        String sortOrder = null;

        Cursor cursor = query(projection, selection, selectionArgs, sortOrder);
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Reads one page of a project's posts: pinned posts first, then unpinned ones, each ordered
     * newest updated first. A null lastUpdate means the first page. Otherwise lastUpdate and
     * lastPin describe the last post of the previous page, and the next page continues after it in
     * the same group. Returns null rather than an empty list when nothing matches.
     */
    public ArrayList<Post> query(int pageSize, Date lastUpdate, boolean lastPin, String projectId) {

        String[] projection = null;
        String selection;

        // Every selection built below contains exactly one "?", which is filled by this project
        // id.
        String[] selectionArgs = new String[]{
                String.valueOf(projectId)
        };

        String updated = PostDBInfo.UPDATED;
        // The four-argument query has no limit parameter, so the LIMIT rides on the sort clause;
        // with pageSize 20 it reads "datetime(updated) DESC LIMIT 20". Wrapping the column in
        // datetime() sorts by the parsed time.
        String sortOrder = String.format("datetime(%s) DESC", updated) + " LIMIT " + pageSize;

        ArrayList<Post> posts = null;
        Cursor cursor;

        // First page: take pinned rows first, then top up with unpinned ones.
        if (lastUpdate == null ) {
            // 第一页请求
            // 取出所有置顶的Post
            String selection1 = PostDBInfo.PIN + "> 0";
            String selection2 = PostDBInfo.PROJECT_ID + "= ?";
            selection = selection1 + " AND " + selection2;

            cursor = query(projection, selection, selectionArgs, sortOrder);
            if (cursor.moveToFirst()) {
                // 判断是否有置顶的数据
                posts = new ArrayList<>();
                // Besides the LIMIT, the loop itself stops once the list reaches pageSize.
                do {
                    Post post = fromCursor(cursor, workDataHelper, userDataHelper);
                    posts.add(post);
                } while (posts.size() != pageSize && cursor.moveToNext());
            }

            cursor.close();

            // 不足一页
            if (posts == null || posts.size() < pageSize) {

                String selection1Normal = PostDBInfo.PIN + "<= 0";
                String selection2Normal = PostDBInfo.PROJECT_ID + "= ?";
                selection = selection1Normal + " AND " + selection2Normal;

                cursor = query(projection, selection, selectionArgs, sortOrder);
                if (cursor.moveToFirst()) {
                    if (posts == null) {
                        posts = new ArrayList<>();
                    }

                    // Counting continues from the pinned posts already in the list. The loop
                    // therefore stops at pageSize in total, even though the query may return up to
                    // pageSize rows of its own.
                    do {
                        Post post = fromCursor(cursor, workDataHelper, userDataHelper);
                        posts.add(post);
                    } while (posts.size() != pageSize && cursor.moveToNext());
                }
                cursor.close();
            }
        } else {
            // 从上次最后的时间点得到下一页的数据
            String selection1 = null;
            String selection2 = null;
            String selection3;
            // lastUpdate is formatted the same way getContentValues stores updated. The conditions
            // below compare the column with that value to keep rows updated before the previous
            // page's last post.
            String startDate = DatabaseUtils.formatISO8601(lastUpdate);

            // lastPin means the previous page ended inside the pinned group, so the older pinned
            // posts come next.
            if (lastPin) {
                selection1 = PostDBInfo.PIN + " > 0";
                selection2 = String.format("updated < \"%s\"", startDate);
                String selection4 = PostDBInfo.PROJECT_ID + "= ?";
                selection = selection1 + " AND " + selection2 + " AND " + selection4;

                cursor = query(projection, selection, selectionArgs, sortOrder);
                if (cursor.moveToFirst()) {
                    posts = new ArrayList<>();
                    do {
                        Post post = fromCursor(cursor, workDataHelper, userDataHelper);
                        posts.add(post);
                    } while (posts.size() != pageSize && cursor.moveToNext());
                }
                cursor.close();

                // 置顶的不足一页，继续取下一页的参数
                if (posts == null || posts.size() < pageSize) {
                    // No unpinned rows have been shown yet, so they are read from the newest.
                    selection1 = PostDBInfo.PIN + " <= 0";
                    selection2 = String.format("updated < \"%s\"", startDate);
                    String selection4Normal = PostDBInfo.PROJECT_ID + "= ?";
                    selection = selection1 + " AND " + selection4Normal;
                    // Example: with pageSize 10 and 4 older pinned posts left, posts holds 4 and
                    // this query fills the other 6.
                    cursor = query(projection, selection, selectionArgs, sortOrder);
                    if (cursor.moveToFirst()) {
                        if (posts == null) {
                            posts = new ArrayList<>();
                        }
                        do {
                            Post post = fromCursor(cursor, workDataHelper, userDataHelper);
                            posts.add(post);
                        } while (posts.size() != pageSize && cursor.moveToNext());
                    }
                    cursor.close();
                }
            } else {
                // The previous page ended among unpinned posts, so every pinned post has been
                // returned already and only older unpinned rows of the project are read.
                selection1 = PostDBInfo.PIN + " <= 0";
                selection2 = String.format("updated < \"%s\"", startDate);
                selection3 = PostDBInfo.PROJECT_ID + "= ?";
                selection = selection1 + " AND " + selection2 + " AND " + selection3;
                cursor = query(projection, selection, selectionArgs, sortOrder);
                if (cursor.moveToFirst()) {
                    posts = new ArrayList<>();
                    do {
                        Post post = fromCursor(cursor, workDataHelper, userDataHelper);
                        posts.add(post);
                    } while (posts.size() != pageSize && cursor.moveToNext());
                }
                cursor.close();
            }
        }
        // Null when no query in the chosen branch found a row, so callers must check for null and
        // not only for an empty list.
        return posts;
    }

    /**
     * Re-reads every stored post in the window a page spanned from firstPost down to lastPost,
     * with no page-size limit; the project comes from firstPost. The pin flags of the two posts
     * select one of three cases. As with the paged query, the result is null when nothing matches.
     */
    public ArrayList<Post> query(Post firstPost, Post lastPost) {
        String[] projection = null;
        String selection = null;

        String[] selectionArgs = new String[]{
                String.valueOf(firstPost.get_projectId())
        };

        String updated = PostDBInfo.UPDATED;
        // No LIMIT is appended here, so every row meeting the condition is returned.
        String sortOrder = String.format("datetime(%s) DESC", updated);
        ArrayList<Post> posts = null;
        Cursor cursor;
        // Only lastPost's time bounds these reads. Rows at or after it match, so a post updated
        // after the page was read is also returned.
        String getLastPost = DatabaseUtils.formatISO8601(lastPost.getUpdated());
        // Both ends pinned: only pinned rows whose time is no earlier than lastPost's.
        if (firstPost.isPin() && lastPost.isPin()) {
            // 都属于置顶
            String selection1 = PostDBInfo.PIN + "> 0";
            String selection3 = String.format("updated >= \"%s\"", getLastPost);
            String selection4 = PostDBInfo.PROJECT_ID + "= ?";
            selection = selection1 + " AND " + selection3 + " AND " + selection4;
            cursor = query(projection, selection, selectionArgs, sortOrder);
            if (cursor.moveToFirst()) {
                posts = new ArrayList<>();
                do {
                    Post post = fromCursor(cursor, workDataHelper, userDataHelper);
                    posts.add(post);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } else if (firstPost.isPin() && !lastPost.isPin()) {
            // 包含两种：1.取出置顶的后有普通Post 2.置顶取完，有下一页

            String selection1 = PostDBInfo.PROJECT_ID + "= ?";
            // The first query takes every pinned post of the project regardless of time. The
            // second adds unpinned posts no older than lastPost, so the pinned ones come first in
            // the list.
            String selection2 = PostDBInfo.PIN + "> 0";
            String selection12 = selection1 + " AND " + selection2;
            // 取出置顶的
            cursor = query(projection, selection12, selectionArgs, sortOrder);
            if (cursor.moveToFirst()) {
                posts = new ArrayList<>();
                do {
                    Post post = fromCursor(cursor, workDataHelper, userDataHelper);
                    posts.add(post);
                } while (cursor.moveToNext());
            }
            cursor.close();

            // 假如置顶取完，到了普通post,这里要一起判断第一页后面的时间是否有重复的数据存在
            String selection21 = PostDBInfo.PROJECT_ID + "= ?";
            String selection22 = String.format("updated >= \"%s\"", getLastPost);
            String selection23 = PostDBInfo.PIN + "<= 0";
            String selection22and23 = selection21 + " AND " + selection22 + " AND " + selection23;
            // The same one-element argument array serves both queries, since each selection has a
            // single "?".
            cursor = query(projection, selection22and23, selectionArgs, sortOrder);
            if (cursor.moveToFirst()) {
                if (posts == null) {
                    posts = new ArrayList<>();
                }
                do {
                    Post post = fromCursor(cursor, workDataHelper, userDataHelper);
                    posts.add(post);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            // 都属于普通的Post流
            String selection1 = PostDBInfo.PIN + "<= 0";
            // Reached whenever firstPost is unpinned, whatever lastPost is; only unpinned rows at
            // or after lastPost's time are read.
            String selection3 = String.format("updated >= \"%s\"", getLastPost);
            String selection4 = PostDBInfo.PROJECT_ID + "= ?";
            selection = selection1 + " AND " + selection3 + " AND " + selection4;
            cursor = query(projection, selection, selectionArgs, sortOrder);
            if (cursor.moveToFirst()) {
                posts = new ArrayList<>();
                do {
                    Post post = fromCursor(cursor, workDataHelper, userDataHelper);
                    posts.add(post);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return posts;
    }

    /**
     * 删除掉post流中，旧的Post
     */
    public void deletePosts(Post firstPost, Post lastPost) {
        // Bounds are the two posts' updated times, both ends included. The pin flags choose the
        // same three cases as query(Post, Post), though here the pinned ranges also stop at
        // firstPost's time.
        String selection = null;
        String projectId = String.valueOf(firstPost.get_projectId());
        String[] selectionArgs = new String[]{
                projectId
        };
        String getFirstPost = DatabaseUtils.formatISO8601(firstPost.getUpdated());
        String getLastPost = DatabaseUtils.formatISO8601(lastPost.getUpdated());
        // Example: with firstPost at 10:00 and lastPost at 09:00, both pinned, this deletes the
        // project's pinned rows timed from 09:00 through 10:00.
        if (firstPost.isPin() && lastPost.isPin()) {
            selection = PostDBInfo.PROJECT_ID + "= ?";
            String selection1 = String.format("updated <= \"%s\"", getFirstPost);
            String selection2 = String.format("updated >= \"%s\"", getLastPost);
            String selection3 = PostDBInfo.PIN + "> 0";
            selection = selection + " AND " + selection1 + " AND " + selection2 + " AND " + selection3;
            delete(null, selection, selectionArgs);
        } else if (firstPost.isPin() && !lastPost.isPin()) {
            // 包含了两种：1.取出置顶的后有普通Post 2.置顶取完，有下一页
            // 删除两次，置顶和普通Post
            String selection1 = PostDBInfo.PROJECT_ID + "= ?";
            String selection2 = String.format("updated <= \"%s\"", getFirstPost);
            String selection3 = PostDBInfo.PIN + "> 0";
            String pinSelection = selection1 + " AND " + selection2 + " AND " + selection3;

            // Pinned rows at or before firstPost's time, plus unpinned rows at or after lastPost's
            // time.
            String selection4 = PostDBInfo.PROJECT_ID + "= ?";
            String selection5 = String.format("updated >= \"%s\"", getLastPost);
            String selection6 = PostDBInfo.PIN + "<= 0";
            String unPinSelection = selection4 + " AND " + selection5 + " AND " + selection6;
            // The two conditions are joined with OR and each contains its own "?", so the project
            // id is passed twice, once for each placeholder in order.
            String totalSelection = String.format("(%s) OR (%s)", pinSelection, unPinSelection);
            delete(null, totalSelection, new String[]{
                    projectId, projectId
            });
        } else {
            // 都属于普通的Post流
            String selection1 = PostDBInfo.PROJECT_ID + "= ?";
            // Unpinned rows between the two posts' times, both ends included.
            String selection2 = String.format("updated <= \"%s\"", getFirstPost);
            String selection3 = String.format("updated >= \"%s\"", getLastPost);
            String selection4 = PostDBInfo.PIN + "<= 0";
            selection = selection1 + " AND " + selection2 + " AND " + selection3 + " AND " + selection4;
            delete(null, selection, selectionArgs);
        }
    }


    /**
     * Deletes every row of the post table in one call. It works on the writable database directly,
     * holding DataProvider.DBLock, rather than going through the base helper's delete. Works and
     * users are left in their tables.
     */
    public void clearTable() {
        synchronized (DataProvider.DBLock) {
            SQLiteDatabase db = DataProvider.getDBHelper().getWritableDatabase();
            db.delete(PostDBInfo.TABLE_NAME, null, null);
        }
    }

    /**
     * Builds a Post from the cursor's current row only; the caller positions the cursor, and this
     * method neither moves nor closes it. Attachments, creator and liking users are fetched by id
     * through the two helpers passed in, so each row triggers further lookups.
     */
    public static Post fromCursor(Cursor cursor, WorkDataHelper workDataHelper, MemberUserDataHelper userDataHelper) {
        Post post = new Post();
        post.set_id(cursor.getString(cursor.getColumnIndex(PostDBInfo.ID)));
        post.set_creatorId(cursor.getString(cursor.getColumnIndex(PostDBInfo.CREATOR_ID)));
        post.set_projectId(cursor.getString(cursor.getColumnIndex(PostDBInfo.PROJECT_ID)));
        // Boolean fields are written through ContentValues as 1 or 0, so the "> 0" check turns
        // them back into booleans.
        post.setPin(cursor.getInt(cursor.getColumnIndex(PostDBInfo.PIN)) > 0);
        post.setPostMode(cursor.getString(cursor.getColumnIndex(PostDBInfo.POST_MODE)));
        post.setVisiable(cursor.getString(cursor.getColumnIndex(PostDBInfo.VISIABLE)));
        post.setArchived(cursor.getInt(cursor.getColumnIndex(PostDBInfo.ISARCHIVED)) > 0);
        post.setType(cursor.getString(cursor.getColumnIndex(PostDBInfo.TYPE)));
        // getContentValues stores both timestamps as ISO 8601 text, and they are parsed back here.
        post.setUpdated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(PostDBInfo.UPDATED))));
        post.setCreated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(PostDBInfo.CREATED))));

        post.setContent(cursor.getString(cursor.getColumnIndex(PostDBInfo.CONTENT)));
        post.setTitle(cursor.getString(cursor.getColumnIndex(PostDBInfo.TITLE)));
        post.setHtml(cursor.getString(cursor.getColumnIndex(PostDBInfo.HTML)));

        // 这三项为string[]
        Gson gson = new Gson();
        post.setInvolveMembers(gson.fromJson(cursor.getString(cursor.getColumnIndex(PostDBInfo.INVOLVE_MEMBERS)), String[].class));
        post.setTagIds(gson.fromJson(cursor.getString(cursor.getColumnIndex(PostDBInfo.TAG_IDS)), String[].class));

        // A null id array is stored as the JSON text "null", which Gson reads back as null. Such a
        // post keeps whatever attachments a new Post starts with.
        String[] attachmentId = gson.fromJson(cursor.getString(cursor.getColumnIndex(PostDBInfo.ATTACHMENT_IDS)), String[].class);
        // 封装到workAttach
        if (attachmentId != null && attachmentId.length > 0) {
            ArrayList<Work> works = new ArrayList<>();
            for (String id : attachmentId) {
                // An id with no stored work is skipped, so the array can be shorter than the
                // stored list; 3 ids with one work missing give 2 attachments.
                Work work = workDataHelper.query(id);
                if (work != null)
                    works.add(work);
            }

            post.setAttachments(works.toArray(new Work[works.size()]));
        }
        // 查询出creator放进去，防止User为空
        SimpleUser creator = userDataHelper.queryReturnSimpleUser(post.get_creatorId());
        if (creator != null) {
            post.setCreator(creator);
        }


        post.setLike(cursor.getInt(cursor.getColumnIndex(PostDBInfo.IS_LIKE)) > 0);
        post.setLikesCount(cursor.getInt(cursor.getColumnIndex(PostDBInfo.LIKES_COUNT)));
        // 这里也要判断是不是为空
        String[] likeIds = gson.fromJson(cursor.getString(cursor.getColumnIndex(PostDBInfo.LIKES_GROUP)), String[].class);
        // 封装到likesUser
        if (likeIds != null && likeIds.length > 0) {
            ArrayList<SimpleUser> likes = new ArrayList<>();
            for (String id : likeIds) {
                SimpleUser likeUser = userDataHelper.queryReturnSimpleUser(id);
                if (likeUser != null) {
                    likes.add(likeUser);
                }
            }
            post.setLikesGroup(likes.toArray(new SimpleUser[likes.size()]));
        }

        post.setIsFavorite(cursor.getInt(cursor.getColumnIndex(PostDBInfo.IS_FAVORITE)) > 0);
        return post;
    }

    /**
     * Flattens a post into one row. Scalar fields map to their columns, nested works and liking
     * users are reduced to their ids, and id arrays are written as JSON text.
     */
    private ContentValues getContentValues(Post post) {
        ContentValues values = new ContentValues();
        values.put(PostDBInfo.ID, post.get_id());
        values.put(PostDBInfo.CREATOR_ID, post.get_creatorId());
        values.put(PostDBInfo.PROJECT_ID, post.get_projectId());
        values.put(PostDBInfo.PIN, post.isPin());
        values.put(PostDBInfo.POST_MODE, post.getPostMode());
        values.put(PostDBInfo.VISIABLE, post.getVisiable());
        values.put(PostDBInfo.ISARCHIVED, post.isArchived());
        values.put(PostDBInfo.TYPE, post.getType());
        values.put(PostDBInfo.UPDATED, DatabaseUtils.formatISO8601(post.getUpdated()));
        values.put(PostDBInfo.CREATED, DatabaseUtils.formatISO8601(post.getCreated()));

        values.put(PostDBInfo.CONTENT, post.getContent());
        values.put(PostDBInfo.TITLE, post.getTitle());
        values.put(PostDBInfo.HTML, post.getHtml());

        Gson gson = new Gson();
        values.put(PostDBInfo.INVOLVE_MEMBERS, gson.toJson(post.getInvolveMembers()));
        values.put(PostDBInfo.TAG_IDS, gson.toJson(post.getTagIds()));

        // An empty attachment array is stored as "[]" and a null one as "null". fromCursor treats
        // both as having no attachments.
        String[] attachmentId = null;
        if (post.getAttachments() != null) {
            attachmentId = new String[post.getAttachments().length];
            int len = post.getAttachments().length;
            for (int i = 0; i < len; i++) {
                attachmentId[i] = post.getAttachments()[i].get_id();
            }
        }
        values.put(PostDBInfo.ATTACHMENT_IDS, gson.toJson(attachmentId));

        values.put(PostDBInfo.IS_LIKE, post.isLike());
        values.put(PostDBInfo.LIKES_COUNT, post.getLikesCount());

        String[] likeUserIds = null;
        // Because of the length check, an empty likes group is stored as "null" rather than "[]".
        if (post.getLikesGroup() != null && post.getLikesGroup().length > 0) {
            int len = post.getLikesGroup().length;
            likeUserIds = new String[len];
            for (int i = 0; i < len; i++) {
                SimpleUser likeUser = post.getLikesGroup()[i];
                likeUserIds[i] = likeUser.get_id();
            }
        }
        values.put(PostDBInfo.LIKES_GROUP, gson.toJson(likeUserIds));

        values.put(PostDBInfo.IS_FAVORITE, post.isFavorite());

        return values;
    }

    /**
     * Column names used by every selection in this helper, plus the table definition built from
     * chained addColumn calls.
     */
    public static class PostDBInfo implements BaseColumns {
        public static final String TABLE_NAME = "post";

        public static final String ID = "id";
        public static final String CREATOR_ID = "creatorId";
        public static final String PROJECT_ID = "projectId";
        public static final String PIN = "pin";
        public static final String POST_MODE = "postMode";
        public static final String VISIABLE = "visiable";
        public static final String ISARCHIVED = "isArchived";
        public static final String TYPE = "type";
        public static final String UPDATED = "updated";
        public static final String CREATED = "created";

        public static final String CONTENT = "content";
        public static final String TITLE = "title";
        public static final String HTML = "html";
        public static final String INVOLVE_MEMBERS = "involveMembers";
        public static final String TAG_IDS = "tagIds";
        public static final String ATTACHMENT_IDS = "attachmentIds";

        public static final String IS_LIKE = "isLike";
        public static final String LIKES_COUNT = "likesCount";
        public static final String LIKES_GROUP = "likesGroup";

        public static final String IS_FAVORITE = "isFavorite";

        /**
         * The id column carries the UNIQUE constraint. The updated and created columns are
         * declared TIMESTAMP but hold the ISO 8601 text written by getContentValues, which the
         * paging queries filter and sort on.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)

                .addColumn(ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                .addColumn(CREATOR_ID, Column.DataType.TEXT)
                .addColumn(PROJECT_ID, Column.DataType.TEXT)
                .addColumn(PIN, Column.DataType.BOOLEAN)
                .addColumn(POST_MODE, Column.DataType.TEXT)
                .addColumn(VISIABLE, Column.DataType.TEXT)
                .addColumn(ISARCHIVED, Column.DataType.BOOLEAN)
                .addColumn(TYPE, Column.DataType.TEXT)
                .addColumn(UPDATED, Column.DataType.TIMESTAMP)
                .addColumn(CREATED, Column.DataType.TIMESTAMP)

                .addColumn(CONTENT, Column.DataType.TEXT)
                .addColumn(TITLE, Column.DataType.TEXT)
                .addColumn(HTML, Column.DataType.TEXT)
                .addColumn(INVOLVE_MEMBERS, Column.DataType.TEXT)
                .addColumn(TAG_IDS, Column.DataType.TEXT)
                .addColumn(ATTACHMENT_IDS, Column.DataType.TEXT)

                .addColumn(IS_LIKE, Column.DataType.BOOLEAN)
                .addColumn(LIKES_COUNT, Column.DataType.INTEGER)
                .addColumn(LIKES_GROUP, Column.DataType.TEXT)

                .addColumn(IS_FAVORITE, Column.DataType.BOOLEAN);


        /**
         * The private constructor keeps this class a holder of constants only.
         */
        private PostDBInfo() {
        }
    }
}
