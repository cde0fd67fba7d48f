/*
 * Maps one row of the Room table user, keyed by the id column held in userId. Timestamp-like
 * fields such as created, updated, latest_actived, actived and birthday are raw long columns. The
 * LastEntered object is flattened into columns prefixed last_entered_.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;

import com.lanvaza.roompersist.column.LastEntered;

@Entity(tableName = "user", primaryKeys = {"id"})
public class User2 {
    // Non-null because Room rejects a null primary key, and the field name differs from its column
    // name id.
    @NonNull
    @ColumnInfo(name = "id")
    public String userId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "pinyin")
    public String pinyin;

    @ColumnInfo(name = "phonetic_first_name")
    public String phoneticFirstName;

    @ColumnInfo(name = "avatar_url")
    public String avatarUrl;

    @ColumnInfo(name = "email")
    public String email;

    @ColumnInfo(name = "website")
    public String website;

    @ColumnInfo(name = "location")
    public String location;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "phone")
    public String phone;

    @ColumnInfo(name = "created")
    public long createdAt;

    @ColumnInfo(name = "updated")
    public long updatedAt;

    @ColumnInfo(name = "is_active")
    public boolean isActive;

    @ColumnInfo(name = "surname")
    public String surname;

    @ColumnInfo(name = "is_pay")
    public boolean isPay;

    @ColumnInfo(name = "is_archived")
    public boolean isArchived;

    // Maps to latest_actived, a separate column from actived below.
    @ColumnInfo(name = "latest_actived")
    public long latestActived;

    @ColumnInfo(name = "has_login_today_right")
    public boolean hasLoginTodayRight;

    @ColumnInfo(name = "has_login_open_right")
    public boolean hasLoginOpenRight;

    @ColumnInfo(name = "has_login_talk")
    public boolean hasLoginTalk;

    // The field is named activated but maps to the column actived, so queries and migrations must
    // use the column spelling.
    @ColumnInfo(name = "actived")
    public long activated;

    @ColumnInfo(name = "first_name")
    public String firstName;

    // A primitive long, so a missing birthday is stored as 0 rather than null.
    @ColumnInfo(name = "birthday")
    public long birthday;

    @ColumnInfo(name = "is_online")
    public boolean isOnline;

    @ColumnInfo(name = "snapper_token")
    public String snapperToken;

    @ColumnInfo(name = "badge")
    public int badge;

    @ColumnInfo(name = "call_link")
    public String callLink;

    @ColumnInfo(name = "striker_auth")
    public String strikerAuth;

    // LastEntered's columns get the prefix last_entered_ so they cannot clash with this
    // table's own columns.
    @Embedded(prefix = "last_entered_")
    public LastEntered lastEntered;

}
