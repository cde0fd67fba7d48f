/*
 * Builds the app's Room database and hands out one repository per data kind, each a store wrapped
 * around DAOs from that database. The constructor registers fourteen migrations covering schema
 * versions 1 to 15, one step each, so an older database file is upgraded in place instead of being
 * rebuilt. Every getter builds a new store on each call, and the stores share only the database
 * field. The clear() of the base repository closes that database and deletes its file, which
 * removes the data behind every store this provider created.
 */
package app.convert;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.draft.BaseRepository;
import app.draft.CollectionRepository;
import app.draft.DraftRepository;
import app.draft.EventRepository;
import app.draft.FeatureRepository;
import app.draft.HistoryRepository;
import app.draft.MemberRepository;
import app.draft.MessageRepository;
import app.draft.OrganizationRepository;
import app.draft.PostRepository;
import app.draft.PowerUpRepository;
import app.draft.ProjectMemberRepository;
import app.draft.ProjectRepository;
import app.draft.ProjectSceneFieldConfigRepository;
import app.draft.RepositoryProvider;
import app.draft.RoleRepository;
import app.draft.RoomRepository;
import app.draft.SimpleCacheRepository;
import app.draft.TagRepository;
import app.draft.TaskRepository;
import app.draft.TestCaseRepository;
import app.draft.UserRepository;
import app.draft.WorkRepository;

import app.dao.PowerUpStore;
import app.dao.ProjectStore;
import app.dao.ChatStore;
import app.dao.RoleStore;
import app.dao.CollectionStore;
import app.dao.SceneFieldConfigStore;
import app.dao.LocalStore;
import app.dao.CacheStore;
import app.dao.TagStore;
import app.dao.ResetStore;
import app.dao.TaskStore;
import app.dao.TestCaseStore;
import app.dao.UserStore;
import app.dao.WorkStore;
import app.dao.EventStore;
import app.dao.HistoryStore;
import app.dao.DraftStore;
import app.dao.MemberStore;
import app.dao.MessageStore;
import app.dao.PostStore;
import app.dao.OrganizationStore;

import appcontext.AppContextHolder;

import com.lanvaza.roompersist.LanvazaDatabase;

import java.util.List;

public class RepositoryProviderImpl implements RepositoryProvider {

    /**
     * Set once in the constructor. Every store built here takes its DAOs from this instance.
     */
    private LanvazaDatabase database;

