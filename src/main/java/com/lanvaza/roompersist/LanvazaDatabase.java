/*
 * Declares the app's Room database: the entity classes mapped to tables, schema version 15, the
 * Converters used for column types Room cannot store itself, and one abstract accessor per DAO.
 * Room generates a subclass that implements these accessors, so every DAO returned by one database
 * instance works against the same SQLite file. Callers build a single instance through Room's
 * builder and then read and write only through the DAOs it hands out.
 */
package com.lanvaza.roompersist;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.lanvaza.roompersist.entity.CollectionEntity;

import app.convert.Converters;

import app.dao2.BaseDao;
import app.dao2.ChatMessageDao;
import app.dao2.CollectionDao;
import app.dao2.CustomFieldDao;
import app.dao2.DraftDao;
import app.dao2.EmptyDao;
import app.dao2.EventDao;
import app.dao2.HistoryDao;
import app.dao2.MemberInfoDao;
import app.dao2.MessageDao;
import app.dao2.OrganizationDao;
import app.dao2.PostDao;
import app.dao2.PowerupDao;
import app.dao2.ProjectApplicationDao;
import app.dao2.ProjectDao;
import app.dao2.RoleDao;
import app.dao2.RoomActivityDao;
import app.dao2.RoomDao;
import app.dao2.SceneFieldConfigDao;
import app.dao2.SimpleCacheDao;
import app.dao2.TagDao;
import app.dao2.TaskDao;
import app.dao2.TestCaseDao;
import app.dao2.UserDao;
import app.dao2.WorkDao;

import app.model.ChatMessageEntity;
import app.model.CustomFieldEntity;
import app.model.DraftEntity;
import app.model.EventEntity;
import app.model.FeatureEntity;
import app.model.FileWork;
import app.model.HistoryEntity;
import app.model.MemberInfoEntity;
import app.model.MemberUserEntity;
import app.model.MessageEntity;
import app.model.OrganizationEntity;
import app.model.PostEntity;
import app.model.PowerUpEntity;
import app.model.ProjectEntity;
import app.model.RoleEntity;
import app.model.RoomActivityEntity;
import app.model.RoomEntity;
import app.model.SceneFieldConfigEntity;
import app.model.SimpleCache2;
import app.model.Stage2;
import app.model.Tag2;
import app.model.Task2;
import app.model.TaskList2;
import app.model.TestCase2;
import app.model.User2;

/**
 * Room records a hash of this schema in the database file and checks it on open. Adding or
 * removing an entity, or changing any entity's columns, without raising the version makes opening
 * an existing install fail. Raising the version in turn needs a migration, or a fallback
 * configured on the builder.
 */
@Database(entities = {
        Task2.class,
        PostEntity.class,
        FileWork.class,
        MessageEntity.class,
        EventEntity.class,
        RoomEntity.class,
        RoomActivityEntity.class,
        ChatMessageEntity.class,
        CollectionEntity.class,
        Tag2.class,
        Stage2.class,
        TaskList2.class,
        HistoryEntity.class,
        DraftEntity.class,
        PowerUpEntity.class,
        FeatureEntity.class,
        User2.class,
        RoleEntity.class,
        SimpleCache2.class,
        OrganizationEntity.class,
        MemberUserEntity.class,
        MemberInfoEntity.class,
        ProjectEntity.class,
        ProjectEntity.ProjectApplicationEntity.class,
        CustomFieldEntity.class,
        TestCase2.class,
        SceneFieldConfigEntity.class
}, version = 15)
@TypeConverters(value = {Converters.class})
public abstract class LanvazaDatabase extends RoomDatabase {

    // Each accessor is implemented by the generated subclass and returns that class's DAO
    // instance. Work that has to span several DAOs can be grouped with runInTransaction on this
    // database.
    public abstract WorkDao workDao();

    public abstract ChatMessageDao chatMessageDao();

    public abstract CollectionDao collectionDao();

    public abstract CustomFieldDao customFieldDao();

    public abstract DraftDao draftDao();

    public abstract EventDao eventDao();

    public abstract BaseDao baseDao();

    public abstract HistoryDao historyDao();

    public abstract MemberInfoDao memberInfoDao();

    public abstract EmptyDao emptyDao();

    public abstract MessageDao messageDao();

    public abstract OrganizationDao organizationDao();

    public abstract PostDao postDao();

    public abstract PowerupDao powerupDao();

    public abstract ProjectApplicationDao projectApplicationDao();

    public abstract ProjectDao projectDao();

    public abstract RoleDao roleDao();

    public abstract RoomActivityDao roomActivityDao();

    public abstract RoomDao roomDao();

    public abstract SceneFieldConfigDao sceneFieldConfigDao();

    public abstract SimpleCacheDao simpleCacheDao();

    public abstract TagDao tagDao();

    public abstract TaskDao taskDao();

    public abstract TestCaseDao testCaseDao();

    public abstract UserDao userDao();
}
