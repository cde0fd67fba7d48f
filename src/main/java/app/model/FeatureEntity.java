/*
 * Maps one row of the features table to a Room entity keyed by id, holding plain strings and one
 * flag, so it needs no type converters.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "features",  primaryKeys = {"id"})
public class FeatureEntity {

    // Marked non-null because Room rejects a nullable primary-key column.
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
