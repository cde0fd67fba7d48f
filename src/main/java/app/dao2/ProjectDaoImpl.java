/*
 * A Room data-access implementation that writes rows into the `projects` table and reads them back
 * as ProjectWithApplications objects, each carrying the `project_applications` rows whose
 * `project_id` matches the project's id. Inserts and deletes run their single statement inside a
 * database transaction. Reads use two passes over one cursor: first they collect the distinct
 * project ids, then loadApplications fills one application list per id, and then each row is
 * mapped field by field and given its list. getProject returns one object or null.
 * observeProjectsById returns a Flowable that re-runs the same read when either table changes.
 */
package app.dao2;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.Converters;
import com.lanvaza.roompersist.column.Navigation;
import app.model.ProjectEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements ProjectDao over one RoomDatabase. All statements and adapters are built once in the
 * constructor and reused for the life of the instance.
 */
public final class ProjectDaoImpl
        implements ProjectDao {

    /**
     * Database that every query, statement and transaction in this class goes through. The
     * anonymous query callable in observeProjectsById reads it through the outer instance.
     */
    private final RoomDatabase     database;
    /**
     * Writes a whole ProjectEntity in the 35-column order of its INSERT OR REPLACE query. Used by
     * insert().
     */
    private final EntityInsertionAdapter<ProjectEntity> insertionAdapter;
    /**
     * Deletes a project row matched on its `id` column, binding only the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<ProjectEntity> deletionAdapter;
    /**
     * Reusable compiled DELETE keyed by project id, acquired and released around each deleteById
     * call.
     */
    private final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Reusable compiled statement that removes every row of `projects`.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Reusable compiled statement that removes every project whose `organization_id` equals the
     * bound value.
     */
    private final SharedSQLiteStatement deleteByOrganizationStatement;

    /**
     * Only stores the database and creates the adapter and statement objects here, each with its
     * SQL text and binding logic. No query runs at construction time.
     */
    public ProjectDaoImpl(RoomDatabase database) {
        this.database = database;
        // Each `?` in the query below is filled by bind() at the same 1-based position. Adding or
        // reordering a column means changing the column list, the placeholder count and the bind
        // indexes together.
        insertionAdapter = new EntityInsertionAdapter<ProjectEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert whose key clashes with an existing row replace that
                // row instead of failing, so insert() also works as an upsert.
                return "INSERT OR REPLACE INTO `projects` (`id`,`creator_id`,`organization_id`,`description`,`name`,`py`,`pinyin`,`bare_pinyin`,`category`,`updated`,`created`,`is_archived`,`is_star`,`logo`,`visibility`,`root_collection_id`,`default_collection_id`,`tasks_count`,`posts_count`,`events_count`,`works_count`,`unread_count`,`sign_code`,`mobile_invite_link`,`push_status`,`can_delete`,`can_transfer`,`role`,`org_role`,`organization`,`role_id`,`org_role_id`,`permissionBinding`,`member_identity_ids`,`navi_group_chat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ProjectEntity entity) {
                // Nullable string columns follow one pattern: a null field binds SQL NULL and any
                // other value binds as text. The read paths map NULL back to null the same way.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
                if (entity.creatorId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.creatorId);
                }
                if (entity.organizationId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.organizationId);
                }
                if (entity.description == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.description);
                }
                if (entity.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.name);
                }
                if (entity.py == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.py);
                }
                if (entity.pinyin == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.pinyin);
                }
                if (entity.barePinyin == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.barePinyin);
                }
                if (entity.category == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.category);
                }
                // The timestamps are primitive longs and are always bound, so these columns never
                // receive NULL from this adapter.
                statement.bindLong(10, entity.updated);
                statement.bindLong(11, entity.created);
                // Booleans are stored as 1 or 0. The readers treat any non-zero value as true.
                statement.bindLong(12, entity.isArchived ? 1 : 0);
                statement.bindLong(13, entity.isStar ? 1 : 0);
                if (entity.logo == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.logo);
                }
                if (entity.visibility == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.visibility);
                }
                if (entity.rootCollectionId == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.rootCollectionId);
                }
                if (entity.defaultCollectionId == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.defaultCollectionId);
                }
                // The five counters are primitives and bound as integers. A count of 0 is stored
                // as 0, not NULL.
                statement.bindLong(18, entity.tasksCount);
                statement.bindLong(19, entity.postsCount);
                statement.bindLong(20, entity.eventsCount);
                statement.bindLong(21, entity.worksCount);
                statement.bindLong(22, entity.unreadCount);
                if (entity.signCode == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.signCode);
                }
                if (entity.mobileInviteLink == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.mobileInviteLink);
                }
                statement.bindLong(25, entity.pushStatus ? 1 : 0);
                statement.bindLong(26, entity.canDelete ? 1 : 0);
                statement.bindLong(27, entity.canTransfer ? 1 : 0);
                // Role, organization, permission binding and member identity ids go through
                // Converters into one text column each. Whenever the converter returns null, the
                // column gets SQL NULL.
                final String roleString = Converters.fromRole(entity.role);
                if (roleString == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, roleString);
                }
                final String orgRoleString = Converters.fromRole(entity.orgRole);
                if (orgRoleString == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, orgRoleString);
                }
                final String organizationString = Converters.fromOrganization(entity.organization);
                if (organizationString == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, organizationString);
                }
                if (entity.roleId == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.roleId);
                }
                if (entity.orgRoleId == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.orgRoleId);
                }
                final String permissionBindingString = Converters.fromPermissionBinding(entity.permissionBinding);
                if (permissionBindingString == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, permissionBindingString);
                }
                // The member identity ids collection is serialized into column 34 by the same
                // null-checked pattern.
                final String memberIdentityIdsString = Converters.fromMemberIdentityIds(entity.memberIdentityIds);
                if (memberIdentityIdsString == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, memberIdentityIdsString);
                }
                // The Navigation object occupies a single column. A null navi stores NULL. A
                // non-null navi stores its groupChat even when that is 0, so on read it comes back
                // as a Navigation with groupChat 0 rather than null.
                final Navigation navi = entity.navi;
                if (navi != null) {
                    statement.bindLong(35, navi.groupChat);
                } else {
                    statement.bindNull(35);
                }
            }
        };
        // Its query matches rows only on `id`. An entity with a null id binds NULL, and `id =
        // NULL` is never true in SQL, so such an entity deletes nothing.
        deletionAdapter = new EntityDeletionOrUpdateAdapter<ProjectEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `projects` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ProjectEntity entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
            }
        };
        // Same row-by-id delete as the deletion adapter, but driven by a plain id string so
        // callers don't need an entity.
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM projects WHERE id =?";
            }
        };
        // Has no parameters, so nothing needs binding before it runs.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM projects";
            }
        };
        // Removes projects in bulk by organization id instead of by project id.
        deleteByOrganizationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM projects WHERE organization_id =?";
            }
        };
    }

    /**
     * Returns an empty list, so this DAO names no converter classes here. The Converters methods
     * used in this class are called statically.
     */
    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public ProjectEntity.ProjectWithApplications getProject(final String projectId) {
        // Takes a pooled query object sized for one argument. It goes back to the pool in the
        // finally block below and must not be touched after that.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM projects WHERE id =?", 1);
        if (projectId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, projectId);
        }
        // The assertion comes before beginTransaction, so a call from a disallowed context fails
        // before any transaction is opened.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        ProjectEntity.ProjectWithApplications result;
        try {
            // The cursor is opened inside the transaction, so the later application query sees the
            // same database state as this row set.
            final Cursor cursor = DBUtil.query(database, query, true, null);
            try {
                Navigation navi;
                // Column positions are looked up by name once, before any row is read. A missing
                // column throws here instead of giving wrong values later.
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int creatorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator_id");
                final int organizationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "organization_id");
                final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int pyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "py");
                final int pinyinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinyin");
                final int barePinyinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bare_pinyin");
                final int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                final int updatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated");
                final int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                final int isArchivedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_archived");
                final int isStarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_star");
                final int logoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logo");
                final int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                final int rootCollectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "root_collection_id");
                final int defaultCollectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_collection_id");
                final int tasksCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tasks_count");
                final int postsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posts_count");
                final int eventsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "events_count");
                final int worksCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "works_count");
                final int unreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread_count");
                final int signCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sign_code");
                final int mobileInviteLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobile_invite_link");
                final int pushStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "push_status");
                final int canDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "can_delete");
                final int canTransferIndex = CursorUtil.getColumnIndexOrThrow(cursor, "can_transfer");
                final int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
                final int orgRoleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "org_role");
                final int organizationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "organization");
                final int roleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role_id");
                final int orgRoleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "org_role_id");
                final int permissionBindingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissionBinding");
                final int memberIdentityIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "member_identity_ids");
                final int naviGroupChatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navi_group_chat");
                // Maps each distinct project id to the list that loadApplications fills. The same
                // list objects are attached to the projects afterwards, so filling them in place
                // is enough.
                final ArrayMap<String, ArrayList<ProjectEntity.ProjectApplicationEntity>> arrayMap = new ArrayMap<String, ArrayList<ProjectEntity.ProjectApplicationEntity>>();
                // First pass: only registers ids. An id seen twice keeps its first list, so
                // duplicates share one entry and one batch-query argument.
                while (cursor.moveToNext()) {
                    final String string = cursor.getString(idIndex);
                    if (arrayMap.get(string) == null) {
                        arrayMap.put(string, new ArrayList<ProjectEntity.ProjectApplicationEntity>());
                    }
                }
                // Rewinds to before the first row. Without this, the mapping step would start
                // after the last row and find nothing.
                cursor.moveToPosition(-1);
                // Fills the lists in the map before any project is built, so each project gets its
                // finished list of applications.
                loadApplications(arrayMap);
                // moveToFirst is false on an empty cursor, which leads to the null result below.
                // In that case the map was empty and loadApplications returned without querying.
                if (cursor.moveToFirst()) {
                    // A non-null navi_group_chat creates a Navigation object. This mirrors the
                    // NULL check in the insert binding.
                    if (!cursor.isNull(naviGroupChatIndex)) {
                        navi = new Navigation();
                        navi.groupChat = cursor.getInt(naviGroupChatIndex);
                    } else {
                        navi = null;
                    }
                    ArrayList<ProjectEntity.ProjectApplicationEntity> list;
                    // Falls back to a fresh empty list if the id has no entry, so `applications`
                    // is never null on a returned project.
                    if ((list = arrayMap.get(cursor.getString(idIndex))) == null) {
                        list = new ArrayList<ProjectEntity.ProjectApplicationEntity>();
                    }
                    final ProjectEntity.ProjectWithApplications project = new ProjectEntity.ProjectWithApplications();
                    // Each nullable text column is tested with isNull first, so SQL NULL becomes
                    // Java null instead of whatever getString would return.
                    if (cursor.isNull(idIndex)) {
                        project.id = null;
                    } else {
                        project.id = cursor.getString(idIndex);
                    }
                    if (cursor.isNull(creatorIdIndex)) {
                        project.creatorId = null;
                    } else {
                        project.creatorId = cursor.getString(creatorIdIndex);
                    }
                    if (cursor.isNull(organizationIdIndex)) {
                        project.organizationId = null;
                    } else {
                        project.organizationId = cursor.getString(organizationIdIndex);
                    }
                    if (cursor.isNull(descriptionIndex)) {
                        project.description = null;
                    } else {
                        project.description = cursor.getString(descriptionIndex);
                    }
                    if (cursor.isNull(nameIndex)) {
                        project.name = null;
                    } else {
                        project.name = cursor.getString(nameIndex);
                    }
                    if (cursor.isNull(pyIndex)) {
                        project.py = null;
                    } else {
                        project.py = cursor.getString(pyIndex);
                    }
                    if (cursor.isNull(pinyinIndex)) {
                        project.pinyin = null;
                    } else {
                        project.pinyin = cursor.getString(pinyinIndex);
                    }
                    if (cursor.isNull(barePinyinIndex)) {
                        project.barePinyin = null;
                    } else {
                        project.barePinyin = cursor.getString(barePinyinIndex);
                    }
                    if (cursor.isNull(categoryIndex)) {
                        project.category = null;
                    } else {
                        project.category = cursor.getString(categoryIndex);
                    }
                    // Timestamps come back as longs, and booleans as `getInt != 0`. For example, a
                    // stored 1 or 2 both read as true, and 0 reads as false.
                    project.updated = cursor.getLong(updatedIndex);
                    project.created = cursor.getLong(createdIndex);
                    project.isArchived = (cursor.getInt(isArchivedIndex) != 0);
                    project.isStar = (cursor.getInt(isStarIndex) != 0);
                    if (cursor.isNull(logoIndex)) {
                        project.logo = null;
                    } else {
                        project.logo = cursor.getString(logoIndex);
                    }
                    if (cursor.isNull(visibilityIndex)) {
                        project.visibility = null;
                    } else {
                        project.visibility = cursor.getString(visibilityIndex);
                    }
                    if (cursor.isNull(rootCollectionIdIndex)) {
                        project.rootCollectionId = null;
                    } else {
                        project.rootCollectionId = cursor.getString(rootCollectionIdIndex);
                    }
                    if (cursor.isNull(defaultCollectionIdIndex)) {
                        project.defaultCollectionId = null;
                    } else {
                        project.defaultCollectionId = cursor.getString(defaultCollectionIdIndex);
                    }
                    // Counters are read with getInt. A NULL counter would read as 0, since there
                    // is no isNull check on these columns.
                    project.tasksCount = cursor.getInt(tasksCountIndex);
                    project.postsCount = cursor.getInt(postsCountIndex);
                    project.eventsCount = cursor.getInt(eventsCountIndex);
                    project.worksCount = cursor.getInt(worksCountIndex);
                    project.unreadCount = cursor.getInt(unreadCountIndex);
                    if (cursor.isNull(signCodeIndex)) {
                        project.signCode = null;
                    } else {
                        project.signCode = cursor.getString(signCodeIndex);
                    }
                    if (cursor.isNull(mobileInviteLinkIndex)) {
                        project.mobileInviteLink = null;
                    } else {
                        project.mobileInviteLink = cursor.getString(mobileInviteLinkIndex);
                    }
                    project.pushStatus = (cursor.getInt(pushStatusIndex) != 0);
                    project.canDelete = (cursor.getInt(canDeleteIndex) != 0);
                    project.canTransfer = (cursor.getInt(canTransferIndex) != 0);
                    // Converted columns are read as text, or null for SQL NULL, and then passed to
                    // the matching Converters method. This is the reverse of the bind step above.
                    String string2;
                    if (cursor.isNull(roleIndex)) {
                        string2 = null;
                    } else {
                        string2 = cursor.getString(roleIndex);
                    }
                    project.role = Converters.toRole(string2);
                    String string3;
                    if (cursor.isNull(orgRoleIndex)) {
                        string3 = null;
                    } else {
                        string3 = cursor.getString(orgRoleIndex);
                    }
                    project.orgRole = Converters.toRole(string3);
                    String string4;
                    if (cursor.isNull(organizationIndex)) {
                        string4 = null;
                    } else {
                        string4 = cursor.getString(organizationIndex);
                    }
                    project.organization = Converters.toOrganization(string4);
                    if (cursor.isNull(roleIdIndex)) {
                        project.roleId = null;
                    } else {
                        project.roleId = cursor.getString(roleIdIndex);
                    }
                    if (cursor.isNull(orgRoleIdIndex)) {
                        project.orgRoleId = null;
                    } else {
                        project.orgRoleId = cursor.getString(orgRoleIdIndex);
                    }
                    String string5;
                    if (cursor.isNull(permissionBindingIndex)) {
                        string5 = null;
                    } else {
                        string5 = cursor.getString(permissionBindingIndex);
                    }
                    project.permissionBinding = Converters.toPermissionBinding(string5);
                    String string6;
                    if (cursor.isNull(memberIdentityIdsIndex)) {
                        string6 = null;
                    } else {
                        string6 = cursor.getString(memberIdentityIdsIndex);
                    }
                    project.memberIdentityIds = Converters.toMemberIdentityIds(string6);
                    // navi was built at the start of this row from navi_group_chat, so a NULL
                    // column leaves the project with a null navi.
                    project.navi = navi;
                    project.applications = list;
                    result = project;
                } else {
                    // No row matched the id, so the caller gets null rather than an empty object.
                    result = null;
                }
                // Marks the read transaction successful only after mapping finishes. An exception
                // skips this line, and endTransaction then rolls back.
                database.setTransactionSuccessful();
            } finally {
                // Closes the cursor and returns the pooled query even when mapping throws, before
                // the outer finally ends the transaction.
                cursor.close();
                query.release();
            }
        } finally {
            // Always ends the transaction that began before the try. It commits only if
            // setTransactionSuccessful was reached.
            database.endTransaction();
        }
        return result;
    }

    /**
     * Adds to each list in the given map the application rows whose `project_id` equals that
     * list's key. It changes only the lists and returns nothing. It opens no transaction of its
     * own and runs inside the caller's.
     */
    private void loadApplications(final ArrayMap<String, ArrayList<ProjectEntity.ProjectApplicationEntity>> arrayMap_1) {
        final Set<String> keySet = arrayMap_1.keySet();
        // When there are no ids, the IN query is skipped entirely, so no statement with zero
        // placeholders is built.
        if (keySet.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound parameters per statement, so larger maps are split.
        // For example, 2,500 ids run as three calls with 999, 999 and 502 ids. Each call is small
        // enough to reach the query branch directly.
        if (arrayMap_1.size() > 999) {
            // Load in batches of at most 999 keys
            ArrayMap<String, ArrayList<ProjectEntity.ProjectApplicationEntity>> arrayMap_2 = new ArrayMap<String, ArrayList<ProjectEntity.ProjectApplicationEntity>>(999);
            final int size = arrayMap_1.size();
            int i = 0;
            int batchCount = 0;
            while (i < size) {
                // Puts the caller's own list objects into the batch map, so rows loaded for a
                // batch land in the lists the original map holds.
                arrayMap_2.put(arrayMap_1.keyAt(i), arrayMap_1.valueAt(i));
                ++i;
                ++batchCount;
                // When a batch reaches 999 keys, it is queried and a new map replaces it. The old
                // batch map is then dropped, but the lists it filled stay reachable through the
                // original map.
                if (batchCount == 999) {
                    this.loadApplications(arrayMap_2);
                    arrayMap_2 = new ArrayMap<String, ArrayList<ProjectEntity.ProjectApplicationEntity>>(999);
                    batchCount = 0;
                }
            }
            // Handles the leftover partial batch. When the size is an exact multiple of 999,
            // batchCount is 0 here and no extra query runs.
            if (batchCount > 0) {
                this.loadApplications(arrayMap_2);
            }
            // Returns without falling through to the single-query path, since every key has
            // already been handled in a batch.
            return;
        }
        final StringBuilder builder = StringUtil.newStringBuilder();
        // The explicit column list fixes the positions 0 to 4 that the row mapping below reads by
        // number. Those positions and this list must change together.
        builder.append("SELECT `id`,`name`,`type`,`app_order`,`project_id` FROM `project_applications` WHERE `project_id` IN (");
        final int size2 = keySet.size();
        StringUtil.appendPlaceholders(builder, size2);
        builder.append(")");
        // The argument count equals the number of placeholders, one per key. For example, three
        // ids give `IN (?,?,?)` and three arguments.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), 0 + size2);
        int argIndex = 1;
        // Binds keys in key-set iteration order starting at index 1. Order doesn't affect the
        // result, because matches are found again by looking up `project_id` in the map.
        for (final String s : keySet) {
            if (s == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, s);
            }
            ++argIndex;
        }
        // Unlike the project queries, this cursor is opened without the copy flag.
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // If the result has no `project_id` column, the method returns at once and the lists
            // stay empty. The finally block still closes the cursor.
            final int projectIdIndex = CursorUtil.getColumnIndex(cursor, "project_id");
            if (projectIdIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Rows whose `project_id` is not a key in this map are skipped. In the batched
                // case, each batch map holds only its own keys.
                final ArrayList<ProjectEntity.ProjectApplicationEntity> list = arrayMap_1.get(cursor.getString(projectIdIndex));
                if (list != null) {
                    final ProjectEntity.ProjectApplicationEntity application = new ProjectEntity.ProjectApplicationEntity();
                    // The columns are read by position here, following the SELECT order id, name,
                    // type, app_order, project_id. The null checks map SQL NULL to Java null.
                    if (cursor.isNull(0)) {
                        application.id = null;
                    } else {
                        application.id = cursor.getString(0);
                    }
                    if (cursor.isNull(1)) {
                        application.name = null;
                    } else {
                        application.name = cursor.getString(1);
                    }
                    // type and appOrder are primitives read with getInt, so a NULL in either
                    // column reads as 0.
                    application.type = cursor.getInt(2);
                    application.appOrder = cursor.getInt(3);
                    if (cursor.isNull(4)) {
                        application.projectId = null;
                    } else {
                        application.projectId = cursor.getString(4);
                    }
                    // Appends in cursor order. No ORDER BY is given, so the order of applications
                    // in a list is whatever order the database returns.
                    list.add(application);
                }
            }
        } finally {
            // Closes the cursor on every exit, including the early return for a missing column.
            cursor.close();
        }
    }

    @Override
    public void insert(final ProjectEntity... array) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // For each entity the adapter binds all 35 columns and runs INSERT OR REPLACE, so an
            // existing row with the same key is overwritten.
            this.insertionAdapter.insert(array);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteById(final String projectId) {
        this.database.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement. It is given back in the finally block so the next
        // call can reuse it.
        final SupportSQLiteStatement statement = this.deleteByIdStatement.acquire();
        if (projectId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, projectId);
        }
        // The parameter is bound before the transaction begins. Only the execution itself runs
        // inside it.
        this.database.beginTransaction();
        try {
            // The count of deleted rows is ignored, so deleting an id that does not exist
            // completes without error.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releases the statement after the transaction ends, even when execution threw.
            // Skipping this would stop the shared statement from being reused.
            this.deleteByIdStatement.release(statement);
        }
    }

    @Override
    public Flowable<List<ProjectEntity.ProjectWithApplications>> observeProjectsById(final String projectId) {
        // The query object is acquired once and shared by every re-run of the callable. It is not
        // released after each call.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM projects WHERE id = ?", 1);
        if (projectId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, projectId);
        }
        // The `true` argument tells RxRoom this read runs in a transaction. The callable still
        // begins and ends its own transaction around the cursor and the application load.
        return RxRoom.createFlowable(this.database, true, new String[] { "project_applications", "projects" }, new Callable<List<ProjectEntity.ProjectWithApplications>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<ProjectEntity.ProjectWithApplications> call() throws Exception {
                // Begins the transaction before the cursor opens, so the project rows and the
                // application rows are read from one consistent state.
                ProjectDaoImpl.this.database.beginTransaction();
                List<ProjectEntity.ProjectWithApplications> list;
                try {
                    Navigation navi;
                    final Cursor cursor = DBUtil.query(ProjectDaoImpl.this.database, query, true, null);
                    try {
                        final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int creatorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator_id");
                        final int organizationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "organization_id");
                        final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        final int pyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "py");
                        final int pinyinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinyin");
                        final int barePinyinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bare_pinyin");
                        final int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                        final int updatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated");
                        final int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                        final int isArchivedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_archived");
                        final int isStarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_star");
                        final int logoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logo");
                        final int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                        final int rootCollectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "root_collection_id");
                        final int defaultCollectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_collection_id");
                        final int tasksCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tasks_count");
                        final int postsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posts_count");
                        final int eventsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "events_count");
                        final int worksCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "works_count");
                        final int unreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread_count");
                        final int signCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sign_code");
                        final int mobileInviteLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobile_invite_link");
                        final int pushStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "push_status");
                        final int canDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "can_delete");
                        final int canTransferIndex = CursorUtil.getColumnIndexOrThrow(cursor, "can_transfer");
                        final int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
                        final int orgRoleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "org_role");
                        final int organizationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "organization");
                        final int roleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role_id");
                        final int orgRoleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "org_role_id");
                        final int permissionBindingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissionBinding");
                        final int memberIdentityIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "member_identity_ids");
                        final int naviGroupChatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "navi_group_chat");
                        final ArrayMap<String, ArrayList<ProjectEntity.ProjectApplicationEntity>> arrayMap = new ArrayMap<String, ArrayList<ProjectEntity.ProjectApplicationEntity>>();
                        // First pass: registers every distinct id so one batched application query
                        // serves all rows.
                        while (cursor.moveToNext()) {
                            final String string = cursor.getString(idIndex);
                            if (arrayMap.get(string) == null) {
                                arrayMap.put(string, new ArrayList<ProjectEntity.ProjectApplicationEntity>());
                            }
                        }
                        // Rewinds so the mapping loop below starts again from the first row.
                        cursor.moveToPosition(-1);
                        loadApplications(arrayMap);
                        // The cursor's row count sizes the list up front. Each row adds exactly
                        // one project.
                        list = new ArrayList<ProjectEntity.ProjectWithApplications>(cursor.getCount());
                        // Each iteration builds a new Navigation and a new project, so no field
                        // carries over from one row to the next.
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(naviGroupChatIndex)) {
                                navi = new Navigation();
                                navi.groupChat = cursor.getInt(naviGroupChatIndex);
                            } else {
                                navi = null;
                            }
                            ArrayList<ProjectEntity.ProjectApplicationEntity> list2;
                            // Ids missing from the map get an empty list, so every emitted project
                            // has a non-null applications list.
                            if ((list2 = arrayMap.get(cursor.getString(idIndex))) == null) {
                                list2 = new ArrayList<ProjectEntity.ProjectApplicationEntity>();
                            }
                            final ProjectEntity.ProjectWithApplications project = new ProjectEntity.ProjectWithApplications();
                            if (cursor.isNull(idIndex)) {
                                project.id = null;
                            } else {
                                project.id = cursor.getString(idIndex);
                            }
                            if (cursor.isNull(creatorIdIndex)) {
                                project.creatorId = null;
                            } else {
                                project.creatorId = cursor.getString(creatorIdIndex);
                            }
                            if (cursor.isNull(organizationIdIndex)) {
                                project.organizationId = null;
                            } else {
                                project.organizationId = cursor.getString(organizationIdIndex);
                            }
                            if (cursor.isNull(descriptionIndex)) {
                                project.description = null;
                            } else {
                                project.description = cursor.getString(descriptionIndex);
                            }
                            if (cursor.isNull(nameIndex)) {
                                project.name = null;
                            } else {
                                project.name = cursor.getString(nameIndex);
                            }
                            if (cursor.isNull(pyIndex)) {
                                project.py = null;
                            } else {
                                project.py = cursor.getString(pyIndex);
                            }
                            if (cursor.isNull(pinyinIndex)) {
                                project.pinyin = null;
                            } else {
                                project.pinyin = cursor.getString(pinyinIndex);
                            }
                            if (cursor.isNull(barePinyinIndex)) {
                                project.barePinyin = null;
                            } else {
                                project.barePinyin = cursor.getString(barePinyinIndex);
                            }
                            if (cursor.isNull(categoryIndex)) {
                                project.category = null;
                            } else {
                                project.category = cursor.getString(categoryIndex);
                            }
                            project.updated = cursor.getLong(updatedIndex);
                            project.created = cursor.getLong(createdIndex);
                            project.isArchived = (cursor.getInt(isArchivedIndex) != 0);
                            project.isStar = (cursor.getInt(isStarIndex) != 0);
                            if (cursor.isNull(logoIndex)) {
                                project.logo = null;
                            } else {
                                project.logo = cursor.getString(logoIndex);
                            }
                            if (cursor.isNull(visibilityIndex)) {
                                project.visibility = null;
                            } else {
                                project.visibility = cursor.getString(visibilityIndex);
                            }
                            if (cursor.isNull(rootCollectionIdIndex)) {
                                project.rootCollectionId = null;
                            } else {
                                project.rootCollectionId = cursor.getString(rootCollectionIdIndex);
                            }
                            if (cursor.isNull(defaultCollectionIdIndex)) {
                                project.defaultCollectionId = null;
                            } else {
                                project.defaultCollectionId = cursor.getString(defaultCollectionIdIndex);
                            }
                            project.tasksCount = cursor.getInt(tasksCountIndex);
                            project.postsCount = cursor.getInt(postsCountIndex);
                            project.eventsCount = cursor.getInt(eventsCountIndex);
                            project.worksCount = cursor.getInt(worksCountIndex);
                            project.unreadCount = cursor.getInt(unreadCountIndex);
                            if (cursor.isNull(signCodeIndex)) {
                                project.signCode = null;
                            } else {
                                project.signCode = cursor.getString(signCodeIndex);
                            }
                            if (cursor.isNull(mobileInviteLinkIndex)) {
                                project.mobileInviteLink = null;
                            } else {
                                project.mobileInviteLink = cursor.getString(mobileInviteLinkIndex);
                            }
                            project.pushStatus = (cursor.getInt(pushStatusIndex) != 0);
                            project.canDelete = (cursor.getInt(canDeleteIndex) != 0);
                            project.canTransfer = (cursor.getInt(canTransferIndex) != 0);
                            String string2;
                            if (cursor.isNull(roleIndex)) {
                                string2 = null;
                            } else {
                                string2 = cursor.getString(roleIndex);
                            }
                            project.role = Converters.toRole(string2);
                            String string3;
                            if (cursor.isNull(orgRoleIndex)) {
                                string3 = null;
                            } else {
                                string3 = cursor.getString(orgRoleIndex);
                            }
                            project.orgRole = Converters.toRole(string3);
                            String string4;
                            if (cursor.isNull(organizationIndex)) {
                                string4 = null;
                            } else {
                                string4 = cursor.getString(organizationIndex);
                            }
                            project.organization = Converters.toOrganization(string4);
                            if (cursor.isNull(roleIdIndex)) {
                                project.roleId = null;
                            } else {
                                project.roleId = cursor.getString(roleIdIndex);
                            }
                            if (cursor.isNull(orgRoleIdIndex)) {
                                project.orgRoleId = null;
                            } else {
                                project.orgRoleId = cursor.getString(orgRoleIdIndex);
                            }
                            String string5;
                            if (cursor.isNull(permissionBindingIndex)) {
                                string5 = null;
                            } else {
                                string5 = cursor.getString(permissionBindingIndex);
                            }
                            project.permissionBinding = Converters.toPermissionBinding(string5);
                            String string6;
                            if (cursor.isNull(memberIdentityIdsIndex)) {
                                string6 = null;
                            } else {
                                string6 = cursor.getString(memberIdentityIdsIndex);
                            }
                            project.memberIdentityIds = Converters.toMemberIdentityIds(string6);
                            project.navi = navi;
                            project.applications = list2;
                            // The list keeps cursor order. No ORDER BY is given, so that order is
                            // the order the database returns.
                            list.add(project);
                        }
                        // Commits only after every row is mapped. A failure during mapping ends
                        // the transaction without this mark, and the exception reaches the
                        // Flowable.
                        ProjectDaoImpl.this.database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ProjectDaoImpl.this.database.endTransaction();
                }
                // The list is returned after the cursor is closed and the transaction has ended.
                // It holds only plain objects and no reference to the cursor.
                return list;
            }
        });
    }
}
