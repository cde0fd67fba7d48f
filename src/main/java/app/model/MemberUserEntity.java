/*
 * Maps one row of the member_users table to a Room entity keyed by id, using only strings,
 * booleans and a long, so no type converters are involved.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "member_users", primaryKeys = { "id" })
public class MemberUserEntity {

    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "is_archived")
    public boolean isArchived;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "location")
    public String location;

    @ColumnInfo(name = "phone")
    public String phone;

    @ColumnInfo(name = "email")
    public String email;

    @ColumnInfo(name = "is_active")
    public boolean isActive;

    @ColumnInfo(name = "website")
    public String website;

    // A primitive long, so a record whose birthday was never set is stored as 0, not null.
    @ColumnInfo(name = "birthday")
    public long birthday;

    @ColumnInfo(name = "avatar_url")
    public String avatarUrl;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "pinyin")
    public String pinyin;

    @ColumnInfo(name = "py")
    public String py;
}
