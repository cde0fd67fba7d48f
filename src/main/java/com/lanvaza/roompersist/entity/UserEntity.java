/*
 * Maps the user table for Room, keyed by id, with profile text, flags and counters as plain
 * columns and the last-entered value spread over last_entered_-prefixed columns. Time fields such
 * as actived, birthday, latest_actived, updated and created are long values, so these columns need
 * no Date converter, and an unset value reads back as 0.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;

import com.lanvaza.roompersist.column.LastEntered;

@Entity(tableName = "user", primaryKeys = "id")
public class UserEntity {

    @NonNull
    @ColumnInfo(name = "id")
    public String userId;

    @ColumnInfo(name = "striker_auth")
    public String strikerAuth;

    @ColumnInfo(name = "snapper_token")
    public String snapperToken;

    @ColumnInfo(name = "actived")
    public long actived;

    @ColumnInfo(name = "avatar_url")
    public String avatarUrl;

    @ColumnInfo(name = "birthday")
    public long birthday;

    @ColumnInfo(name = "email")
    public String email;

    @ColumnInfo(name = "first_name")
    public String firstName;

    /**
     * Booleans such as is_online, is_pay and is_active are stored as the integers 0 or 1.
     */
    @ColumnInfo(name = "is_online")
    public boolean online;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "phone")
    public String phone;

    @ColumnInfo(name = "phonetic_first_name")
    public String phoneticFirstName;

    @ColumnInfo(name = "pinyin")
    public String pinyin;

    @ColumnInfo(name = "has_login_talk")
    public boolean hasLoginTalk;

    @ColumnInfo(name = "has_login_open_right")
    public boolean hasLoginOpenRight;

    @ColumnInfo(name = "has_login_today_right")
    public boolean hasLoginTodayRight;

    @ColumnInfo(name = "latest_actived")
    public long latestActived;

    @ColumnInfo(name = "is_pay")
    public boolean pay;

    @ColumnInfo(name = "is_active")
    public boolean active;

    @ColumnInfo(name = "updated")
    public long updated;

    @ColumnInfo(name = "created")
    public long created;

    @ColumnInfo(name = "website")
    public String website;

    @ColumnInfo(name = "location")
    public String location;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "surname")
    public String surname;

    /**
     * If every last_entered_ column is NULL, Room reads lastEntered back as null, so readers must
     * handle the missing value.
     */
    @Embedded(prefix = "last_entered_")
    public LastEntered lastEntered;

    @ColumnInfo(name = "is_archived")
    public boolean archived;

    /**
     * The badge counter is a plain int and reads 0 when it was never set.
     */
    @ColumnInfo(name = "badge")
    public int badge;

    @ColumnInfo(name = "call_link")
    public String callLink;
}
