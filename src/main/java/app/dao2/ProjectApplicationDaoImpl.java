/*
 * Implements ProjectApplicationDao by binding each ProjectApplicationEntity into a reusable INSERT
 * OR REPLACE statement on the project_applications table. The constructor builds the statement
 * adapters against the given database. insert walks the Iterable through the insertion adapter
 * inside one transaction, so each batch is written in full or not at all.
 */
package app.dao2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ProjectEntity;

import java.util.Collections;
import java.util.List;

public final class ProjectApplicationDaoImpl implements ProjectApplicationDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ProjectEntity.ProjectApplicationEntity> __insertionAdapterOfProjectApplicationEntity;
    private final EntityDeletionOrUpdateAdapter<ProjectEntity.ProjectApplicationEntity> __deletionAdapterOfProjectApplicationEntity;

    public ProjectApplicationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProjectApplicationEntity = new EntityInsertionAdapter<ProjectEntity.ProjectApplicationEntity>(__db) {
            @Override
            public String createQuery() {
                // Five columns in this order, so bind must fill positions 1 to 5 to match. A row
                // that clashes on a key is replaced whole.
                return "INSERT OR REPLACE INTO `project_applications` (`id`,`name`,`type`,`app_order`,`project_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProjectEntity.ProjectApplicationEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }

                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }

                // type and appOrder are bound straight through bindLong, with no null branch.
                stmt.bindLong(3, value.type);
                stmt.bindLong(4, value.appOrder);
                // projectId is position 5, the last placeholder, and is stored as NULL when unset.
                if (value.projectId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.projectId);
                }

            }
        };
        this.__deletionAdapterOfProjectApplicationEntity = new EntityDeletionOrUpdateAdapter<ProjectEntity.ProjectApplicationEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `project_applications` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProjectEntity.ProjectApplicationEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }

            }
        };
    }

    @Override
    public void insert(Iterable<ProjectEntity.ProjectApplicationEntity> entityList) {
        // Checks that the call is not made from inside a suspending transaction, because this
        // method blocks its thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();

        try {
            // Each element of the Iterable is bound and executed in turn, and an empty Iterable
            // writes nothing. If one throws, the transaction is never marked successful, so
            // endTransaction rolls back every row already written.
            __insertionAdapterOfProjectApplicationEntity.insert(entityList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

    }

    /**
     * Empty list: this DAO needs no converter instances supplied to it.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
