/*
 * Describes one row of member_users keyed by id, holding profile strings and two booleans that
 * Room stores as 0 or 1. birthday is a primitive long stored as a plain number rather than through
 * the Date converters, so an absent value reads as 0.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "member_users", primaryKeys = {"id"})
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
