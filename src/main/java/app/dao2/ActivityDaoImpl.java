/*
 * Stores and reads activity rows in the room_activities table. The constructor builds one
 * insertion adapter whose bind step flattens an entity into 28 positional parameters: strings go
 * in as they are, dates become Longs through Converters, user and list fields become JSON strings,
 * and the embedded voice and share objects spread over prefixed columns. insertActivities writes a
 * batch of entities inside one transaction. getRecentActivities runs a parameterized select and
 * rebuilds entities with the reverse conversions, leaving voice or share null when all of its
 * columns are NULL. The database handle and the adapter are the only state, and both are set once
 * per instance.
 */
package app.dao2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.Converters;
import app.model.RoomActivityEntity;
import com.lanvaza.roompersist.column.Share;
import com.lanvaza.roompersist.column.Voice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room-style implementation of {@link RoomActivityDao}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivityDaoImpl implements RoomActivityDao {
    // Database handle shared by the adapter, the insert transaction and the select query.
    private final RoomDatabase __db;

    // Created once in the constructor and reused by every insertActivities call.
    private final EntityInsertionAdapter<RoomActivityEntity> __insertionAdapterOfRoomActivityEntity;

    // The adapter must exist before any insert, and its column list and bind indices have to stay
    // in step with each other and with the column names read back in getRecentActivities.
    public ActivityDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoomActivityEntity = new EntityInsertionAdapter<RoomActivityEntity>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that collides on a primary or unique key replaces
                // the stored row instead of failing the batch. The 28 listed columns fix the bind
                // indices: id is 1, creator is 8, voice_fileCategory is 16 and share_imgUrl is 28.
                return "INSERT OR REPLACE INTO `room_activities` (`id`,`action`,`updated`,`creatorId`,`created`,`bound_to_object_id`,`title`,`creator`,`removed`,`invited`,`attachments`,`hrefPreviews`,`comment`,`creator_name`,`robot_source`,`voice_fileCategory`,`voice_fileKey`,`voice_fileName`,`voice_fileType`,`voice_downloadUrl`,`voice_previewUrl`,`voice_fileSize`,`voice_duration`,`share_title`,`share_description`,`share_type`,`share_url`,`share_imgUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final RoomActivityEntity value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.action == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.action);
                }
                // updated is stored as the Long from dateToTimestamp. When that conversion yields
                // null, column 3 is NULL, and the read path turns NULL back into a Date through
                // fromTimestamp.
                final Long _tmp = Converters.dateToTimestamp(value.updated);
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
                if (value.creatorId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.creatorId);
                }
                final Long _tmp_1 = Converters.dateToTimestamp(value.created);
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                if (value.boundToObjectId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.boundToObjectId);
                }
                if (value.title == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.title);
                }
                // creator and removed are stored as JSON text in columns 8 and 9.
                // getRecentActivities parses them back with fromSimpleUserJson, so both directions
                // must use the same format.
                final String _tmp_2 = Converters.simpleUserToJson(value.creator);
                if (_tmp_2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_2);
                }
                final String _tmp_3 = Converters.simpleUserToJson(value.removed);
                if (_tmp_3 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_3);
                }
                // The three list fields invited, attachments and hrefPreviews are each serialized
                // to one JSON string, in columns 10, 11 and 12.
                final String _tmp_4 = Converters.simpleUserListToJson(value.invited);
                if (_tmp_4 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_4);
                }
                final String _tmp_5 = Converters.workListToJson(value.attachments);
                if (_tmp_5 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_5);
                }
                final String _tmp_6 = Converters.hrefPreviewListToJson(value.hrefPreviews);
                if (_tmp_6 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_6);
                }
                if (value.comment == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.comment);
                }
                if (value.creatorName == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.creatorName);
                }
                if (value.robotSource == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.robotSource);
                }
                // The voice object has no table of its own. Its eight fields fill columns 16 to 23
                // with the voice_ prefix.
                final db.Voice _tmpVoice = value.voice;
                if (_tmpVoice != null) {
                    if (_tmpVoice.fileCategory == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindString(16, _tmpVoice.fileCategory);
                    }
                    if (_tmpVoice.fileKey == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, _tmpVoice.fileKey);
                    }
                    if (_tmpVoice.fileName == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, _tmpVoice.fileName);
                    }
                    if (_tmpVoice.fileType == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, _tmpVoice.fileType);
                    }
                    if (_tmpVoice.downloadUrl == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, _tmpVoice.downloadUrl);
                    }
                    if (_tmpVoice.previewUrl == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, _tmpVoice.previewUrl);
                    }
                    // fileSize and duration are bound with no null check. Whenever a voice is
                    // present, columns 22 and 23 therefore hold numbers. duration is written with
                    // bindDouble but read back with getFloat.
                    statement.bindLong(22, _tmpVoice.fileSize);
                    statement.bindDouble(23, _tmpVoice.duration);
                } else {
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                }
                // share follows the same scheme as voice over columns 24 to 28, and a null share
                // sets all five of them to NULL.
                final db.Share _tmpShare = value.share;
                if (_tmpShare != null) {
                    if (_tmpShare.title == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpShare.title);
                    }
                    if (_tmpShare.description == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, _tmpShare.description);
                    }
                    if (_tmpShare.type == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, _tmpShare.type);
                    }
                    if (_tmpShare.url == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, _tmpShare.url);
                    }
                    if (_tmpShare.imgUrl == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, _tmpShare.imgUrl);
                    }
                } else {
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                }
            }
        };
    }

    // Returns an empty list, so this implementation reports no converter classes.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertActivities(final RoomActivityEntity... activities) {
        // Fails fast when called on a thread that holds a suspending transaction, because this
        // blocking call could not take part in it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfRoomActivityEntity.insert(activities);
            // Reached only after every row has been inserted. If insert throws, this line is
            // skipped, so endTransaction rolls the batch back instead of committing it.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction is always closed, both on success
            // and on exception.
            __db.endTransaction();
        }
    }

    // Returns at most limit rows for one bound object, created strictly before createdBefore,
    // newest first. Passing the created time of the last row returned as the next createdBefore
    // yields the next older rows. Rows that share that exact timestamp are skipped, however,
    // because the comparison is a strict less-than.
    @Override
    public List<RoomActivityEntity> getRecentActivities(final String boundToObjectId, final int limit,
            final Date createdBefore) {
        final String _sql = "SELECT * FROM room_activities WHERE bound_to_object_id = ? AND created < ? ORDER BY created DESC LIMIT ?";
        // Takes a pooled query object sized for three arguments. That count must match the three
        // placeholders in the SQL, and the object is handed back in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null boundToObjectId binds NULL. In SQL, "= NULL" is never true, so the query then
        // returns an empty list.
        if (boundToObjectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, boundToObjectId);
        }
        _argIndex = 2;
        // createdBefore goes through the same converter used on insert, so both sides of the
        // comparison are on the same scale. If the conversion yields null, "created < NULL"
        // matches nothing and the result is empty.
        final Long _tmp = Converters.dateToTimestamp(createdBefore);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 3;
        // limit is bound as a long. SQLite treats a negative LIMIT as no limit and a LIMIT of 0 as
        // no rows.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if the table lacks a column, for example when the schema and this code
            // disagree.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfBoundToObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "removed");
            final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final int _cursorIndexOfHrefPreviews = CursorUtil.getColumnIndexOrThrow(_cursor, "hrefPreviews");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_name");
            final int _cursorIndexOfRobotSource = CursorUtil.getColumnIndexOrThrow(_cursor, "robot_source");
            final int _cursorIndexOfVoiceFileCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_fileCategory");
            final int _cursorIndexOfVoiceFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_fileKey");
            final int _cursorIndexOfVoiceFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_fileName");
            final int _cursorIndexOfVoiceFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_fileType");
            final int _cursorIndexOfVoiceDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_downloadUrl");
            final int _cursorIndexOfVoicePreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_previewUrl");
            final int _cursorIndexOfVoiceFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_fileSize");
            final int _cursorIndexOfVoiceDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_duration");
            final int _cursorIndexOfShareTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "share_title");
            final int _cursorIndexOfShareDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "share_description");
            final int _cursorIndexOfShareType = CursorUtil.getColumnIndexOrThrow(_cursor, "share_type");
            final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "share_url");
            final int _cursorIndexOfShareImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "share_imgUrl");
            // The list is presized to the cursor's row count, and rows are added in the cursor's
            // order, newest first.
            final List<RoomActivityEntity> _result = new ArrayList<RoomActivityEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final db.Voice _tmpVoice;
                // voice is rebuilt as null only when all eight voice columns are NULL, which
                // matches what the insert writes for a missing voice. If even one of them is set,
                // for example only voice_fileName, a Voice is created and its other string fields
                // stay null.
                if (_cursor.isNull(_cursorIndexOfVoiceFileCategory) && _cursor.isNull(_cursorIndexOfVoiceFileKey) && _cursor.isNull(_cursorIndexOfVoiceFileName) && _cursor.isNull(_cursorIndexOfVoiceFileType) && _cursor.isNull(_cursorIndexOfVoiceDownloadUrl) && _cursor.isNull(_cursorIndexOfVoicePreviewUrl) && _cursor.isNull(_cursorIndexOfVoiceFileSize) && _cursor.isNull(_cursorIndexOfVoiceDuration)) {
                    _tmpVoice = null;
                } else {
                    _tmpVoice = new db.Voice();
                    if (_cursor.isNull(_cursorIndexOfVoiceFileCategory)) {
                        _tmpVoice.fileCategory = null;
                    } else {
                        _tmpVoice.fileCategory = _cursor.getString(_cursorIndexOfVoiceFileCategory);
                    }
                    if (_cursor.isNull(_cursorIndexOfVoiceFileKey)) {
                        _tmpVoice.fileKey = null;
                    } else {
                        _tmpVoice.fileKey = _cursor.getString(_cursorIndexOfVoiceFileKey);
                    }
                    if (_cursor.isNull(_cursorIndexOfVoiceFileName)) {
                        _tmpVoice.fileName = null;
                    } else {
                        _tmpVoice.fileName = _cursor.getString(_cursorIndexOfVoiceFileName);
                    }
                    if (_cursor.isNull(_cursorIndexOfVoiceFileType)) {
                        _tmpVoice.fileType = null;
                    } else {
                        _tmpVoice.fileType = _cursor.getString(_cursorIndexOfVoiceFileType);
                    }
                    if (_cursor.isNull(_cursorIndexOfVoiceDownloadUrl)) {
                        _tmpVoice.downloadUrl = null;
                    } else {
                        _tmpVoice.downloadUrl = _cursor.getString(_cursorIndexOfVoiceDownloadUrl);
                    }
                    if (_cursor.isNull(_cursorIndexOfVoicePreviewUrl)) {
                        _tmpVoice.previewUrl = null;
                    } else {
                        _tmpVoice.previewUrl = _cursor.getString(_cursorIndexOfVoicePreviewUrl);
                    }
                    // fileSize and duration are read without a null check. A NULL in either column
                    // therefore becomes whatever getLong or getFloat returns for NULL.
                    _tmpVoice.fileSize = _cursor.getLong(_cursorIndexOfVoiceFileSize);
                    _tmpVoice.duration = _cursor.getFloat(_cursorIndexOfVoiceDuration);
                }
                final db.Share _tmpShare;
                // share is rebuilt as null only when all five share columns are NULL. Otherwise
                // each field is copied, and NULL columns become null strings.
                if (_cursor.isNull(_cursorIndexOfShareTitle) && _cursor.isNull(_cursorIndexOfShareDescription) && _cursor.isNull(_cursorIndexOfShareType) && _cursor.isNull(_cursorIndexOfShareUrl) && _cursor.isNull(_cursorIndexOfShareImgUrl)) {
                    _tmpShare = null;
                } else {
                    _tmpShare = new db.Share();
                    if (_cursor.isNull(_cursorIndexOfShareTitle)) {
                        _tmpShare.title = null;
                    } else {
                        _tmpShare.title = _cursor.getString(_cursorIndexOfShareTitle);
                    }
                    if (_cursor.isNull(_cursorIndexOfShareDescription)) {
                        _tmpShare.description = null;
                    } else {
                        _tmpShare.description = _cursor.getString(_cursorIndexOfShareDescription);
                    }
                    if (_cursor.isNull(_cursorIndexOfShareType)) {
                        _tmpShare.type = null;
                    } else {
                        _tmpShare.type = _cursor.getString(_cursorIndexOfShareType);
                    }
                    if (_cursor.isNull(_cursorIndexOfShareUrl)) {
                        _tmpShare.url = null;
                    } else {
                        _tmpShare.url = _cursor.getString(_cursorIndexOfShareUrl);
                    }
                    if (_cursor.isNull(_cursorIndexOfShareImgUrl)) {
                        _tmpShare.imgUrl = null;
                    } else {
                        _tmpShare.imgUrl = _cursor.getString(_cursorIndexOfShareImgUrl);
                    }
                }
                final RoomActivityEntity _item;
                _item = new RoomActivityEntity();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfAction)) {
                    _item.action = null;
                } else {
                    _item.action = _cursor.getString(_cursorIndexOfAction);
                }
                // Timestamps are first read into a nullable Long. A NULL column then reaches
                // fromTimestamp as null instead of being read as a number.
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdated)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdated);
                }
                _item.updated = Converters.fromTimestamp(_tmp_1);
                if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                    _item.creatorId = null;
                } else {
                    _item.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
                }
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreated);
                }
                _item.created = Converters.fromTimestamp(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfBoundToObjectId)) {
                    _item.boundToObjectId = null;
                } else {
                    _item.boundToObjectId = _cursor.getString(_cursorIndexOfBoundToObjectId);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                // The JSON columns are read as nullable strings and handed to the matching
                // Converters parser. A NULL column passes null to that parser.
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCreator)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCreator);
                }
                _item.creator = Converters.fromSimpleUserJson(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfRemoved)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfRemoved);
                }
                _item.removed = Converters.fromSimpleUserJson(_tmp_4);
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfInvited)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfInvited);
                }
                _item.invited = Converters.fromSimpleUserListJson(_tmp_5);
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfAttachments);
                }
                _item.attachments = Converters.fromWorkListJson(_tmp_6);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfHrefPreviews)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfHrefPreviews);
                }
                _item.hrefPreviews = Converters.fromHrefPreviewListJson(_tmp_7);
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _item.comment = null;
                } else {
                    _item.comment = _cursor.getString(_cursorIndexOfComment);
                }
                if (_cursor.isNull(_cursorIndexOfCreatorName)) {
                    _item.creatorName = null;
                } else {
                    _item.creatorName = _cursor.getString(_cursorIndexOfCreatorName);
                }
                if (_cursor.isNull(_cursorIndexOfRobotSource)) {
                    _item.robotSource = null;
                } else {
                    _item.robotSource = _cursor.getString(_cursorIndexOfRobotSource);
                }
                // The voice and share objects built at the top of the loop are attached after the
                // scalar fields have been set.
                _item.voice = _tmpVoice;
                _item.share = _tmpShare;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if reading throws. The
            // statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }
}
