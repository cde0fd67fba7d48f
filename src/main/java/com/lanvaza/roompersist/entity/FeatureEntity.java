/*
 * Describes one row of the features table keyed by the non-null string id. Every column is a plain
 * string except is_landing_page, a boolean Room stores as 0 or 1, so no type converter is
 * involved.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "features", primaryKeys = {"id"})
public class FeatureEntity {

    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "consumer_id")
    public String consumerId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "avatar_url")
    public String avatarUrl;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "is_landing_page")
    public boolean isLandingPage;

    @ColumnInfo(name = "mode")
    public String mode;

    @ColumnInfo(name = "feature_type")
    public String featureType;
}