    public RepositoryProviderImpl(Context context) {
        // The database file is named "lanvaza", and clear() deletes it by the open helper's
        // name. Room opens the file lazily, on first access.
        database = Room.databaseBuilder(context, LanvazaDatabase.class, "lanvaza")
                .addMigrations(new Migration(1, 2) {
                    // Room runs the migrations whose ranges chain from the file's stored version
                    // up to the database class's version, in order. For example, a version 3 file
                    // runs 3→4, then 4→5, and so on. The builder sets no destructive fallback, so
                    // a gap in the chain makes Room refuse to open the file.
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Adding a nullable column needs no default. Rows from version 1 get a
                        // NULL payload, which the converters read back as null.
                        database.execSQL("ALTER TABLE histories " +
                                         " ADD COLUMN payload TEXT");
                    }
                }, new Migration(2, 3) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE roles " +
                                         " ADD COLUMN role_type TEXT");
                    }
                }, new Migration(3, 4) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // The table text must match what Room expects for the entity exactly,
                        // including column types, NOT NULL flags and the primary key. Room checks
                        // the schema after migrating and throws on any mismatch.
                        String buffer = "CREATE TABLE `testCase`(`id` TEXT NOT NULL, `_testPlanId` TEXT, `projectId` TEXT, `executorId` TEXT, `executor` TEXT, " +
                                        "`creatorId` TEXT, `isArchived` INTEGER NOT NULL, `flowStatusId` TEXT, `sceneFieldConfigId` TEXT, `title` TEXT, `followerIds` TEXT, " +
                                        "`priority` INTEGER NOT NULL, `caseType` TEXT, " +
                                        "`precondition` TEXT,`steps` TEXT, `followers` TEXT, `linkCount` INTEGER NOT NULL, " +
                                        " PRIMARY KEY(`id`))";
                        database.execSQL(buffer);
                        // Among the INTEGER columns only created and updated are nullable. The
                        // others carry NOT NULL, as Room generates for primitive fields.
                        String config = "CREATE TABLE `sceneFieldConfig`(`id` TEXT NOT NULL, " +
                                        "`name` TEXT, `creatorId` TEXT, `objectType` TEXT, " +
                                        " `projectId` TEXT, `icon` TEXT," +
                                        "`displayed` INTEGER NOT NULL, `created` INTEGER , `updated` INTEGER , `sceneFields` TEXT, " +
                                        "`proTemplateConfigType` TEXT, `isDefault` INTEGER NOT NULL, " +
                                        "`isLocal` INTEGER NOT NULL, `taskFlowId` TEXT, `taskFlowStatuses` TEXT, " +
                                        "PRIMARY KEY(`id`))";
                        database.execSQL(config);
                        // projects gains two nullable columns in the same step, so a version 3
                        // file reaches version 4 with both new tables and both new columns.
                        database.execSQL("ALTER TABLE projects ADD COLUMN role TEXT");
                        database.execSQL("ALTER TABLE projects ADD COLUMN organization TEXT");
                    }
                }, new Migration(4, 5) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE projects ADD COLUMN org_role TEXT");
                        database.execSQL("ALTER TABLE organizations ADD COLUMN role TEXT");
                        // SQLite rejects adding a NOT NULL column to an existing table without a
                        // default, so DEFAULT 0 fills the flag for every existing row.
                        database.execSQL("ALTER TABLE roles ADD COLUMN is_default INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE roles ADD COLUMN level TEXT");
                        // Every stored role is removed in this step. The roles table stays empty
                        // after reaching version 5 until roles are saved again.
                        database.execSQL("DELETE FROM roles");
                    }
                }, new Migration(5, 6) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE projects ADD COLUMN permissionBinding TEXT");
                    }
                }, new Migration(6, 7) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE room_activities ADD COLUMN hrefPreviews TEXT");
                    }
                }, new Migration(7, 8) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Both new columns are nullable TEXT and stay NULL for existing custom
                        // field rows.
                        database.execSQL("ALTER TABLE custom_fields ADD COLUMN allowed_role_ids TEXT");
                        database.execSQL("ALTER TABLE custom_fields ADD COLUMN allowed_actors TEXT");
                    }
                }, new Migration(8, 9) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE custom_fields ADD COLUMN _customfieldentityId TEXT");
                    }
                }, new Migration(9, 10) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE testCase ADD COLUMN tags TEXT");
                    }
                }, new Migration(10, 11) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE room_activities ADD COLUMN robot_source TEXT");
                    }
                }, new Migration(11, 12) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Nullable INTEGER, unlike the NOT NULL priority column in testCase, so
                        // rows saved before version 12 hold NULL here in both tables.
                        database.execSQL("ALTER TABLE tasks ADD COLUMN customPriority INTEGER");
                        database.execSQL("ALTER TABLE testCase ADD COLUMN customPriority INTEGER");
                    }
                }, new Migration(12, 13) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE organizations ADD COLUMN default_collection_id TEXT");
                    }
                }, new Migration(13, 14) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE testCase ADD COLUMN custom_fields TEXT");
                    }
                }, new Migration(14, 15) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // The last registered step. A file already at version 14 runs only this
                        // one.
                        database.execSQL("ALTER TABLE projects ADD COLUMN member_identity_ids TEXT");
                        database.execSQL("ALTER TABLE custom_fields ADD COLUMN allowed_member_identity_ids TEXT");
                    }
                })
                .build();
    }

    @Override
    public TestCaseRepository getTestCaseRepository() {
        // Like every getter here, this builds a new store per call, and nothing is cached in this
        // class.
        return new TestCaseStore(database.testCaseDao());
    }

    @Override
    public ProjectMemberRepository getProjectMemberRepository() {
        return new ResetStore(database.emptyDao());
    }

    @Override
    public CollectionRepository getCollectionRepository() {
        return new CollectionStore(database.collectionDao());
    }

    @Override
    public FeatureRepository getFeatureRepository() {
        return new LocalStore(database.baseDao());
    }

    @Override
    public OrganizationRepository getOrganizationRepository() {
        return new OrganizationStore(database.organizationDao());
    }

    @Override
    public SimpleCacheRepository getSimpleCacheRepository() {
        return new CacheStore(database.simpleCacheDao());
    }

    @Override
    public ProjectSceneFieldConfigRepository getProjectSceneFieldConfigRepository() {
        return new SceneFieldConfigStore(database.sceneFieldConfigDao());
    }

    @Override
    public HistoryRepository getHistoryRepository() {
        return new HistoryStore(database.historyDao());
    }

    @Override
    public DraftRepository getDraftRepository() {
        return new DraftStore(database.draftDao());
    }

    @Override
    public TaskRepository getTaskRepository() {
        return new TaskStore(database.taskDao());
    }

    @Override
    public WorkRepository getWorkRepository() {
        return new WorkStore(database.workDao());
    }

    @Override
    public PowerUpRepository getPowerUpRepository() {
        return new PowerUpStore(database.powerupDao());
    }

    @Override
    public MemberRepository getMemberRepository() {
        return new MemberStore(database.memberInfoDao());
    }

    @Override
    public ProjectRepository getProjectRepository() {
        // The project store spans three DAOs of the same database: projects, project applications
        // and custom fields.
        return new ProjectStore(database.projectDao(), database.projectApplicationDao(), database.customFieldDao());
    }

    @Override
    public PostRepository getPostRepository() {
        return new PostStore(database.postDao());
    }

    @Override
    public <T> BaseRepository<T> getBaseRepository() {
        // Returns a new anonymous repository on each call. Its clear() removes the whole database
        // file, not the rows of one table.
        return new BaseRepository<T>() {
            @Override
            public void insert(T entity) {

            }

            @Override
            public void update(T entity) {

            }

            @Override
            public void delete(T entity) {

            }

            @Override
            public void batchDelete(List<T> entity) {

            }

            @Override
            public void insertAll(List<T> list) {

            }

            @Override
            public void clear() {
                // Read before closing. The open helper reports the file name that was given to the
                // builder.
                String name = database.getOpenHelper().getDatabaseName();
                // Closing first releases the open connections, so the file can then be deleted.
                database.close();
                // Uses the context from AppContextHolder because the constructor's context is not
                // kept. deleteDatabase also removes the file's journal files.
                AppContextHolder.getInstance().getContext().deleteDatabase(name);
            }
        };
    }

    @Override
    public TagRepository getTagRepository() {
        return new TagStore(database.tagDao());
    }

    @Override
    public UserRepository getUserRepository() {
        return new UserStore(database.userDao());
    }

    @Override
    public EventRepository getEventRepository() {
        return new EventStore(database.eventDao());
    }

    @Override
    public RoleRepository getRoleRepository() {
        return new RoleStore(database.roleDao());
    }

    @Override
    public RoomRepository getRoomRepository() {
        // The room repository is built from three DAOs: chat messages, rooms and room activities.
        return new ChatStore(database.chatMessageDao(), database.roomDao(), database.roomActivityDao());
    }

    @Override
    public MessageRepository getMessageRepository() {
        return new MessageStore(database.messageDao());
    }
}
