/*
 * Implements CollectionDao on a Room database by turning each CollectionEntity into bound SQLite
 * statements. The constructor builds reusable statement holders tied to the database. insert and
 * delete hand whole arrays to those adapters inside one transaction. deleteByParentId acquires a
 * shared statement, binds the parent id, runs it in a transaction and hands the statement back.
 * Every write method opens and ends its own transaction, so a failure partway through a batch
 * rolls back the whole call.
 */
package app.dao2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.Converters;

import com.lanvaza.roompersist.entity.CollectionEntity;

import java.util.Collections;
import java.util.List;

public final class CollectionDaoImpl implements CollectionDao {
    private final RoomDatabase __db;
    /**
     * Reused by insert for every call; its bind method fills all twelve placeholders of a
     * collection row.
     */
    private final EntityInsertionAdapter<CollectionEntity> __insertionAdapterOfCollectionEntity;
    private final EntityDeletionOrUpdateAdapter<CollectionEntity> __deletionAdapterOfCollectionEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByParentId;

    public CollectionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCollectionEntity = new EntityInsertionAdapter<CollectionEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique or primary key is deleted and
                // the new one inserted, so re-inserting a collection overwrites every column,
                // including those now left null.
                return "INSERT OR REPLACE INTO `collections` (`id`,`creator_id`,`parent_id`,`project_id`,`color_rgba`,`color`,`title`,`updated`,`created`,`is_archived`,`work_count`,`collection_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectionEntity value) {
                // Bind positions follow the column list of the INSERT text, so id is position 1
                // and collection_count is 12. Reordering one side without the other writes values
                // into the wrong columns.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }

                if (value.creatorId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.creatorId);
                }

                if (value.parentId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.parentId);
                }

                if (value.projectId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.projectId);
                }

                if (value.colorRGBA == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.colorRGBA);
                }

                if (value.color == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.color);
                }

                if (value.title == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.title);
                }

                // Dates are stored as the Long that Converters returns, and a null result is
                // stored as NULL rather than 0.
                Long _tmp = Converters.dateToTimestamp(value.updated);
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }

                Long _tmp_1 = Converters.dateToTimestamp(value.created);
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_1);
                }

                // SQLite has no boolean column type, so the flag is stored as 1 for true and 0 for
                // false.
                int _tmp_2 = value.isArchived ? 1 : 0;
                stmt.bindLong(10, (long)_tmp_2);
                // The two counts are bound directly, with no null branch.
                stmt.bindLong(11, (long)value.workCount);
                stmt.bindLong(12, (long)value.collectionCount);
            }
        };
        this.__deletionAdapterOfCollectionEntity = new EntityDeletionOrUpdateAdapter<CollectionEntity>(__db) {
            @Override
            public String createQuery() {
                // Matches on id alone, so other fields of the entity passed to delete play no
                // part.
                return "DELETE FROM `collections` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectionEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }

            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM collections WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteByParentId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Binding NULL makes parent_id = ? match nothing in SQL, so deleteByParentId(null)
                // removes no rows.
                return "DELETE FROM collections WHERE parent_id = ?";
            }
        };
    }

    @Override
    public void insert(CollectionEntity... entityList) {
        // Checks that the call is not made from inside a suspending transaction, because this
        // method blocks its thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();

        try {
            // The adapter binds and executes one statement per entity, in array order. If any of
            // them throws, setTransactionSuccessful is skipped and endTransaction rolls back the
            // earlier inserts as well. An empty array commits an empty transaction.
            __insertionAdapterOfCollectionEntity.insert(entityList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

    }

    /**
     * Deletes all given collections by id in one transaction.
     */
    @Override
    public void delete(CollectionEntity... entityList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();

        try {
            // handleMultiple runs the id delete once per entity; the count of deleted rows it
            // returns is dropped. Entities whose id has no row are passed over without error.
            __deletionAdapterOfCollectionEntity.handleMultiple(entityList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

    }

    @Override
    public void deleteByParentId(String parentId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in the finally
        // block, so it goes back to the holder even when the delete throws.
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParentId.acquire();
        if (parentId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, parentId);
        }

        __db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByParentId.release(_stmt);
        }

    }

    /**
     * No converter classes need to be supplied, because the Converters methods above are called
     * statically.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
